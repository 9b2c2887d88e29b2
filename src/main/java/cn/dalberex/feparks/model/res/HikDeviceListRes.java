/*
 * Holds one page of results: paging numbers and flags, plus a list of rows, each describing a
 * store with address, coordinates and times and owning its own list of device channel entries.
 * Every value is stored as set, and no paging field is derived from another; totalPage is not
 * computed from total and pageSize, and hasNextPage is not checked against pageNo. Readers walk
 * the rows and then each row's device list.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class HikDeviceListRes {


    /**
     * The four int fields default to 0, so on pageNo, pageSize, total and totalPage an object that
     * was never filled looks the same as an empty result.
     */
    private int pageNo;
    private int pageSize;
    private int total;
    private int totalPage;
    /**
     * Four independent flags: setting lastPage does not clear hasNextPage, so they agree only if
     * whatever filled them made them agree.
     */
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    private boolean firstPage;
    private boolean lastPage;
    private List<RowsBean> rows;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Named isHasNextPage because the field is hasNextPage, so under JavaBean rules for boolean
     * getters the property is hasNextPage.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    /**
     * isFirstPage and isLastPage give the properties firstPage and lastPage, the is prefix being
     * allowed only for boolean getters.
     */
    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * Returns the stored list itself, not a copy; null until setRows is called.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One row per store; each row owns its device list, so a device belongs to the row whose list
     * holds it.
     */
    public static class RowsBean {

        private String storeId;
        private String storeName;
        private String storeDetailAddress;
        private String storeNo;
        private String storeTel;
        /**
         * mangerTel and mangerName are Object, unlike the String fields around them, so reading
         * them as text needs a type check or String.valueOf.
         */
        private Object mangerTel;
        private Object mangerName;
        private String areaPath;
        private String addressCity;
        private String addressCounty;
        private String addressProvince;
        private String addressDetail;
        private String storeMeasure;
        /**
         * Primitive double, so an unset coordinate reads 0.0 and cannot be told from a stored 0.0;
         * a row given no coordinates reads (0.0, 0.0).
         */
        private double storeLat;
        private double storeLng;
        private String storeRemark;
        /**
         * insertTime and updateTime are kept as text, with no parsing or ordering here.
         */
        private String insertTime;
        private String updateTime;
        /**
         * Null until setDevice is called, so a row without devices may hold either null or an
         * empty list, and readers should check for both.
         */
        private List<DeviceBean> device;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreDetailAddress() {
            return storeDetailAddress;
        }

        public String getStoreNo() {
            return storeNo;
        }

        public String getStoreTel() {
            return storeTel;
        }

        public Object getMangerTel() {
            return mangerTel;
        }

        public Object getMangerName() {
            return mangerName;
        }

        public String getAreaPath() {
            return areaPath;
        }

        public String getAddressCity() {
            return addressCity;
        }

        public String getAddressCounty() {
            return addressCounty;
        }

        public String getAddressProvince() {
            return addressProvince;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public String getStoreMeasure() {
            return storeMeasure;
        }

        public double getStoreLat() {
            return storeLat;
        }

        public double getStoreLng() {
            return storeLng;
        }

        public String getStoreRemark() {
            return storeRemark;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public List<DeviceBean> getDevice() {
            return device;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setStoreDetailAddress(String storeDetailAddress) {
            this.storeDetailAddress = storeDetailAddress;
        }

        public void setStoreNo(String storeNo) {
            this.storeNo = storeNo;
        }

        public void setStoreTel(String storeTel) {
            this.storeTel = storeTel;
        }

        public void setMangerTel(Object mangerTel) {
            this.mangerTel = mangerTel;
        }

        public void setMangerName(Object mangerName) {
            this.mangerName = mangerName;
        }

        public void setAreaPath(String areaPath) {
            this.areaPath = areaPath;
        }

        public void setAddressCity(String addressCity) {
            this.addressCity = addressCity;
        }

        public void setAddressCounty(String addressCounty) {
            this.addressCounty = addressCounty;
        }

        public void setAddressProvince(String addressProvince) {
            this.addressProvince = addressProvince;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public void setStoreMeasure(String storeMeasure) {
            this.storeMeasure = storeMeasure;
        }

        public void setStoreLat(double storeLat) {
            this.storeLat = storeLat;
        }

        public void setStoreLng(double storeLng) {
            this.storeLng = storeLng;
        }

        public void setStoreRemark(String storeRemark) {
            this.storeRemark = storeRemark;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setDevice(List<DeviceBean> device) {
            this.device = device;
        }

        /**
         * One device channel entry; channelNo and channelStatus are ints, so each reads 0 when
         * unset.
         */
        public static class DeviceBean {

            private String deviceName;
            private String deviceId;
            private int channelNo;
            private int channelStatus;
            private String deviceSerial;
            private String deviceModel;
            /**
             * Held as plain text and returned unchanged by its getter.
             */
            private String deviceVerificationCode;
            private String channelName;
            private String channelPicUrl;
            private String channelId;
            /**
             * Starts false and changes only through setCheck; no other field feeds it.
             */
            private boolean isCheck;

            /**
             * Under JavaBean rules this accessor pair names the property check, while the field
             * itself is isCheck, so tools that bind by field and tools that bind by accessor see
             * different names.
             */
            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public int getChannelNo() {
                return channelNo;
            }

            public int getChannelStatus() {
                return channelStatus;
            }

            public String getDeviceSerial() {
                return deviceSerial;
            }

            public String getDeviceModel() {
                return deviceModel;
            }

            public String getDeviceVerificationCode() {
                return deviceVerificationCode;
            }

            public String getChannelName() {
                return channelName;
            }

            public String getChannelPicUrl() {
                return channelPicUrl;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setChannelNo(int channelNo) {
                this.channelNo = channelNo;
            }

            public void setChannelStatus(int channelStatus) {
                this.channelStatus = channelStatus;
            }

            public void setDeviceSerial(String deviceSerial) {
                this.deviceSerial = deviceSerial;
            }

            public void setDeviceModel(String deviceModel) {
                this.deviceModel = deviceModel;
            }

            public void setDeviceVerificationCode(String deviceVerificationCode) {
                this.deviceVerificationCode = deviceVerificationCode;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public void setChannelPicUrl(String channelPicUrl) {
                this.channelPicUrl = channelPicUrl;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }
        }
    }
}
