/*
 * Fetches the current user's profile from the server, writes it to the local user database and
 * then shows it on the MineView. The request runs on an IO thread and the callbacks run on the
 * main thread.
 */
package cn.dalberex.feparks.feature.mine;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.db.UserDbManager;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter extends BasePresenter<MineView> {

    /**
     * 刷新用户信息
     */
    public void fetchUserInfo() {
        // The request takes no user argument, because the endpoint looks the user up by token.
        ApiClient.getInstance().getApi().getUserByToken().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<UserInfo>() {
                    @Override
                    public void handleError(String message, String code) {
                        // Only the message text is forwarded to the view, and the error code is
                        // dropped.
                        if (MinePresenter.this.getView() != null) {
                            MinePresenter.this.getView().showError(message);
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo data) {
                        // The local record is updated before the null-view check, so the stored
                        // profile is refreshed even if the screen has already gone.
                        UserDbManager.getInstance().update(data);
                        if (MinePresenter.this.getView() != null) {
                            MinePresenter.this.getView().showUserInfo(data);
                        }
                    }

                });
    }
}
