/*
 * Plain data holder for three lists of device records, each record holding its own list of
 * attribute entries. No method transforms, checks or derives anything, so every value read back is
 * exactly what was last stored. Getters hand out the stored list itself and setters keep the
 * caller's list without copying it, so later edits through either reference are seen by both. The
 * three record classes share field names but are separate types, as are their three attribute
 * classes, so a list of one kind cannot be assigned to another kind's field.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class BasModeInfoRes {


    /**
     * All three lists start null and stay null until their setter runs, so any caller that
     * iterates them needs a null check first.
     */
    private List<AirListBean> airList;
    private List<CurtainListBean> curtainList;
    private List<LampListBean> lampList;

    /**
     * Returns the stored reference, not a copy, so adding to or clearing the returned list changes
     * this object's contents as well.
     */
    public List<AirListBean> getAirList() {
        return airList;
    }

    public List<CurtainListBean> getCurtainList() {
        return curtainList;
    }

    public List<LampListBean> getLampList() {
        return lampList;
    }

    /**
     * Keeps the passed list as given, null included; because no copy is taken, the caller's later
     * changes to that list show through getAirList.
     */
    public void setAirList(List<AirListBean> airList) {
        this.airList = airList;
    }

    public void setCurtainList(List<CurtainListBean> curtainList) {
        this.curtainList = curtainList;
    }

    public void setLampList(List<LampListBean> lampList) {
        this.lampList = lampList;
    }

    /**
     * Static nested class, so an instance can be built on its own, as in new
     * BasModeInfoRes.AirListBean(), without any outer object.
     */
    public static class AirListBean {

        private String deviceKey;
        private String deviceName;
        private String deviceType;
        /**
         * Declared Object, so it may hold a String, a number, another object or null; a cast
         * without an instanceof check can throw ClassCastException.
         */
        private Object floorName;
        private String floorType;
        /**
         * groupFlg is also untyped Object, so the same type check applies before reading it as a
         * flag or as text.
         */
        private Object groupFlg;
        private String id;
        private String modeId;
        /**
         * openStatu is text, not a boolean, so tests on it must compare string contents with
         * equals rather than ==.
         */
        private String openStatu;
        /**
         * Each element is the AttributesBean defined below; the list may be null or empty when no
         * attributes were stored.
         */
        private List<AttributesBean> attributes;

        public String getDeviceKey() {
            return deviceKey;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public Object getFloorName() {
            return floorName;
        }

        public String getFloorType() {
            return floorType;
        }

        public Object getGroupFlg() {
            return groupFlg;
        }

        public String getId() {
            return id;
        }

        public String getModeId() {
            return modeId;
        }

        public String getOpenStatu() {
            return openStatu;
        }

        public List<AttributesBean> getAttributes() {
            return attributes;
        }

        public void setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setFloorName(Object floorName) {
            this.floorName = floorName;
        }

        public void setFloorType(String floorType) {
            this.floorType = floorType;
        }

        public void setGroupFlg(Object groupFlg) {
            this.groupFlg = groupFlg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModeId(String modeId) {
            this.modeId = modeId;
        }

        public void setOpenStatu(String openStatu) {
            this.openStatu = openStatu;
        }

        public void setAttributes(List<AttributesBean> attributes) {
            this.attributes = attributes;
        }

        /**
         * One attribute entry; five of its seven fields are Object, so each value keeps the
         * runtime type it was stored with.
         */
        public static class AttributesBean {

            /**
             * attKey and attValue are untyped, so a numeric value could be an Integer, Long or
             * Double; compare it through Number or its text rather than assuming one class.
             */
            private Object attKey;
            private Object attValue;
            /**
             * deviceId is Object while id is a String, and nothing here converts one into the
             * other.
             */
            private Object deviceId;
            private String deviceType;
            private Object floor;
            private String id;
            private Object modeType;

            public Object getAttKey() {
                return attKey;
            }

            public Object getAttValue() {
                return attValue;
            }

            public Object getDeviceId() {
                return deviceId;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public Object getFloor() {
                return floor;
            }

            public String getId() {
                return id;
            }

            public Object getModeType() {
                return modeType;
            }

            public void setAttKey(Object attKey) {
                this.attKey = attKey;
            }

            public void setAttValue(Object attValue) {
                this.attValue = attValue;
            }

            public void setDeviceId(Object deviceId) {
                this.deviceId = deviceId;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setFloor(Object floor) {
                this.floor = floor;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setModeType(Object modeType) {
                this.modeType = modeType;
            }
        }
    }

    /**
     * Distinct from AirListBean and LampListBean despite matching field names, with no shared
     * supertype besides Object, so shared handling has to be written per type.
     */
    public static class CurtainListBean {

        private String deviceKey;
        private String deviceName;
        private String deviceType;
        private Object floorName;
        /**
         * Declared Object here, while the air and lamp records declare floorType as String;
         * reading it as text needs a type check or String.valueOf.
         */
        private Object floorType;
        private Object groupFlg;
        private String id;
        private String modeId;
        private String openStatu;
        /**
         * Element type is AttributesBeanXX, not AttributesBean, so attribute lists cannot move
         * between record types without copying each entry into the other class.
         */
        private List<AttributesBeanXX> attributes;

        public String getDeviceKey() {
            return deviceKey;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public Object getFloorName() {
            return floorName;
        }

        public Object getFloorType() {
            return floorType;
        }

        public Object getGroupFlg() {
            return groupFlg;
        }

        public String getId() {
            return id;
        }

        public String getModeId() {
            return modeId;
        }

        public String getOpenStatu() {
            return openStatu;
        }

        public List<AttributesBeanXX> getAttributes() {
            return attributes;
        }

        public void setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setFloorName(Object floorName) {
            this.floorName = floorName;
        }

        public void setFloorType(Object floorType) {
            this.floorType = floorType;
        }

        public void setGroupFlg(Object groupFlg) {
            this.groupFlg = groupFlg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModeId(String modeId) {
            this.modeId = modeId;
        }

        public void setOpenStatu(String openStatu) {
            this.openStatu = openStatu;
        }

        public void setAttributes(List<AttributesBeanXX> attributes) {
            this.attributes = attributes;
        }

        /**
         * Field for field the same as AttributesBean, but a separate class, so an AttributesBean
         * instance is not assignable where this type is expected.
         */
        public static class AttributesBeanXX {

            private Object attKey;
            private Object attValue;
            private Object deviceId;
            private String deviceType;
            private Object floor;
            private String id;
            private Object modeType;

            public Object getAttKey() {
                return attKey;
            }

            public Object getAttValue() {
                return attValue;
            }

            public Object getDeviceId() {
                return deviceId;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public Object getFloor() {
                return floor;
            }

            public String getId() {
                return id;
            }

            public Object getModeType() {
                return modeType;
            }

            public void setAttKey(Object attKey) {
                this.attKey = attKey;
            }

            public void setAttValue(Object attValue) {
                this.attValue = attValue;
            }

            public void setDeviceId(Object deviceId) {
                this.deviceId = deviceId;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setFloor(Object floor) {
                this.floor = floor;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setModeType(Object modeType) {
                this.modeType = modeType;
            }
        }
    }

    /**
     * Same field types as AirListBean, floorType included, yet a separate class with its own
     * attribute type AttributesBeanX.
     */
    public static class LampListBean {

        private String deviceKey;
        private String deviceName;
        private String deviceType;
        private Object floorName;
        private String floorType;
        private Object groupFlg;
        private String id;
        private String modeId;
        private String openStatu;
        /**
         * Holds AttributesBeanX entries; null until setAttributes is called.
         */
        private List<AttributesBeanX> attributes;

        public String getDeviceKey() {
            return deviceKey;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public Object getFloorName() {
            return floorName;
        }

        public String getFloorType() {
            return floorType;
        }

        public Object getGroupFlg() {
            return groupFlg;
        }

        public String getId() {
            return id;
        }

        public String getModeId() {
            return modeId;
        }

        public String getOpenStatu() {
            return openStatu;
        }

        public List<AttributesBeanX> getAttributes() {
            return attributes;
        }

        public void setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setFloorName(Object floorName) {
            this.floorName = floorName;
        }

        public void setFloorType(String floorType) {
            this.floorType = floorType;
        }

        public void setGroupFlg(Object groupFlg) {
            this.groupFlg = groupFlg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModeId(String modeId) {
            this.modeId = modeId;
        }

        public void setOpenStatu(String openStatu) {
            this.openStatu = openStatu;
        }

        public void setAttributes(List<AttributesBeanX> attributes) {
            this.attributes = attributes;
        }

        /**
         * Third copy of the attribute shape; values are stored without conversion, so each Object
         * field reads back as the runtime type it was given.
         */
        public static class AttributesBeanX {

            private Object attKey;
            private Object attValue;
            private Object deviceId;
            private String deviceType;
            private Object floor;
            private String id;
            private Object modeType;

            public Object getAttKey() {
                return attKey;
            }

            public Object getAttValue() {
                return attValue;
            }

            public Object getDeviceId() {
                return deviceId;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public Object getFloor() {
                return floor;
            }

            public String getId() {
                return id;
            }

            public Object getModeType() {
                return modeType;
            }

            public void setAttKey(Object attKey) {
                this.attKey = attKey;
            }

            public void setAttValue(Object attValue) {
                this.attValue = attValue;
            }

            public void setDeviceId(Object deviceId) {
                this.deviceId = deviceId;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setFloor(Object floor) {
                this.floor = floor;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setModeType(Object modeType) {
                this.modeType = modeType;
            }
        }
    }
}
