/*
 * Describes one slot in a time-selection sequence: its Calendar, its index, selection, booking and
 * seize flags, range bounds, a tentative start time and two hide flags. Every member is a plain
 * field with a getter and setter. Nothing here links them, for example by keeping minPos at or
 * below maxPos.
 */
package cn.dalberex.feparks.feature.meeting.bean;

import java.io.Serializable;
import java.util.Calendar;

public class TimeSelectBean implements Serializable {

    /**
     * The Calendar is kept as given, and Calendar is mutable, so changing it elsewhere changes
     * this slot's time.
     */
    private Calendar calendar;
    private boolean isCheck;
    private boolean isBooked;

    //是否可以抢占
    private boolean isCanSeize;
    /**
     * isSeize is set apart from isCanSeize, and no check ties the two together.
     */
    private boolean isSeize;

    //最小时间开始预定的时间位置
    private int minPos = -1;

    /**
     * Both bounds start at -1, so callers can test whether a bound was ever set.
     */
    private int maxPos = -1;

    //预定开始时间(暂时)
    private long smallBookedStartTime;

    /**
     * position defaults to 0, which looks the same as a real value of 0, unlike the -1 defaults of
     * minPos and maxPos.
     */
    private int position;

    public Calendar getCalendar() {
        return calendar;
    }

    public int getMaxPos() {
        return maxPos;
    }

    public int getMinPos() {
        return minPos;
    }

    public int getPosition() {
        return position;
    }

    public long getSmallBookedStartTime() {
        return smallBookedStartTime;
    }

    public boolean isBooked() {
        return isBooked;
    }

    public boolean isBookedHideLeft() {
        return isBookedHideLeft;
    }

    public boolean isBookedHideRight() {
        return isBookedHideRight;
    }

    public boolean isCanSeize() {
        return isCanSeize;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isSeize() {
        return isSeize;
    }

    public void setBooked(boolean booked) {
        isBooked = booked;
    }

    public void setBookedHideLeft(boolean bookedHideLeft) {
        isBookedHideLeft = bookedHideLeft;
    }

    public void setBookedHideRight(boolean bookedHideRight) {
        isBookedHideRight = bookedHideRight;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setCanSeize(boolean canSeize) {
        isCanSeize = canSeize;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setMaxPos(int maxPos) {
        this.maxPos = maxPos;
    }

    public void setMinPos(int minPos) {
        this.minPos = minPos;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSeize(boolean seize) {
        isSeize = seize;
    }

    public void setSmallBookedStartTime(long smallBookedStartTime) {
        this.smallBookedStartTime = smallBookedStartTime;
    }

    //是否隐藏左化线
    private boolean isBookedHideLeft;
    /**
     * Both hide flags default to false. Being declared after the accessors does not change how
     * they are initialized.
     */
    private boolean isBookedHideRight;

}
