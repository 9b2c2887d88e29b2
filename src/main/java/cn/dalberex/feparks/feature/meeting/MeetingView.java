/*
 * Declares the callbacks MeetingPresenter delivers on the main thread, one success and one failure
 * method per request, on top of BaseView's generic showData and showError for T.
 */
package cn.dalberex.feparks.feature.meeting;

import cn.dalberex.feparks.base.BaseView;
import cn.dalberex.feparks.model.res.MeetingBookingListRes;
import cn.dalberex.feparks.model.res.MeetingPersonNumRes;
import cn.dalberex.feparks.model.res.TimeIntervalRes;

public interface MeetingView<T> extends BaseView<T> {

    void onOpenRoomSucceeded();

    void onOpenRoomFailed(String msg);

    void onTimeIntervalsLoaded(TimeIntervalRes res);

    void onTimeIntervalsFailed(String msg);

    void onBookingListLoaded(MeetingBookingListRes res);

    /**
     * The only failure callback that also receives the server's error code.
     */
    void onBookingListFailed(String msg, String code);

    void onPersonNumLoaded(MeetingPersonNumRes res);

    void onPersonNumFailed(String msg);

    void onModifyStatusFailed(String msg);

    void onStatusModified();
}
