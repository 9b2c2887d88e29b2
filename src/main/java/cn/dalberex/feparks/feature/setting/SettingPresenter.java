/*
 * Sends the logout request on the IO scheduler and delivers its outcome on the main thread to the
 * attached SettingView as either success or an error message.
 */
package cn.dalberex.feparks.feature.setting;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingPresenter extends BasePresenter<SettingView> {

    public void logout() {
        ApiClient.getInstance().getApi().logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String statusCode) {
                        // The view may have detached while the request ran, so each callback
                        // checks getView() first and drops the result if no view is attached.
                        if (getView() != null) {
                            getView().onLogoutError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        if (getView() != null) {
                            getView().onLogoutSuccess();
                        }
                    }
                });

    }
}
