/*
 * Request bean for a meeting room booking: room and booking ids, start, end and record times as
 * strings, a subject, invitee ids and the isGrap value, plus the inherited registration id.
 * Nothing here checks the values, including that the start time precedes the end time.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;


public class BookMeetingReq extends BaseReq {




    private String endTime;
    private String isGrap;
    private String meetingroomBookId;
    private String meetingroomId;
    private String recordTime;
    private String startTime;
    private String subject;
    /**
     * The setter stores the caller's array itself, so later edits to that array show up in this
     * request.
     */
    private String[] userIds;


    public String getEndTime() {
        return endTime;
    }

    public String getMeetingroomBookId() {
        return meetingroomBookId;
    }

    public String getMeetingroomId() {
        return meetingroomId;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubject() {
        return subject;
    }

    public String[] getUserIds() {
        return userIds;
    }


    /**
     * Returns the String field despite the is prefix; under JavaBeans naming an is prefix marks
     * only boolean getters, so property-based tools won't treat this as the getter for isGrap.
     */
    public String isGrap() {
        return isGrap;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGrap(String grap) {
        isGrap = grap;
    }

    public void setMeetingroomBookId(String meetingroomBookId) {
        this.meetingroomBookId = meetingroomBookId;
    }

    public void setMeetingroomId(String meetingroomId) {
        this.meetingroomId = meetingroomId;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUserIds(String[] userIds) {
        this.userIds = userIds;
    }
}
