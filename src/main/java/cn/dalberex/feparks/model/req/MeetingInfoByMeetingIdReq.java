/*
 * Wraps one meeting room booking id, given at construction and changeable by setter; it doesn't
 * extend BaseReq, so no registration id is attached.
 */
package cn.dalberex.feparks.model.req;


public class MeetingInfoByMeetingIdReq {


    private String meetingroomBookId;


    public MeetingInfoByMeetingIdReq(String meetingroomBookId) {
        this.meetingroomBookId = meetingroomBookId;
    }

    public String getMeetingroomBookId() {
        return meetingroomBookId;
    }

    public void setMeetingroomBookId(String meetingroomBookId) {
        this.meetingroomBookId = meetingroomBookId;
    }
}
