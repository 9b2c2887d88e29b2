/*
 * Response listing meeting bookings. Each entry holds the booking id and code, type, subject,
 * title, recorded, start and end times, booker and phone. All are read-only strings filled
 * reflectively, and callers parse the times themselves.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class MyMeetingRes {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * bookCode is a string here, unlike the int in RecentMeetingRes, so it cannot go straight into
     * MeetingStatus.parseValue without parsing.
     */
    public static class ResultsBean {

        private String meetingBookId;

        private String bookCode;

        private String type;

        private String subject;

        private String title;

        private String recordTime;

        private String startTime;

        private String endTime;

        private String bookPerson;

        private String tel;

        public String getMeetingBookId() {
            return meetingBookId;
        }

        public String getBookCode() {
            return bookCode;
        }

        public String getType() {
            return type;
        }

        public String getSubject() {
            return subject;
        }

        public String getTitle() {
            return title;
        }

        public String getRecordTime() {
            return recordTime;
        }

        /**
         * Time strings are returned unparsed, in whatever format filled them.
         */
        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getBookPerson() {
            return bookPerson;
        }

        public String getTel() {
            return tel;
        }
    }
}
