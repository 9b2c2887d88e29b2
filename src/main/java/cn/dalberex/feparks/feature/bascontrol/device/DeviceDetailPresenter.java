/*
 * Fetches the current status of one device and passes the result to the attached DeviceDetailView,
 * either as the loaded device or as a failure message. Each call to loadDevice issues a fresh
 * request.
 */
package cn.dalberex.feparks.feature.bascontrol.device;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class DeviceDetailPresenter extends BasePresenter<DeviceDetailView> {

    /** 刷新单个设备状态 */
    public void loadDevice(String systemId, String key) {
        // The API takes key first and systemId second, which is the reverse of this method's
        // parameter order.
        ApiClient.getInstance().getApi()
                .queryDeviceStatus(key, systemId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<BasDeviceListRes.ListBean>() {
                    @Override
                    public void handleError(String msg, String code) {
                        // The error code is dropped and only the message reaches the view; each
                        // callback does nothing while getView() returns null.
                        if (getView() != null) getView().onDeviceLoadFailed(msg);
                    }

                    @Override
                    public void onSuccess(BasDeviceListRes.ListBean result) {
                        if (getView() != null) getView().onDeviceLoaded(result);
                    }
                });
    }
}
