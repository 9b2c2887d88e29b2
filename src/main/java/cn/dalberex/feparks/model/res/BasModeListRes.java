/*
 * Wraps an int maxNum and a list of mode entries, each holding ids, names, times and three device
 * fields. Nothing here checks the list size against maxNum; both are stored as given.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class BasModeListRes {


    /**
     * Primitive int, so it reads 0 when never set, which cannot be told apart from a stored 0.
     */
    private int maxNum;
    private List<ListBean> list;

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested so list elements can be created on their own; every field is a reference, so
     * an entry that was never filled holds only nulls.
     */
    public static class ListBean {

        /**
         * Declared Object rather than a typed list like the lists in BasModeInfoRes, so reading
         * these three device fields needs a runtime type check before any cast.
         */
        private Object airList;
        private String createTime;
        private Object curtainList;
        private String dfId;
        private String id;
        private Object lampList;
        private String modeName;
        private String modeType;
        private String modeUrl;
        /**
         * updateTime is Object while createTime is a String, so the two times cannot be compared
         * directly without first converting them.
         */
        private Object updateTime;
        private String userId;
        public Object getAirList() {
            return airList;
        }

        public void setAirList(Object airList) {
            this.airList = airList;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getCurtainList() {
            return curtainList;
        }

        public void setCurtainList(Object curtainList) {
            this.curtainList = curtainList;
        }

        public String getDfId() {
            return dfId;
        }

        public void setDfId(String dfId) {
            this.dfId = dfId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getLampList() {
            return lampList;
        }

        public void setLampList(Object lampList) {
            this.lampList = lampList;
        }

        public String getModeName() {
            return modeName;
        }

        public void setModeName(String modeName) {
            this.modeName = modeName;
        }

        public String getModeType() {
            return modeType;
        }

        public void setModeType(String modeType) {
            this.modeType = modeType;
        }

        public String getModeUrl() {
            return modeUrl;
        }

        public void setModeUrl(String modeUrl) {
            this.modeUrl = modeUrl;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
