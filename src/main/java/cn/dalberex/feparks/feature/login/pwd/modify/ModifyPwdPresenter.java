/*
 * Sends a password-change request to the server API and reports the result to a ModifyPwdView: a
 * failure message goes to showError, and success goes to onModifySuccess.
 */
package cn.dalberex.feparks.feature.login.pwd.modify;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.ModifyPwdReq;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

/**
 * 修改密码
 */
public class ModifyPwdPresenter extends BasePresenter<ModifyPwdView> {

    public void modifyPwd(ModifyPwdReq req) {
        ApiClient.getInstance().getApi()
                .updatePassword(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {

                    @Override
                    public void handleError(String msg, String code) {
                        // getView() is read when the reply arrives, and the view call is skipped
                        // if it returns null, so the result is dropped. Only msg reaches the view;
                        // code is ignored.
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Void data) {
                        if (getView() != null) {
                            getView().onModifySuccess();
                        }
                    }
                });
    }
}
