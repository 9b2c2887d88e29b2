/*
 * Request carrying one door key string.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

public class OpenDoorReq extends BaseReq {

    private String doorKey;

    /**
     * The only constructor needs the key, so the class has no no-argument constructor.
     */
    public OpenDoorReq(String doorKey) {
        this.doorKey = doorKey;
    }

    public String getDoorKey() {
        return doorKey;
    }

    public void setDoorKey(String doorKey) {
        this.doorKey = doorKey;
    }
}
