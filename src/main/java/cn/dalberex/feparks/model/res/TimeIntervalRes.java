/*
 * Time window response: a long timestamp plus start and end times as read-only strings. The long
 * holds values beyond the int range.
 */
package cn.dalberex.feparks.model.res;

public class TimeIntervalRes {

    private long timestamp;

    private String startTime;

    private String endTime;

    public long getTimestamp() {
        return timestamp;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
