/*
 * Extends the paged request with an info type; page number and page size come from the paging
 * base.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BasePageReq;

/**
 * 消息列表
 */
public class MessageListReq extends BasePageReq {

    private String infoType;

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }
}
