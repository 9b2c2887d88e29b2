/*
 * Declares the success and error callbacks that MeetingBookingListPresenter invokes on the main
 * thread, one pair per request, while list data and list errors arrive through the inherited
 * BaseView<T> methods.
 */
package cn.dalberex.feparks.feature.meeting.meetinglist;

import cn.dalberex.feparks.base.BaseView;
import cn.dalberex.feparks.model.res.MeetingPersonNumRes;
import cn.dalberex.feparks.model.res.MeetingSmartBookRes;
import cn.dalberex.feparks.model.res.TimeIntervalRes;

public interface MeetingBookingListView<T> extends BaseView<T> {

    void showSmartBookResult(MeetingSmartBookRes result);

    /**
     * Only booking errors carry the server code.
     */
    void showBookError(String msg, String code);

    void showPersonNum(MeetingPersonNumRes result);

    void showPersonNumError(String msg);

    void showTimeIntervals(TimeIntervalRes result);

    void showTimeIntervalError(String msg);
}
