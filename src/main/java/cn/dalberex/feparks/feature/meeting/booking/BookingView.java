/*
 * Callbacks through which BookingPresenter hands the results of its six requests back to the
 * screen, one success method and one error method per request, on the main thread where the
 * presenter delivers them.
 */
package cn.dalberex.feparks.feature.meeting.booking;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.BookMeetingRes;
import cn.dalberex.feparks.model.res.MeetingBookingStatusRes;
import cn.dalberex.feparks.model.res.MeetingInfoByMeetingIdRes;
import cn.dalberex.feparks.model.res.TimeIntervalRes;

public interface BookingView extends BaseView2 {
    void showBookSuccess(BookMeetingRes bookMeetingRes);

    /**
     * This is the only error callback that also receives the server's error code along with the
     * message.
     */
    void showBookError(String msg, String code);

    void showMeetingInfo(MeetingInfoByMeetingIdRes meetingInfoByMeetingIdRes);

    void showMeetingInfoError(String msg);

    void showBookingStatus(MeetingBookingStatusRes meetingBookingStatusRes);

    void showBookingStatusError(String msg);

    void showTimeIntervalError(String msg);

    void showTimeIntervals(TimeIntervalRes timeIntervalRes);

    void onModifySuccess();

    void showModifyError(String msg);

    void onRemindSuccess();

    void showRemindError(String msg);
}
