/*
 * Carries a single map-type string; with no setter, only reflective code fills it.
 */
package cn.dalberex.feparks.model;

public class BasMapTypeBean {

    private String mapType;

    public String getMapType() {
        return mapType;
    }
}
