/*
 * Pairs a device list with an integer device type. It is Serializable, so it can be written whole
 * through Java serialization; every element of dataList must also be serializable when written, or
 * writing fails.
 */
package cn.dalberex.feparks.model;

import cn.dalberex.feparks.model.res.BasDeviceListRes;
import java.io.Serializable;
import java.util.List;

public class BasModeInfoBean implements Serializable {

    /**
     * Holds the list reference given to setDataList, not a copy.
     */
    private List<BasDeviceListRes.ListBean> dataList;

    private int deviceType;

    public List<BasDeviceListRes.ListBean> getDataList() {
        return dataList;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDataList(List<BasDeviceListRes.ListBean> dataList) {
        this.dataList = dataList;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
