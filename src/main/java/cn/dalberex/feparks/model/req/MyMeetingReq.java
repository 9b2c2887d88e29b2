/*
 * Paged request whose one added field is an int that reads 0 when never set.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BasePageReq;

/**
 * 我的会议列表请求模型
 */
public class MyMeetingReq extends BasePageReq {

    private int selectType;

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
}
