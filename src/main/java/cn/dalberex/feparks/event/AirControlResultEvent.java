/*
 * Holds a device key and an optional system id as a plain mutable value object, with no behaviour
 * beyond storing and returning the two strings.
 */
package cn.dalberex.feparks.event;

public class AirControlResultEvent {

    private String deviceKey;
    private String systemId;

    public AirControlResultEvent(String deviceKey, String systemId) {
        this.deviceKey = deviceKey;
        this.systemId = systemId;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    /**
     * This constructor leaves systemId null, so callers of getSystemId must handle a missing id.
     */
    public AirControlResultEvent(String deviceKey){
        this.deviceKey = deviceKey;
    }
}
