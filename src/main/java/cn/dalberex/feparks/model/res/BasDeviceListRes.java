/*
 * Holds a device list for an area, with a floor type and a loading time, where each device is a
 * ListBean with key/value attribute pairs. Every class here implements Serializable, so the object
 * graph can go through Java serialization as long as the list implementations and the Object-typed
 * categoryId are serializable too. Besides its descriptive fields, each ListBean carries a
 * selected flag, two progress flags and a progress int that callers set and read through their own
 * accessors.
 */
package cn.dalberex.feparks.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * 区域设备列表返回模型
 */

public class BasDeviceListRes implements Serializable{

    private String floorType;
    private List<ListBean> list;
    /**
     * An int that reads 0 when absent; the class puts no unit or range on it.
     */
    private int loadingTime;

    public String getFloorType() {
        return floorType;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getLoadingTime() {
        return loadingTime;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setLoadingTime(int loadingTime) {
        this.loadingTime = loadingTime;
    }

    public static class ListBean implements Serializable{

        /**
         * Typed Object, so whatever value it holds must itself be serializable for the whole graph
         * to serialize.
         */
        private Object categoryId;
        private String deviceKey;
        private String deviceType;
        private String floorName;
        private String floorSysId;
        private String floorType;
        /**
         * Named with an underscore, and its getter and setter keep that underscore.
         */
        private String group_flg;
        private String id;
        private String moduleId;
        private String name;
        private String systemId;
        /**
         * Attributes as key/value string pairs, kept in the order of the list given; duplicate
         * keys are not merged.
         */
        private List<AttributeListBean> attributeList;

        /**
         * Defaults to false and is read through isSelect(), which has the same name as the field.
         */
        private boolean isSelect;

        /**是否正在进行中*/
        private boolean isProgressIng;

        /**是否需要进度显示*/
        private boolean isNeedProgress;

        /**
         * Plain int with no bounds check; nothing here ties it to the two progress flags, so
         * callers must keep them consistent themselves.
         */
        private int progress;

        public Object getCategoryId() {
            return categoryId;
        }

        public String getDeviceKey() {
            return deviceKey;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getFloorName() {
            return floorName;
        }

        public String getFloorSysId() {
            return floorSysId;
        }

        public String getFloorType() {
            return floorType;
        }

        public String getGroup_flg() {
            return group_flg;
        }

        public String getId() {
            return id;
        }

        public String getModuleId() {
            return moduleId;
        }

        public String getName() {
            return name;
        }

        public String getSystemId() {
            return systemId;
        }

        public List<AttributeListBean> getAttributeList() {
            return attributeList;
        }

        public void setCategoryId(Object categoryId) {
            this.categoryId = categoryId;
        }

        public void setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public void setFloorSysId(String floorSysId) {
            this.floorSysId = floorSysId;
        }

        public void setFloorType(String floorType) {
            this.floorType = floorType;
        }

        public void setGroup_flg(String group_flg) {
            this.group_flg = group_flg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSystemId(String systemId) {
            this.systemId = systemId;
        }

        public void setAttributeList(List<AttributeListBean> attributeList) {
            this.attributeList = attributeList;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public boolean isProgressIng() {
            return isProgressIng;
        }

        /**
         * The parameter name differs from the field, so the assignment needs no this prefix; the
         * same holds for setNeedProgress below.
         */
        public void setProgressIng(boolean progressIng) {
            isProgressIng = progressIng;
        }

        public boolean isNeedProgress() {
            return isNeedProgress;
        }

        public void setNeedProgress(boolean needProgress) {
            isNeedProgress = needProgress;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * One attribute as a key string and a value string, both kept as given.
         */
        public static class AttributeListBean implements Serializable{

            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
