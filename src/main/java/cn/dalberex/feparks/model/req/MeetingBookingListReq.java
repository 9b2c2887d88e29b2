/*
 * Query bean for meeting bookings, filtered by record date, start and end times, floor and a type
 * string, all held as strings, plus the inherited registration id.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

import java.io.Serializable;


/**
 * BaseReq doesn't implement Serializable, so Java serialization skips registrationId, and on
 * deserialization BaseReq's no-argument constructor runs and reads it from AppPrefs again.
 */
public class MeetingBookingListReq extends BaseReq implements Serializable {



    private String endTime;
    private String floor;
    private String recordDate;
    private String startTime;
    private String type;

    public String getEndTime() {
        return endTime;
    }

    public String getFloor() {
        return floor;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }


    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
