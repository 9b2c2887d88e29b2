package cn.dalberex.feparks.feature.login;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.CheckVerifyReq;
import cn.dalberex.feparks.model.req.VerificationReq;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

/**
 * 短信验证码：type "1" 注册，"2" 忘记密码，"3" 验证码登录，"5" 绑定手机号
 */
public class VerifyPresenter extends BasePresenter<VerifyView> {

    public void sendVerifyCode(String phone, String type) {
        ApiClient.getInstance().getApi().requestVerifyCode(new VerificationReq(phone, type))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) {
                            getView().onSendCodeFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Void response) {
                        if (getView() != null) {
                            getView().onSendCodeSuccess();
                        }
                    }
                });
    }

    public void checkVerifyCode(String phone, String code, String type) {
        ApiClient.getInstance().getApi().validateVerifyCode(new CheckVerifyReq(phone, code, type))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String statusCode) {
                        if (getView() != null) {
                            getView().onVerifyFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Void response) {
                        if (getView() != null) {
                            getView().onVerifySuccess();
                        }
                    }
                });
    }
}
