/*
 * Callback contract for a view that receives a loaded device list or a failure message.
 */
package cn.dalberex.feparks.feature.bascontrol.device;

import cn.dalberex.feparks.model.res.BasDeviceListRes;

public interface DeviceListView extends cn.dalberex.feparks.base.BaseView2 {
    void onDeviceListLoaded(BasDeviceListRes deviceListRes);
    void onDeviceListFailed(String msg);
}
