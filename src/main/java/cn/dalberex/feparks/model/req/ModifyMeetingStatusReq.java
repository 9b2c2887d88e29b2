/*
 * Request carrying a booking id and a method type string; the class itself checks neither value.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

public class ModifyMeetingStatusReq extends BaseReq {

    private String bookId;

    private String methodType;

    public String getBookId() {
        return bookId;
    }

    public String getMethodType() {
        return methodType;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setMethodType(String methodType) {
        this.methodType = methodType;
    }
}
