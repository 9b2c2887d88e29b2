/*
 * Sends the bind-phone request on the IO scheduler and delivers the result on the main thread. The
 * view is notified of success or of the error message through BindPhoneView. Results are dropped
 * when no view is attached.
 */
package cn.dalberex.feparks.feature.mine.bindphone;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.BindPhoneReq;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 绑定手机号 Presenter
 */

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    public void bindPhone(BindPhoneReq req) {
            // The subscription is not kept or disposed here, so a response that arrives after
            // detach is handled only by the null-view checks below.
            ApiClient.getInstance().getApi().bindPhone(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String message, String code) {
                        // The server's error code is ignored. Only the message reaches the view.
                        if (BindPhonePresenter.this.getView() != null) {
                            BindPhonePresenter.this.getView().onBindError(message);
                        }
                    }

                    @Override
                    public void onSuccess(Void data) {
                        if (BindPhonePresenter.this.getView() != null) {
                            BindPhonePresenter.this.getView().onBindSuccess();
                        }
                    }
                });
    }
}
