/*
 * Request body with a type string and a version string, fixed at construction.
 */
package cn.dalberex.feparks.model.req;

public class CheckVersionReq {

    private String type;

    private String version;

    public CheckVersionReq(String type, String version) {
        this.type = type;
        this.version = version;
    }
}
