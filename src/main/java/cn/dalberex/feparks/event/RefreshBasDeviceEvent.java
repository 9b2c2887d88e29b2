/*
 * Carries an int device type and an int mode, both set at construction and each replaceable
 * through its setter.
 */
package cn.dalberex.feparks.event;

public class RefreshBasDeviceEvent {
    /**
     * Named codes for the type field; neither the constructor nor setType checks that a value is
     * one of them, so any int is accepted.
     */
    public static final int TYPE_AIR = 2;
    public static final int TYPE_CURTAIN = 3;
    public static final int TYPE_LAMP = 4;

    private int type;
    private int mode;

    public RefreshBasDeviceEvent(int type, int mode) {
        this.type = type;
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public int getType() {
        return type;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
