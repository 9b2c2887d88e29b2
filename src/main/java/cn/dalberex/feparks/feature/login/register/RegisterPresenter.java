/*
 * Sends a registration request to the server API and reports the result to a RegisterView: a
 * failure message goes to showError, and success goes to onRegisterSuccess.
 */
package cn.dalberex.feparks.feature.login.register;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.RegisterReq;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    public void register(RegisterReq req) {
        ApiClient.getInstance().getApi()
                .register(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {

                    @Override
                    public void handleError(String msg, String code) {
                        // Both callbacks read getView() when the reply arrives and skip the view
                        // call if it is null. The error code is not passed to the view.
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Void data) {
                        if (getView() != null) {
                            getView().onRegisterSuccess();
                        }
                    }
                });
    }
}
