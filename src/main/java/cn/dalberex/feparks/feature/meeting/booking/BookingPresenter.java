/*
 * Drives the meeting-booking screen by sending six kinds of requests through the ApiClient
 * singleton and reporting each outcome to the BookingView reached through getView(). Every public
 * method follows the same path: it starts the Rx call from its request object, runs it off the
 * main thread, delivers the result on the main thread, and routes success to one view method and
 * failure to another. The class declares no fields of its own, and nothing in it ties one request
 * to another, so the methods can be called in any order and any number of times.
 */
package cn.dalberex.feparks.feature.meeting.booking;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.BookMeetingReq;
import cn.dalberex.feparks.model.req.MeetingBookingStatusReq;
import cn.dalberex.feparks.model.req.MeetingInfoByMeetingIdReq;
import cn.dalberex.feparks.model.req.MeetingRemindReq;
import cn.dalberex.feparks.model.req.ModifyMeetingInfoReq;
import cn.dalberex.feparks.model.res.BookMeetingRes;
import cn.dalberex.feparks.model.res.MeetingBookingStatusRes;
import cn.dalberex.feparks.model.res.MeetingInfoByMeetingIdRes;
import cn.dalberex.feparks.model.res.TimeIntervalRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BookingPresenter extends BasePresenter<BookingView> {
    /**
     * Of the six requests, only this one forwards both the message and the server's code to the
     * view on failure; the other five pass the message alone.
     */
    public void bookMeeting(BookMeetingReq req) {
        // The call is subscribed on the RxJava IO scheduler and observed on the Android main
        // thread, so the network work stays off the UI thread while the view callbacks below run
        // on it; every method here repeats this chain.
        ApiClient.getInstance().getApi().bookMeetingRoom(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<BookMeetingRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        // The view is null-checked before use, so a response that arrives while
                        // getView() returns null is dropped without effect; each handler in this
                        // class keeps the same guard.
                        if (getView() != null) {
                            getView().showBookError(msg, code);
                        }
                    }

                    @Override
                    public void onSuccess(BookMeetingRes response) {
                        if (getView() != null) {
                            getView().showBookSuccess(response);
                        }
                    }
                });
    }

    /**
     * Loads the details of a single meeting identified by the id carried in req, showing them or
     * an error message on the view.
     */
    public void getMeetingInfo(MeetingInfoByMeetingIdReq req) {
        ApiClient.getInstance().getApi().getMeetingInfoById(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<MeetingInfoByMeetingIdRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().showMeetingInfoError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(MeetingInfoByMeetingIdRes response) {
                        if (getView() != null) {
                            getView().showMeetingInfo(response);
                        }
                    }
                });
    }

    /**
     * Asks for the room's booking status described by req and hands the response, or the error
     * message, to the view.
     */
    public void getBookingStatus(MeetingBookingStatusReq req) {
        ApiClient.getInstance().getApi().getMeetingRoomStatus(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<MeetingBookingStatusRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().showBookingStatusError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(MeetingBookingStatusRes response) {
                        if (getView() != null) {
                            getView().showBookingStatus(response);
                        }
                    }
                });
    }

    /**
     * Takes no request object, because the time slots come from an endpoint with no parameters.
     */
    public void getTimeIntervals() {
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
                    public void onSuccess(TimeIntervalRes response) {
                        if (getView() != null) {
                            getView().showTimeIntervals(response);
                        }
                    }
                });
    }

    /**
     * Sends the change through the addMeetingPerson endpoint. The response is typed Void, so
     * success carries no data and the view only learns that the change went through.
     */
    public void modifyMeetingInfo(ModifyMeetingInfoReq req) {
        ApiClient.getInstance().getApi().addMeetingPerson(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().showModifyError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Void response) {
                        if (getView() != null) {
                            getView().onModifySuccess();
                        }
                    }
                });
    }

    /**
     * Asks the server to send a reminder for the meeting in req. As with the modify call, the Void
     * response means success reaches the view as a bare callback.
     */
    public void remindMeeting(MeetingRemindReq req) {
        ApiClient.getInstance().getApi().sendMeetingRemind(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().showRemindError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Void response) {
                        if (getView() != null) {
                            getView().onRemindSuccess();
                        }
                    }
                });
    }
}
