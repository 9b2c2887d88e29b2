/*
 * Builds the body for saving a mode: a name, id, type and dfId, plus three device lists for lamps,
 * air units and curtains, on top of the inherited registration id. Each list element is its own
 * nested bean type with the same seven strings and a list of key/int-value attributes. Each
 * element type declares its own AttributeListBean, so attribute objects from one list can't be put
 * into another. Lists are stored as given, so the caller keeps ownership and later edits to them
 * show up here.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

import java.util.List;


public class ModeSaveReq extends BaseReq {


    private String modeName;
    /**
     * No constructor sets these values; each starts null until its setter runs.
     */
    private String id;
    private String modeType;
    private String dfId;
    /**
     * Null until setLampList runs, so a mode without lamps holds null rather than an empty list
     * unless the caller sets one; the air and curtain lists behave the same way.
     */
    private List<LampListBean> lampList;
    private List<AirListBean> airList;
    private List<CurtainListBean> curtainList;

    public String getModeName() {
        return modeName;
    }

    public String getId() {
        return id;
    }

    public String getModeType() {
        return modeType;
    }

    public String getDfId() {
        return dfId;
    }

    public List<LampListBean> getLampList() {
        return lampList;
    }

    public List<AirListBean> getAirList() {
        return airList;
    }

    public List<CurtainListBean> getCurtainList() {
        return curtainList;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }

    public void setDfId(String dfId) {
        this.dfId = dfId;
    }

    public void setLampList(List<LampListBean> lampList) {
        this.lampList = lampList;
    }

    public void setAirList(List<AirListBean> airList) {
        this.airList = airList;
    }

    public void setCurtainList(List<CurtainListBean> curtainList) {
        this.curtainList = curtainList;
    }

    /**
     * Air unit entry; unlike the lamp and curtain beans it exposes name only through getDeviceName
     * and the attribute list only through getAttributes, with no getName or getAttributeList
     * aliases.
     */
    public static class AirListBean {


        private String floorName;
        private String deviceKey;
        /**
         * The field is name while the accessors say DeviceName, so a field-based serializer writes
         * the key name and a getter-based one writes deviceName.
         */
        private String name;
        private String deviceType;
        private String floorSysId;
        private String systemId;
        private String floorType;

        /**
         * Reached through getAttributes and setAttributes, so field-based and getter-based
         * serializers differ in the key they use for this list.
         */
        private List<AttributeListBean> attributeList;

        public String getFloorName() {
            return floorName;
        }

        public String getDeviceKey() {
            return deviceKey;
        }

        public String getDeviceName() {
            return name;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getFloorSysId() {
            return floorSysId;
        }

        public String getSystemId() {
            return systemId;
        }

        public String getFloorType() {
            return floorType;
        }

        public List<AttributeListBean> getAttributes() {
            return attributeList;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public void setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
        }

        public void setDeviceName(String name) {
            this.name = name;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setFloorSysId(String floorSysId) {
            this.floorSysId = floorSysId;
        }

        public void setSystemId(String systemId) {
            this.systemId = systemId;
        }

        public void setFloorType(String floorType) {
            this.floorType = floorType;
        }

        public void setAttributes(List<AttributeListBean> attributeList) {
            this.attributeList = attributeList;
        }

        /**
         * One attribute as a key with an int value; value reads 0 when never set, so an absent
         * value and an explicit 0 look alike.
         */
        public static class AttributeListBean {
            private String key;
            /**
             * An int rather than a String, so a fractional or non-numeric setting can't be held
             * here.
             */
            private int value;

            public String getKey() {
                return key;
            }

            public int getValue() {
                return value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }

    /**
     * Curtain entry with the same fields as AirListBean, but it offers both naming styles: getName
     * and getDeviceName read the same field, as do getAttributes and getAttributeList.
     */
    public static class CurtainListBean {


        private String floorName;
        private String deviceKey;
        private String name;
        private String deviceType;
        private String floorSysId;
        private String systemId;
        private String floorType;

        private List<AttributeListBean> attributeList;

        public String getFloorName() {
            return floorName;
        }

        public String getDeviceKey() {
            return deviceKey;
        }

        /**
         * Reads the same field as getName, so both return whatever the later of setName or
         * setDeviceName stored.
         */
        public String getDeviceName() {
            return name;
        }

        public String getName() {
            return name;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getFloorSysId() {
            return floorSysId;
        }

        public String getSystemId() {
            return systemId;
        }

        public String getFloorType() {
            return floorType;
        }

        public List<AttributeListBean> getAttributes() {
            return attributeList;
        }

        public List<AttributeListBean> getAttributeList() {
            return attributeList;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public void setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
        }

        /**
         * Writes the same field as setName, so the later call wins: setName("A") followed by
         * setDeviceName("B") leaves both getters returning "B".
         */
        public void setDeviceName(String name) {
            this.name = name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setFloorSysId(String floorSysId) {
            this.floorSysId = floorSysId;
        }

        public void setSystemId(String systemId) {
            this.systemId = systemId;
        }

        public void setFloorType(String floorType) {
            this.floorType = floorType;
        }

        public void setAttributes(List<AttributeListBean> attributeList) {
            this.attributeList = attributeList;
        }

        /**
         * Alias of setAttributes; both replace the single attributeList field, and passing null
         * clears it for both getters.
         */
        public void setAttributeList(List<AttributeListBean> attributeList) {
            this.attributeList = attributeList;
        }

        /**
         * Distinct from the AttributeListBean types nested in AirListBean and LampListBean despite
         * the identical shape, so instances can't move between lists without copying.
         */
        public static class AttributeListBean {
            private String key;
            private int value;

            public String getKey() {
                return key;
            }

            public int getValue() {
                return value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }

    /**
     * Lamp entry, shaped exactly like CurtainListBean, including the paired name and
     * attribute-list accessors.
     */
    public static class LampListBean {


        private String floorName;
        private String deviceKey;
        private String name;
        private String deviceType;
        private String floorSysId;
        private String systemId;
        private String floorType;

        private List<AttributeListBean> attributeList;

        public String getFloorName() {
            return floorName;
        }

        public String getDeviceKey() {
            return deviceKey;
        }

        /**
         * Alias of getName; both read the single name field.
         */
        public String getDeviceName() {
            return name;
        }

        public String getName() {
            return name;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getFloorSysId() {
            return floorSysId;
        }

        public String getSystemId() {
            return systemId;
        }

        public String getFloorType() {
            return floorType;
        }

        public List<AttributeListBean> getAttributes() {
            return attributeList;
        }

        public List<AttributeListBean> getAttributeList() {
            return attributeList;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public void setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
        }

        /**
         * Shares the name field with setName, so whichever runs last decides what both getters
         * return.
         */
        public void setDeviceName(String name) {
            this.name = name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setFloorSysId(String floorSysId) {
            this.floorSysId = floorSysId;
        }

        public void setSystemId(String systemId) {
            this.systemId = systemId;
        }

        public void setFloorType(String floorType) {
            this.floorType = floorType;
        }

        public void setAttributes(List<AttributeListBean> attributeList) {
            this.attributeList = attributeList;
        }

        /**
         * Same effect as setAttributes; both getters then return the list passed here.
         */
        public void setAttributeList(List<AttributeListBean> attributeList) {
            this.attributeList = attributeList;
        }

        /**
         * Its own attribute type again, with the same key/int shape as the others but not
         * assignable to them.
         */
        public static class AttributeListBean {
            private String key;
            /**
             * Primitive int, so it reads 0 until setValue runs.
             */
            private int value;

            public String getKey() {
                return key;
            }

            public int getValue() {
                return value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
