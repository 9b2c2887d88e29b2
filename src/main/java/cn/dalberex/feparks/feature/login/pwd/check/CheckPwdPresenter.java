/*
 * Sends the password check request through the shared API client, with RxSchedulers choosing the
 * threads, and maps the result onto CheckPwdView. Failures pass on only the message and drop the
 * status code. Success carries no body (Void). Each callback checks getView() for null, so nothing
 * is called once the view is gone.
 */
package cn.dalberex.feparks.feature.login.pwd.check;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.CheckPwdReq;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class CheckPwdPresenter extends BasePresenter<CheckPwdView> {

    public void checkPwd(CheckPwdReq req) {
        ApiClient.getInstance().getApi().checkPassword(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String statusCode) {
                        if(getView() != null)
                            getView().showError(msg);
                    }

                    @Override
                    public void onSuccess(Void response) {
                        if(getView() != null)
                            getView().onCheckPassed();
                    }
                });
    }
}
