/*
 * Holds a list of meeting rooms, each with location, capacity, subject text and a list of TimeBean
 * slots, plus one isOther flag for the whole result. All three classes implement Serializable, so
 * an instance can go through Java serialization as a whole. That works only while every list held
 * is itself a serializable list type. No accessor has logic: values are stored and returned as
 * given, strings and lists default to null and the booleans to false.
 */
package cn.dalberex.feparks.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming members therefore makes instances serialized earlier fail to load.
 */
public class MeetingBookingListRes implements Serializable {

    /**
     * Written by setData but read through getResultList. There is no getData and no setResultList.
     */
    private List<ResultListBean> data;
    private boolean isOther;

    public List<ResultListBean> getResultList() {
        return data;
    }

    /**
     * isOther and setOther form the accessor pair for the property other, and the field reads
     * false if it is never set.
     */
    public boolean isOther() {
        return isOther;
    }

    public void setData(List<ResultListBean> data) {
        this.data = data;
    }

    public void setOther(boolean other) {
        isOther = other;
    }

    /**
     * Each element describes one room. personNum is text rather than a number, so it is never
     * counted or checked here.
     */
    public static class ResultListBean implements Serializable {

        private String area;
        private String floor;
        private String meetingroomId; // 会议室id
        private String meetingroomImg;
        private String meetingroomName;
        private String personNum;
        private String subject; // 主题
        /**
         * Slots for this room, kept in the order the list was given. Nothing here sorts them or
         * checks that they do not overlap.
         */
        private List<TimeBean> packVO;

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

        public List<TimeBean> getPackVO() {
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

        public void setPackVO(List<TimeBean> packVO) {
            this.packVO = packVO;
        }

        public void setPersonNum(String personNum) {
            this.personNum = personNum;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        /**
         * Shares its six string fields with MeetingBookingStatusRes.PackVOBean, but adds isSelect
         * and has no meetingroomBookId. The two are separate types, and nothing converts one into
         * the other.
         */
        public static class TimeBean  implements Serializable {

            /**
             * Start and end times are strings kept as given. Nothing here parses them or checks
             * that start comes before end.
             */
            private String startTime;
            private String endTime;
            private String recordTime; // 时间段
            private String bookPerson; // 预定人
            private String bookPersonId;
            private String tel;

            /**
             * The only non-string field in TimeBean. It defaults to false, and isSelect and
             * setSelect are its accessor pair.
             */
            private boolean isSelect;

            public String getBookPerson() {
                return bookPerson;
            }

            public String getBookPersonId() {
                return bookPersonId;
            }

            public String getEndTime() {
                return endTime;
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

            public boolean isSelect() {
                return isSelect;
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

            public void setRecordTime(String recordTime) {
                this.recordTime = recordTime;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }
    }
}
