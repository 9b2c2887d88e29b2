/*
 * Lists the user's meetings, changes a meeting's status and sends a meeting reminder through the
 * shared API client, then reports each outcome to the attached view. Each call does its network
 * work on RxJava's io scheduler and delivers results on the Android main thread, so view callbacks
 * can update the UI directly. No state is kept between calls, so they can be issued in any order
 * or more than once.
 */
package cn.dalberex.feparks.feature.meeting.mine;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.MeetingRemindReq;
import cn.dalberex.feparks.model.req.ModifyMeetingStatusReq;
import cn.dalberex.feparks.model.req.MyMeetingReq;
import cn.dalberex.feparks.model.res.ModifyMeetingStatusRes;
import cn.dalberex.feparks.model.res.MyMeetingRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Holds no fields of its own and reaches the screen only through the inherited getView().
 */
public class MeetingMinePresenter extends BasePresenter<MeetingMineView> {
    /**
     * Success passes the whole response to showData, and failure passes only the message text to
     * showError.
     */
    public void queryMyMeetings(MyMeetingReq req) {
        ApiClient.getInstance().getApi().listMyMeetings(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<MyMeetingRes>() {
                    @Override
                    public void handleError(String message, String code) {
                        // The null check covers a response that arrives after the view has gone,
                        // in which case the result is dropped without notice.
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }

                    @Override
                    public void onSuccess(MyMeetingRes myMeetingRes) {
                        if (getView() != null) {
                            getView().showData(myMeetingRes);
                        }
                    }
                });
    }


    /**
     * Outcomes go to the dedicated onModifyStatus callbacks instead of the generic error display,
     * so the screen can handle a status change apart from list loading.
     */
    public void modifyMeetingStatus(ModifyMeetingStatusReq req){
        ApiClient.getInstance().getApi().updateMeetingStatus(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<ModifyMeetingStatusRes>() {
                    @Override
                    public void handleError(String message, String code) {
                        if (getView() != null) {
                            getView().onModifyStatusFailed(message);
                        }
                    }

                    @Override
                    public void onSuccess(ModifyMeetingStatusRes res) {
                        if (getView() != null) {
                            getView().onModifyStatusSuccess(res);
                        }
                    }
                });

    }

    /**
     * The response is typed Void and has no body, so success is reported with no argument.
     */
    public void remindMeeting(MeetingRemindReq req){
        ApiClient.getInstance().getApi().sendMyMeetingInvite(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String message, String code) {
                        if (getView() != null) {
                            getView().onRemindFailed(message);
                        }
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        if (getView() != null) {
                            getView().onRemindSuccess();
                        }
                    }
                });
    }

}
