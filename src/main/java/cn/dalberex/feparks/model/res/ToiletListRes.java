/*
 * A titled group of device entries that reuses the device list response's entry type; fields are
 * read-only and null when not filled.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class ToiletListRes {

    private String title;

    private List<BasDeviceListRes.ListBean> dataList;

    public String getTitle() {
        return title;
    }

    public List<BasDeviceListRes.ListBean> getDataList() {
        return dataList;
    }
}
