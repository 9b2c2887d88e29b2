/*
 * Holds the type, name and door key of a device picked on a map; all three are set together in the
 * constructor and each can be replaced through its setter.
 */
package cn.dalberex.feparks.event;

public class BasOnDeviceClickByMapEvent {
    private String type;
    private String name;
    private String doorKey;

    /**
     * No argument is checked, so any of the three values may be null.
     */
    public BasOnDeviceClickByMapEvent(String type, String name, String doorKey) {
        this.type = type;
        this.name = name;
        this.doorKey = doorKey;
    }

    public String getDoorKey() {
        return doorKey;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setDoorKey(String doorKey) {
        this.doorKey = doorKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
