/*
 * Request body with a region id and a type, both strings fixed at construction.
 */
package cn.dalberex.feparks.model.req;

public class BasDeviceListReq {

    private String regionId;

    private String type;

    public BasDeviceListReq(String regionId, String type) {
        this.regionId = regionId;
        this.type = type;
    }
}
