package cn.dalberex.feparks.feature.message.unread;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.res.UnReadMessageRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

/**
 * 未读消息数（资讯、通知公告、工作提醒）
 */
public class UnReadPresenter extends BasePresenter<UnReadView> {

    public void loadUnReadCount() {
        ApiClient.getInstance().getApi().getUnreadCount()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<UnReadMessageRes>() {
                    @Override
                    public void onSuccess(UnReadMessageRes res) {
                        if (getView() != null) {
                            if (res != null) {
                                getView().showUnReadCount(res);
                            } else {
                                getView().showUnReadError("");
                            }
                        }
                    }

                    @Override
                    public void handleError(String msg, String statusCode) {
                        if (getView() != null) {
                            getView().showUnReadError(msg);
                        }
                    }
                });
    }
}
