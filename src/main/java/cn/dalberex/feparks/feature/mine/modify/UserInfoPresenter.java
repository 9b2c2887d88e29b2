/*
 * Sends a UserInfo to the update endpoint on the io scheduler and delivers the result on the main
 * thread to the attached UserInfoView. An error message goes to onUpdateFailed and the returned
 * user goes to onUpdateSuccess.
 */
package cn.dalberex.feparks.feature.mine.modify;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    public void updateUserInfo(UserInfo userInfo) {
        ApiClient.getInstance().getApi().updateUserInfo(userInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<UserInfo>() {
                    @Override
                    public void handleError(String msg, String code) {
                        // A result that arrives after the view has detached is dropped. The error
                        // code is not passed on.
                        if (getView() != null) {
                            getView().onUpdateFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo user) {
                        if (getView() != null) {
                            getView().onUpdateSuccess(user);
                        }
                    }
                });
    }
}
