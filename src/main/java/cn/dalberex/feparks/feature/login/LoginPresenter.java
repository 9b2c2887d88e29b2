package cn.dalberex.feparks.feature.login;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.model.req.LoginReq;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    public void login(LoginReq req) {
        ApiClient.getInstance().getApi().login(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<UserInfo>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (getView() != null) {
                            getView().onLoginSuccess(userInfo);
                        }
                    }
                });
    }
}
