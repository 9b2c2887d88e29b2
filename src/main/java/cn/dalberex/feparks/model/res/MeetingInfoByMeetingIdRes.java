/*
 * Describes a single booking in full. It holds the room's id, name, image, area, floor and
 * address; the booking's code, id, status, type, title and subject; its start, end and record
 * times; the booker's name, id and phone; a head count; and a list of PersonInfosBean attendees,
 * each with name, id and phone. Every value is a string or a list, stored and returned unchanged,
 * and any field never set reads back null. Status and type are free text, so no set of allowed
 * values is enforced.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

/**
 * Here the booking id field is meetingBookId and the phone field is bookTel, while
 * MeetingBookingStatusRes.PackVOBean uses meetingroomBookId and tel. Code that moves values
 * between these types must map the names by hand.
 */
public class MeetingInfoByMeetingIdRes {

    private String address;
    private String area;
    private String bookCode;
    private String bookPerson;
    private String bookPersonId;
    /**
     * A plain string, so any check against it is a string comparison, and nothing here maps it to
     * fixed states.
     */
    private String bookStatus;
    private String bookTel;
    private String endTime;
    private String floor;
    private String meetingBookId;
    private String meetingroomId;
    private String meetingroomImg;
    private String meetingroomName;
    /**
     * Text that is never checked against the size of personInfos.
     */
    private String personNum;
    private String recordTime;
    private String startTime;
    private String subject;
    private String title;
    private String type;
    /**
     * Attendee list as given. Nothing here reorders it or removes duplicates, and null means it
     * was never set.
     */
    private List<PersonInfosBean> personInfos;

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getBookPerson() {
        return bookPerson;
    }

    public String getBookPersonId() {
        return bookPersonId;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public String getBookTel() {
        return bookTel;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFloor() {
        return floor;
    }

    public String getMeetingBookId() {
        return meetingBookId;
    }

    public String getMeetingroomId() {
        return meetingroomId;
    }

    public String getMeetingroomImg() {
        return meetingroomImg;
    }

    public String getMeetingroomName() {
        return meetingroomName;
    }

    public List<PersonInfosBean> getPersonInfos() {
        return personInfos;
    }

    public String getPersonNum() {
        return personNum;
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

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBookCode(String bookCode) {
        this.bookCode = bookCode;
    }

    public void setBookPerson(String bookPerson) {
        this.bookPerson = bookPerson;
    }

    public void setBookPersonId(String bookPersonId) {
        this.bookPersonId = bookPersonId;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public void setBookTel(String bookTel) {
        this.bookTel = bookTel;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setMeetingBookId(String meetingBookId) {
        this.meetingBookId = meetingBookId;
    }

    public void setMeetingroomId(String meetingroomId) {
        this.meetingroomId = meetingroomId;
    }

    public void setMeetingroomImg(String meetingroomImg) {
        this.meetingroomImg = meetingroomImg;
    }

    public void setMeetingroomName(String meetingroomName) {
        this.meetingroomName = meetingroomName;
    }

    public void setPersonInfos(List<PersonInfosBean> personInfos) {
        this.personInfos = personInfos;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * One attendee entry. Nothing ties it to bookPerson or bookPersonId above, so the booker may
     * or may not also appear in this list.
     */
    public static class PersonInfosBean {

        private String person;
        private String personId;
        private String tel;

        public String getPerson() {
            return person;
        }

        public String getPersonId() {
            return personId;
        }

        public String getTel() {
            return tel;
        }

        public void setPerson(String person) {
            this.person = person;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
