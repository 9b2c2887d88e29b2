/*
 * Device type entry: a numeric type, a key and a display name set at construction, plus a
 * selection flag.
 */
package cn.dalberex.feparks.model;

public class DeviceTypeBean {

    private int type;

    private String key;

    private String name;

    /**
     * No setter exists, so this stays false unless reflective code changes it.
     */
    private boolean select;

    public DeviceTypeBean(int type, String key, String name) {
        this.type = type;
        this.key = key;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}
