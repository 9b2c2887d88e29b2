/*
 * Pairs a meeting room id with a record date string; unlike most request beans here it doesn't
 * extend BaseReq, so it carries no registration id.
 */
package cn.dalberex.feparks.model.req;


public class MeetingBookingStatusReq {


    private String meetingroomId;
    private String recordDate;


    public String getMeetingroomId() {
        return meetingroomId;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setMeetingroomId(String meetingroomId) {
        this.meetingroomId = meetingroomId;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }
}
