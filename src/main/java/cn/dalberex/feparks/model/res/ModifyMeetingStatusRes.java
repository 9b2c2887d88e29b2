/*
 * Holds a single meetingroomBookId string, null until set, with no other state or logic.
 */
package cn.dalberex.feparks.model.res;

public class ModifyMeetingStatusRes {

    private String meetingroomBookId;

    public String getMeetingroomBookId() {
        return meetingroomBookId;
    }

    public void setMeetingroomBookId(String meetingroomBookId) {
        this.meetingroomBookId = meetingroomBookId;
    }
}
