/*
 * Extends the base request with a bookId that is set after construction.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

public class MeetingRemindReq extends BaseReq {

    private String bookId;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
