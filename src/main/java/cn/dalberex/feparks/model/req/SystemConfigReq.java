/*
 * Request body with one type string fixed at construction.
 */
package cn.dalberex.feparks.model.req;

public class SystemConfigReq {

    private String type;

    public SystemConfigReq(String type) {
        this.type = type;
    }
}
