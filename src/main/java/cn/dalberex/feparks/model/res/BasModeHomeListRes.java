/*
 * Holds a list of modes together with an area image and a maximum count. Each ListBean describes
 * one mode by id, name, type, address, user id and creation time, while its device lists and
 * several other fields are typed Object. Unlike the device list response, none of these classes
 * implements Serializable.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

/**
 * 灯和空调模式列表
 */

public class BasModeHomeListRes {

    private String areaImg;
    /**
     * An int that reads 0 when absent; nothing here checks the list size against it.
     */
    private int maxNum;
    private List<ListBean> list;

    public String getAreaImg() {
        return areaImg;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setAreaImg(String areaImg) {
        this.areaImg = areaImg;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * The air, curtain and lamp lists are typed Object, not lists of beans, so callers must
         * cast or inspect them before use.
         */
        private Object airList;
        /**
         * createTime is a String while updateTime is an Object, so callers read the two times
         * differently.
         */
        private String createTime;
        private Object curtainList;
        /**
         * Typed Object like updateTime below, so any value, or none, is accepted.
         */
        private Object dfId;
        private String id;
        private Object lampList;
        private String modeName;
        private String modeType;
        private String modeUrl;
        private Object updateTime;
        /**
         * Id string kept as given; this class does not check it.
         */
        private String userId;

        public Object getAirList() {
            return airList;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getCurtainList() {
            return curtainList;
        }

        public Object getDfId() {
            return dfId;
        }

        public String getId() {
            return id;
        }

        public Object getLampList() {
            return lampList;
        }

        public String getModeName() {
            return modeName;
        }

        public String getModeType() {
            return modeType;
        }

        public String getModeUrl() {
            return modeUrl;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setAirList(Object airList) {
            this.airList = airList;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCurtainList(Object curtainList) {
            this.curtainList = curtainList;
        }

        public void setDfId(Object dfId) {
            this.dfId = dfId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLampList(Object lampList) {
            this.lampList = lampList;
        }

        public void setModeName(String modeName) {
            this.modeName = modeName;
        }

        public void setModeType(String modeType) {
            this.modeType = modeType;
        }

        public void setModeUrl(String modeUrl) {
            this.modeUrl = modeUrl;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
