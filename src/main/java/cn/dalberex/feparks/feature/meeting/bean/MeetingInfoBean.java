/*
 * Collects the data for one meeting in a Serializable holder that other code fills through setters
 * and reads through getters. It holds identifiers, room, subject, date and time strings, an image,
 * an attendee list and a time-slot list. No method derives one field from another, so callers must
 * keep the id, room and times consistent. Dates and times are plain strings, and no format is
 * checked here.
 */
package cn.dalberex.feparks.feature.meeting.bean;

import cn.dalberex.feparks.model.res.MeetingBookingStatusRes;
import cn.dalberex.feparks.model.res.MeetingInfoByMeetingIdRes;

import java.io.Serializable;
import java.util.List;

public class MeetingInfoBean implements Serializable {

    /**
     * isCreate() reports false until setCreate(true) is called.
     */
    private boolean isCreate;

    /**
     * The ids and the count are strings, so any numeric use needs parsing by the caller.
     */
    private String meetingId;//        会议id
    private String meetingNum;//       会议数量
    private String meetingRoomId;//    会议室id
    private String meetingRoomName;//  会议室名称
    private String meetingArea;//      所属园区
    private String subject;//          会议主题
    /**
     * There is no end-date field, so a meeting's span is given only by start and end times on this
     * one start date.
     */
    private String startDate;//        开始日期
    private String startTime;//        开始时间
    private String endTime;//          结束时间
    private String meetingImg;//        图片
    /**
     * Both list fields use element types nested in response classes, so this bean follows the
     * shape of those response models.
     */
    private List<MeetingInfoByMeetingIdRes.PersonInfosBean> members;//        参会人员
    private List<MeetingBookingStatusRes.PackVOBean> mTimeList;//        时间段

    /**
     * Returns the stored list itself, so changes made through it alter this bean's list. It is
     * null if never set.
     */
    public List<MeetingBookingStatusRes.PackVOBean> getTimeList() {
        return mTimeList;
    }

    /**
     * Stores the caller's list as given, so the caller and this bean share one list.
     */
    public void setTimeList(List<MeetingBookingStatusRes.PackVOBean> timeList) {
        mTimeList = timeList;
    }

    /**
     * Returns the stored list itself, and it is null until setMembers is called.
     */
    public List<MeetingInfoByMeetingIdRes.PersonInfosBean> getMembers() {
        return members;
    }

    public void setMembers(List<MeetingInfoByMeetingIdRes.PersonInfosBean> members) {
        this.members = members;
    }

    public boolean isCreate() {
        return isCreate;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getMeetingNum() {
        return meetingNum;
    }

    public String getMeetingRoomId() {
        return meetingRoomId;
    }

    public String getMeetingRoomName() {
        return meetingRoomName;
    }

    public String getMeetingArea() {
        return meetingArea;
    }

    public String getSubject() {
        return subject;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMeetingImg() {
        return meetingImg;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingNum(String meetingNum) {
        this.meetingNum = meetingNum;
    }

    public void setMeetingRoomId(String meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public void setMeetingRoomName(String meetingRoomName) {
        this.meetingRoomName = meetingRoomName;
    }

    public void setMeetingArea(String meetingArea) {
        this.meetingArea = meetingArea;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMeetingImg(String meetingImg) {
        this.meetingImg = meetingImg;
    }
}
