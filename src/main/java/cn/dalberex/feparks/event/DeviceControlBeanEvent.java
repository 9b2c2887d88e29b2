/*
 * Mutable holder for a device's control data: strings that identify the device, its area, floor,
 * door and system, plus a list of key/value attribute pairs. The class declares no constructor, so
 * only the implicit no-argument one exists, every field starts null and each is filled only
 * through its setter.
 */
package cn.dalberex.feparks.event;

import java.util.List;

public class DeviceControlBeanEvent {

    private String areaSystemId;
    private String areaType;
    /**
     * The getter and setter pass this same list reference along, so a change made to the list on
     * either side shows up on the other; the field stays null until setAttributeList is called.
     */
    private List<AttributeListBean> attributeList;
    private String deviceKey;
    private String deviceName;
    private String deviceType;
    private String doorKey;
    private String floorType;
    private String systemId;

    public String getAreaSystemId() {
        return areaSystemId;
    }

    public String getAreaType() {
        return areaType;
    }

    public List<AttributeListBean> getAttributeList() {
        return attributeList;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDoorKey() {
        return doorKey;
    }

    public String getFloorType() {
        return floorType;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setAreaSystemId(String areaSystemId) {
        this.areaSystemId = areaSystemId;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setAttributeList(List<AttributeListBean> attributeList) {
        this.attributeList = attributeList;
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

    public void setDoorKey(String doorKey) {
        this.doorKey = doorKey;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    /**
     * A static nested pair of strings, so it can be created without an outer event instance; both
     * key and value start null and are set only through the setters.
     */
    public static class AttributeListBean {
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
