/*
 * Carries one area id, set only through the constructor.
 */
package cn.dalberex.feparks.model.req;

public class SmartAirReq {

    /**区域id*/
    private String areaSystemId;

    public SmartAirReq(String areaSystemId) {
        this.areaSystemId = areaSystemId;
    }
}
