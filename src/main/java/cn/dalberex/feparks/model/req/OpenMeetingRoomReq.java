/*
 * Request carrying one meeting room id string, given at construction and changeable later through
 * the setter.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

public class OpenMeetingRoomReq extends BaseReq {

    private String meetingroomId;

    /**
     * Declaring this removes Java's default no-argument constructor.
     */
    public OpenMeetingRoomReq(String meetingroomId) {
        this.meetingroomId = meetingroomId;
    }

    public String getMeetingroomId() {
        return meetingroomId;
    }

    public void setMeetingroomId(String meetingroomId) {
        this.meetingroomId = meetingroomId;
    }
}
