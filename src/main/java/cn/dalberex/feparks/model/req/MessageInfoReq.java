/*
 * Request bean naming a message by infoId and infoType, both strings, plus the inherited
 * registration id.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;


public class MessageInfoReq extends BaseReq {



    private String infoId;
    private String infoType;

    /**
     * The only constructor, so both values must be supplied up front.
     */
    public MessageInfoReq(String infoId, String infoType) {
        this.infoId = infoId;
        this.infoType = infoType;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }
}
