/*
 * Device command request built with setters: target system id, type, device key and floor type,
 * plus a list of key-to-integer attribute pairs. Callers fill each field before sending; any unset
 * string or list stays null.
 */
package cn.dalberex.feparks.model.req;

import java.util.List;

public class OperateDeviceReq {

    private String systemId;

    private String type;

    private String deviceKey;

    private String floorType;

    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<AttributesBean> attributes;

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }

    public void setAttributes(List<AttributesBean> attributes) {
        this.attributes = attributes;
    }

    /**
     * One attribute to set; the value is an int, so non-integer settings cannot be expressed here.
     */
    public static class AttributesBean {

        private String key;

        /**
         * Stays 0 when setValue is never called.
         */
        private int value;

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
