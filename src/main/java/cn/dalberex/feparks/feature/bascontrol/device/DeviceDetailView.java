/*
 * Callback contract for a view that receives one loaded device or a failure message.
 */
package cn.dalberex.feparks.feature.bascontrol.device;

import cn.dalberex.feparks.model.res.BasDeviceListRes;

public interface DeviceDetailView extends cn.dalberex.feparks.base.BaseView2 {
    void onDeviceLoaded(BasDeviceListRes.ListBean device);
    void onDeviceLoadFailed(String msg);
}
