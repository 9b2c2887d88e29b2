/*
 * Holds a mode id and a modeType string plus the inherited registration id; its fields match
 * ModeGetDeleteReq, which lacks the BaseReq parent.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;


public class ModeOperateReq extends BaseReq {


    private String id;
    private String modeType;

    public ModeOperateReq(String id, String modeType) {
        this.id = id;
        this.modeType = modeType;
    }

    public String getId() {
        return id;
    }

    public String getModeType() {
        return modeType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }
}
