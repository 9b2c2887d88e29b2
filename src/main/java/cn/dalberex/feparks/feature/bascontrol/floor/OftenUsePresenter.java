/*
 * Loads the list of frequently used floors, which needs no request parameters, and forwards either
 * the whole response or the error message to the attached OftenUseView.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.res.FloorOftenUseListRes;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.utils.RxSchedulers;

/**
 * 请求最常使用的接口
 */
public class OftenUsePresenter extends BasePresenter<OftenUseView> {

    public void loadOftenUse() {

        // Nothing here keeps or cancels the subscription, so each call starts a separate request
        // and a repeated call does not stop an earlier one.
        ApiClient.getInstance()
                .getApi()
                .listOftenUseFloors()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<FloorOftenUseListRes>() {

                    // The error code is ignored, and the view receives only the message.
                    @Override public void handleError(String errorMessage, String errorCode) {
                        if (getView() != null) {
                            getView().onOftenUseError(errorMessage);
                        }
                    }

                    // The response is forwarded whole and only while a view is attached.
                    @Override public void onSuccess(FloorOftenUseListRes response) {
                        if (getView() != null) {
                            getView().onOftenUseSuccess(response);
                        }
                    }
                });
    }
}
