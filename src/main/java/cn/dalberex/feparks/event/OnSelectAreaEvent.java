/*
 * Carries a selection given by a type, a floor id and an area id; all three are set at
 * construction and each can be replaced through its setter.
 */
package cn.dalberex.feparks.event;

public class OnSelectAreaEvent {
    private String type;
    private String floorId;
    private String areaId;

    /**
     * The argument order is type, floor, area, and swapping floorId and areaId still compiles
     * because all three are strings.
     */
    public OnSelectAreaEvent(String type, String floorId, String areaId) {
        this.type = type;
        this.floorId = floorId;
        this.areaId = areaId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getType() {
        return type;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
