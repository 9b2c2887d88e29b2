/*
 * Requests the device list matching a BasDeviceListReq and hands the attached DeviceListView
 * either the whole BasDeviceListRes or an error message. Nothing is cached, so every call issues a
 * new request.
 */
package cn.dalberex.feparks.feature.bascontrol.device;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.BasDeviceListReq;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class DeviceListPresenter extends BasePresenter<DeviceListView> {

    /** 请求设备列表数据 */
    public void loadDeviceList(BasDeviceListReq req) {
        // The request object goes to listDevicesByFloor unchanged, so its fields alone decide
        // which devices come back.
        ApiClient.getInstance().getApi()
                .listDevicesByFloor(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<BasDeviceListRes>() {
                    @Override
                    public void handleError(String msg, String code) {
                        if (getView() != null) getView().onDeviceListFailed(msg);
                    }

                    @Override
                    public void onSuccess(BasDeviceListRes result) {
                        // A response that arrives while getView() is null is dropped without
                        // notice.
                        if (getView() != null) getView().onDeviceListLoaded(result);
                    }
                });
    }
}
