/*
 * Paged request adding two string filters, a condition and an info type; both stay null unless
 * set, and the class itself applies neither.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BasePageReq;

/**
 * 我的消息列表
 */
public class SearchMessageReq extends BasePageReq {

    private String condition;

    private String infoType;


    public String getCondition() {
        return condition;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }
}
