/*
 * Sends one device operation request and tells the attached OperateView whether it succeeded or
 * failed.
 */
package cn.dalberex.feparks.feature.bascontrol.device;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.OperateDeviceReq;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class OperatePresenter extends BasePresenter<OperateView> {

    /** 发送设备操作请求 */
    public void sendOperate(OperateDeviceReq req) {
        ApiClient.getInstance().getApi()
                .operateDevice(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String code) {
                        // Only the message is forwarded, and the code argument is ignored.
                        if (getView() != null) getView().onOperateFailed(msg);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        if (getView() != null) getView().onOperateSuccess();
                    }
                });
    }
}
