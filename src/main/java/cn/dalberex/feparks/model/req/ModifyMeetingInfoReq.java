/*
 * Request body for changing a booked meeting's subject and attendee ids, held as three plain
 * fields with getters and setters.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

public class ModifyMeetingInfoReq extends BaseReq {

    private String meetingroomBookId;

    private String subject;



    /**
     * The setter stores the same array reference it is given, with no copy.
     */
    private String[] userIds;

    public String getMeetingroomBookId() {
        return meetingroomBookId;
    }

    public String getSubject() {
        return subject;
    }

    public String[] getUserIds() {
        return userIds;
    }

    public void setMeetingroomBookId(String meetingroomBookId) {
        this.meetingroomBookId = meetingroomBookId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUserIds(String[] userIds) {
        this.userIds = userIds;
    }
}
