/*
 * Drives the forgotten-password screen with two separate network calls through the shared API
 * client: loading login settings and submitting a password reset. Each result goes to its own pair
 * of ForgetPwdView callbacks, and errors pass on only the message, not the code. Neither call
 * depends on the other here, so the view decides their order. The view is null-checked before
 * every callback.
 */
package cn.dalberex.feparks.feature.login.pwd.forget;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.ForgetPasswordReq;
import cn.dalberex.feparks.model.req.SystemConfigReq;
import cn.dalberex.feparks.model.res.SystemConfigRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdView> {

    public void loadSystemConfig() {
        // Requests the login settings with a fixed SystemConfigReq argument; the response object
        // goes to the view unchanged.
        ApiClient.getInstance().getApi().getLoginSettings(new SystemConfigReq("1"))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<SystemConfigRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null)
                            getView().onConfigFailed(msg);
                    }

                    @Override
                    public void onSuccess(SystemConfigRes response) {
                        if (getView() != null)
                            getView().onSystemConfigLoaded(response);
                    }
                });
    }

    public void resetPassword(ForgetPasswordReq req) {

        // The reset response has no body (Void), so success is signalled only by the
        // onResetSuccess call.
        ApiClient.getInstance().getApi().forgetPassword(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null)
                            getView().onResetFailed(msg);
                    }

                    @Override
                    public void onSuccess(Void response) {
                        if (getView() != null)
                            getView().onResetSuccess();
                    }
                });
    }
}
