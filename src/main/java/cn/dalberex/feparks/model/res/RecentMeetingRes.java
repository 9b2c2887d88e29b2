/*
 * A single meeting booking record: room and booking ids, an int bookCode, status text, titles,
 * times, booker, phone and an int num. The nested MeetingStatus enum maps bookCode to a named
 * state through parseValue.
 */
package cn.dalberex.feparks.model.res;

public class RecentMeetingRes {

    private String meetingroomBookId;

    private String meetingroomId;

    /**
     * The int code that parseValue reads; it is 0 when not filled, which matches no status.
     */
    private int bookCode;

    private String bookStatus;

    private String type;

    private String title;

    private String subject;

    private String recordTime;

    private String startTime;

    private String endTime;

    private String preBookPerson;

    private String bookTel;

    /**
     * 0 when not filled.
     */
    private int num;

    public String getMeetingroomBookId() {
        return meetingroomBookId;
    }

    public String getMeetingroomId() {
        return meetingroomId;
    }

    public int getBookCode() {
        return bookCode;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPreBookPerson() {
        return preBookPerson;
    }

    public String getBookTel() {
        return bookTel;
    }

    public int getNum() {
        return num;
    }

    /**
     * 会议状态 (bookCode)
     */
    public enum MeetingStatus {
        /**
         * Codes run from 1 to 5. Each constant stores its own code, so reordering the constants
         * keeps the mapping, but changing a number changes it.
         */
        Finish(1), Cancel(2), UnStart(3), Starting(4), Seize(5);

        private final int code;

        MeetingStatus(int code) {
            this.code = code;
        }

        /**
         * Linear search over the five constants: parseValue(4) returns Starting, while an unknown
         * code such as 0 or 6 returns null. Callers must check for null before switching on the
         * result.
         */
        public static MeetingStatus parseValue(int code) {
            for (MeetingStatus status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return null;
        }
    }
}
