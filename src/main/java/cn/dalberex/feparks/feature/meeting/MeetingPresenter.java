/*
 * Issues the meeting-room network requests for a screen and hands each result to the attached
 * MeetingView. Every method follows the same path: fetch the API from the ApiClient singleton, run
 * the call on the RxJava io scheduler, switch to the Android main thread, and route the
 * ResponseCallback's success or error to a matching view method. The presenter keeps no state of
 * its own, so the calls are independent and can be made in any order. Each callback checks
 * getView() for null first, because the view can be gone by the time the response arrives.
 */
package cn.dalberex.feparks.feature.meeting;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.base.BaseReq;
import cn.dalberex.feparks.model.req.MeetingBookingListReq;
import cn.dalberex.feparks.model.req.ModifyMeetingStatusReq;
import cn.dalberex.feparks.model.req.OpenMeetingRoomReq;
import cn.dalberex.feparks.model.res.MeetingBookingListRes;
import cn.dalberex.feparks.model.res.MeetingPersonNumRes;
import cn.dalberex.feparks.model.res.ModifyMeetingStatusRes;
import cn.dalberex.feparks.model.res.RecentMeetingRes;
import cn.dalberex.feparks.model.res.TimeIntervalRes;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Binding the view's type parameter to RecentMeetingRes is what lets loadRecentMeetings pass its
 * response straight to the generic showData.
 */
public class MeetingPresenter extends BasePresenter<MeetingView<RecentMeetingRes>> {

    public void loadPersonNum() {
        // Sends an empty BaseReq. The count arrives in onPersonNumLoaded, and a failure passes
        // only the message to onPersonNumFailed, dropping the code.
        ApiClient.getInstance().getApi()
                .getMeetingRoomPersonNum(new BaseReq())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<MeetingPersonNumRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        // Guards against a response arriving after the view has been released;
                        // calling through a null view would throw a NullPointerException.
                        if (MeetingPresenter.this.getView() != null) {
                            MeetingPresenter.this.getView().onPersonNumFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(MeetingPersonNumRes data) {
                        if (MeetingPresenter.this.getView() != null) {
                            MeetingPresenter.this.getView().onPersonNumLoaded(data);
                        }
                    }
                });
    }

    /**
     * Unlike the other loads, this one reports through the generic showError and showData from
     * BaseView rather than meeting-specific callbacks.
     */
    public void loadRecentMeetings() {
        ApiClient.getInstance().getApi()
                .listRecentMeetings(new BaseReq())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<RecentMeetingRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (MeetingPresenter.this.getView() != null) {
                            MeetingPresenter.this.getView().showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(RecentMeetingRes data) {
                        if (MeetingPresenter.this.getView() != null) {
                            MeetingPresenter.this.getView().showData(data);
                        }
                    }
                });
    }

    public void loadTimeIntervals() {
        // Takes no request object at all, and the interval list goes to onTimeIntervalsLoaded.
        ApiClient.getInstance().getApi().getMeetingTimeIntervals()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<TimeIntervalRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (MeetingPresenter.this.getView() != null) {
                            MeetingPresenter.this.getView().onTimeIntervalsFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(TimeIntervalRes data) {
                        if (MeetingPresenter.this.getView() != null) {
                            MeetingPresenter.this.getView().onTimeIntervalsLoaded(data);
                        }
                    }
                });
    }

    /**
     * The caller builds the request. On success the response body is ignored and the view only
     * hears onStatusModified, so any refresh of shown data is up to the view.
     */
    public void modifyMeetingStatus(ModifyMeetingStatusReq req) {
        ApiClient.getInstance().getApi().updateMeetingStatus(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<ModifyMeetingStatusRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (MeetingPresenter.this.getView() != null) {
                            MeetingPresenter.this.getView().onModifyStatusFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(ModifyMeetingStatusRes data) {
                        if (MeetingPresenter.this.getView() != null) {
                            MeetingPresenter.this.getView().onStatusModified();
                        }
                    }
                });
    }

    /**
     * Typed as ResponseCallback<Void>, so onSuccess receives no payload and the view is told only
     * that the door call succeeded.
     */
    public void openMeetingRoom(OpenMeetingRoomReq req) {
        ApiClient.getInstance().getApi().openMeetingRoomDoor(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (MeetingPresenter.this.getView() != null) {
                            MeetingPresenter.this.getView().onOpenRoomFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Void data) {
                        if (MeetingPresenter.this.getView() != null) {
                            MeetingPresenter.this.getView().onOpenRoomSucceeded();
                        }
                    }
                });
    }

    /**
     * The only method that forwards the error code as well as the message, letting the view branch
     * on specific server codes.
     */
    public void loadBookingList(MeetingBookingListReq req) {
        ApiClient.getInstance().getApi().listMeetingRooms(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<MeetingBookingListRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (MeetingPresenter.this.getView() != null) {
                            MeetingPresenter.this.getView().onBookingListFailed(msg, code);
                        }
                    }

                    @Override
                    public void onSuccess(MeetingBookingListRes data) {
                        if (MeetingPresenter.this.getView() != null) {
                            MeetingPresenter.this.getView().onBookingListLoaded(data);
                        }
                    }
                });
    }
}
