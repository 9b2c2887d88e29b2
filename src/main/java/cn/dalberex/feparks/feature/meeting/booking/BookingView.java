package cn.dalberex.feparks.feature.meeting.booking;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.BookMeetingRes;
import cn.dalberex.feparks.model.res.MeetingBookingStatusRes;
import cn.dalberex.feparks.model.res.MeetingInfoByMeetingIdRes;
import cn.dalberex.feparks.model.res.TimeIntervalRes;

public interface BookingView extends BaseView2 {
    void showBookSuccess(BookMeetingRes bookMeetingRes);

    void showBookError(String code, String msg);

    void showMeetingInfo(MeetingInfoByMeetingIdRes meetingInfoByMeetingIdRes);

    void showMeetingInfoError(String s);

    void showBookingStatus(MeetingBookingStatusRes meetingBookingStatusRes);

    void showBookingStatusError(String s);

    void showTimeIntervalError(String s);

    void showTimeIntervals(TimeIntervalRes timeIntervalRes);

    void onModifySuccess();

    void showModifyError(String s);

    void onRemindSuccess();

    void showRemindError(String s);
}
