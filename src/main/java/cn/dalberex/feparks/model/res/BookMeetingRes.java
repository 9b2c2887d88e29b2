/*
 * Carries a single String id, null until setMeetingroomBookId stores one.
 */
package cn.dalberex.feparks.model.res;

public class BookMeetingRes {
    public String getMeetingroomBookId() {
        return meetingroomBookId;
    }

    public void setMeetingroomBookId(String meetingroomBookId) {
        this.meetingroomBookId = meetingroomBookId;
    }

    private String meetingroomBookId;
}
