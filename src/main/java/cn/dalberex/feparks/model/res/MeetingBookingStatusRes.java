/*
 * Describes one meeting room: its location, capacity, subject text and a list of PackVOBean
 * bookings. Each booking gives a time range, record time, booker name and id, phone and
 * meetingroomBookId. Both classes only store and return values, with no checks; strings and the
 * list start null, and the list is returned by reference. Unlike MeetingBookingListRes, neither
 * class implements Serializable, so an instance cannot go through Java serialization.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

/**
 * Its room-level fields match MeetingBookingListRes.ResultListBean one for one, but the two are
 * separate types and nothing here maps one onto the other.
 */
public class MeetingBookingStatusRes {

    private String area;
    private String floor;
    private String meetingroomId;
    private String meetingroomImg;
    private String meetingroomName;
    private String personNum;
    private String subject;
    /**
     * Bookings for this room as given. An empty list and null are distinct states, and no order is
     * imposed.
     */
    private List<PackVOBean> packVO;

    public String getArea() {
        return area;
    }

    public String getFloor() {
        return floor;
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

    public List<PackVOBean> getPackVO() {
        return packVO;
    }

    public String getPersonNum() {
        return personNum;
    }

    public String getSubject() {
        return subject;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setFloor(String floor) {
        this.floor = floor;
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

    public void setPackVO(List<PackVOBean> packVO) {
        this.packVO = packVO;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Carries meetingroomBookId, which TimeBean in MeetingBookingListRes lacks. The name matches
     * the only field of ModifyMeetingStatusRes, though nothing here links the two.
     */
    public static class PackVOBean {

        /**
         * Times are strings stored as given, with no parsing, time zone handling or
         * start-before-end check here.
         */
        private String startTime;
        private String endTime;
        private String recordTime;
        private String bookPerson;
        private String bookPersonId;
        private String tel;
        private String meetingroomBookId;

        public String getBookPerson() {
            return bookPerson;
        }

        public String getBookPersonId() {
            return bookPersonId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getMeetingroomBookId() {
            return meetingroomBookId;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTel() {
            return tel;
        }

        public void setBookPerson(String bookPerson) {
            this.bookPerson = bookPerson;
        }

        public void setBookPersonId(String bookPersonId) {
            this.bookPersonId = bookPersonId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setMeetingroomBookId(String meetingroomBookId) {
            this.meetingroomBookId = meetingroomBookId;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
