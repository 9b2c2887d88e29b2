package cn.dalberex.feparks.feature.meeting.mine;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.MeetingRemindReq;
import cn.dalberex.feparks.model.req.ModifyMeetingStatusReq;
import cn.dalberex.feparks.model.req.MyMeetingReq;
import cn.dalberex.feparks.model.res.ModifyMeetingStatusRes;
import cn.dalberex.feparks.model.res.MyMeetingRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;

import io.reactivex.x.b.a;

public class MeetingMinePresenter extends BasePresenter<MeetingMineView> {
    public void queryMyMeetings(MyMeetingReq req) {
        ApiClient.getInstance().getApiService().getMyMeetings(req)
                .subscribeOn(io.reactivex.d0.a.b())
                .observeOn(a.a())
                .subscribe(new ResponseCallback<MyMeetingRes>() {
                    @Override
                    public void onFailure(String message, String code) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }

                    @Override
                    public void onSuccess(MyMeetingRes myMeetingRes) {
                        if (getView() != null) {
                            getView().onQueryMyMeetingsSuccess(myMeetingRes);
                        }
                    }
                });
    }


    public void modifyMeetingStatus(ModifyMeetingStatusReq req){
        ApiClient.getInstance().getApiService().modifyMeetingStatus(req)
                .subscribeOn(io.reactivex.d0.a.b())
                .observeOn(a.a())
                .subscribe(new ResponseCallback<ModifyMeetingStatusRes>() {
                    @Override
                    public void onFailure(String message, String code) {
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

    public void remindMeeting(MeetingRemindReq req){
        ApiClient.getInstance().getApiService().remindMeeting(req)
                .subscribeOn(io.reactivex.d0.a.b())
                .observeOn(a.a())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void onFailure(String message, String code) {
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
