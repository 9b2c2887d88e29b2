/*
 * Sends a call-lift request to the server and reports the outcome to the attached CallLiftView,
 * forwarding the error message on failure or the response's value string on success.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.CallLiftReq;
import cn.dalberex.feparks.model.res.CallLiftRes;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.utils.RxSchedulers;

/**
 * 请求电梯上楼的接口 - 直接上楼
 */
public class CallLiftPresenter extends BasePresenter<CallLiftView> {

    public void callLift(CallLiftReq req) {
        // Each callback first checks that a view is still attached, so a result that arrives after
        // the view has detached is dropped.
        ApiClient.getInstance().getApi().callLift(req).compose(RxSchedulers.applySchedulers()).subscribe(new ResponseCallback<CallLiftRes>() {

            // The error code is ignored, and only the message reaches the view.
            @Override public void handleError(String errorMessage, String errorCode) {
                if (getView() != null) {
                    getView().onCallLiftError(errorMessage);
                }
            }

            @Override public void onSuccess(CallLiftRes response) {
                if (getView() != null) {
                    // Only getValue() is passed on, so the view never sees the rest of
                    // CallLiftRes.
                    getView().onCallLiftSuccess(response.getValue());
                }
            }
        });
    }
}
