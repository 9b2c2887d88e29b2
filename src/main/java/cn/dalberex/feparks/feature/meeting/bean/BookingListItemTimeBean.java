/*
 * Holds one date in a booking list with two separate flags, checked and enabled, which callers
 * read and set freely.
 */
package cn.dalberex.feparks.feature.meeting.bean;

import java.io.Serializable;
import java.util.Date;

public class BookingListItemTimeBean implements Serializable {

    private Date date;
    private boolean isCheck;
    private boolean isEnable;

    public Date getDate() {
        return date;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * The caller's Date object is kept as is, so later changes to that object show up through
     * getDate.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
