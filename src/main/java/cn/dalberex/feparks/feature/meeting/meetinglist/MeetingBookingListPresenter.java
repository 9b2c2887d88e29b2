/*
 * Fetches meeting-room data from the remote API and hands each outcome to the attached
 * MeetingBookingListView. Each public method makes one call through ApiClient's singleton API,
 * runs it on RxJava's io scheduler and switches to the Android main thread before the
 * ResponseCallback reports success or error, so view methods run only on the UI thread. The
 * methods are independent and need no call order; their only shared state is the view held by
 * BasePresenter, which is checked for null before every delivery, so a result that arrives while
 * getView() returns null is dropped.
 */
package cn.dalberex.feparks.feature.meeting.meetinglist;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.base.BaseReq;
import cn.dalberex.feparks.model.req.BookMeetingReq;
import cn.dalberex.feparks.model.req.MeetingBookingListReq;
import cn.dalberex.feparks.model.res.MeetingBookingListRes;
import cn.dalberex.feparks.model.res.MeetingPersonNumRes;
import cn.dalberex.feparks.model.res.MeetingSmartBookRes;
import cn.dalberex.feparks.model.res.TimeIntervalRes;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Binding the view's type parameter to MeetingBookingListRes makes the inherited showData take the
 * list response that loadBookingList and loadBookingListFiltered deliver.
 */
public class MeetingBookingListPresenter extends BasePresenter<MeetingBookingListView<MeetingBookingListRes>> {

    /**
     * Sends the caller's request to the smart-booking endpoint; unlike the other loaders, its
     * error path passes the server code along with the message, so the view can branch on the
     * code.
     */
    public void bookMeeting(BookMeetingReq req) {
        ApiClient.getInstance().getApi().smartBookMeetingRoom(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<MeetingSmartBookRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        // The null check on every callback keeps a late response from reaching a
                        // view that is no longer attached.
                        if (getView() != null) {
                            getView().showBookError(msg, code);
                        }
                    }

                    @Override
                    public void onSuccess(MeetingSmartBookRes result) {
                        if (getView() != null) {
                            getView().showSmartBookResult(result);
                        }
                    }
                });
    }

    /**
     * The person-count endpoint takes an empty BaseReq, so no caller input shapes this request.
     */
    public void loadPersonNum() {
        ApiClient.getInstance().getApi().getMeetingRoomPersonNum(new BaseReq())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<MeetingPersonNumRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().showPersonNumError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(MeetingPersonNumRes result) {
                        if (getView() != null) {
                            getView().showPersonNum(result);
                        }
                    }
                });
    }

    /**
     * This endpoint takes no request object; the view gets either showTimeIntervals or
     * showTimeIntervalError.
     */
    public void loadTimeIntervals() {
        ApiClient.getInstance().getApi().getMeetingTimeIntervals()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<TimeIntervalRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().showTimeIntervalError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(TimeIntervalRes result) {
                        if (getView() != null) {
                            getView().showTimeIntervals(result);
                        }
                    }
                });
    }

    /**
     * Lists meeting rooms for the given request and reports through the generic showData/showError
     * pair that loadBookingListFiltered also uses.
     */
    public void loadBookingList(MeetingBookingListReq req) {
        ApiClient.getInstance().getApi().listMeetingRooms(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<MeetingBookingListRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(MeetingBookingListRes result) {
                        if (getView() != null) {
                            getView().showData(result);
                        }
                    }
                });
    }

    /**
     * Uses the same request type as loadBookingList but calls the manual-bookings endpoint;
     * because both deliver through showData and showError, the view cannot tell from the callback
     * which endpoint produced a result.
     */
    public void loadBookingListFiltered(MeetingBookingListReq req) {
        ApiClient.getInstance().getApi().listManualBookings(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<MeetingBookingListRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(MeetingBookingListRes result) {
                        if (getView() != null) {
                            getView().showData(result);
                        }
                    }
                });
    }
}
