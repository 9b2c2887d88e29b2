/*
 * Describes a selection of a floor and a region by id and name, with an optional type string and a
 * boolean isChangeToFloor flag. Both constructors fill the ids and names, and only the second one
 * also sets type.
 */
package cn.dalberex.feparks.event;

public class OnAreaSelectEvent {
    /**
     * Defaults to false because neither constructor sets it; only setChangeToFloor changes it.
     */
    private boolean isChangeToFloor;
    private String floorId;
    private String floorName;
    private String regionId;
    private String regionName;
    private String type;

    /**
     * Leaves type null; use the five-argument constructor when a type is needed.
     */
    public OnAreaSelectEvent(String floorId, String floorName, String regionId, String regionName) {
        this.floorId = floorId;
        this.floorName = floorName;
        this.regionId = regionId;
        this.regionName = regionName;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getType() {
        return type;
    }

    public boolean isChangeToFloor() {
        return isChangeToFloor;
    }

    public void setChangeToFloor(boolean changeToFloor) {
        isChangeToFloor = changeToFloor;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Same as the four-argument constructor but also stores type. Type comes first, and all five
     * parameters are strings, so values passed in the wrong position still compile.
     */
    public OnAreaSelectEvent(String type, String floorId, String floorName, String regionId, String regionName) {
        this.type = type;
        this.floorId = floorId;
        this.floorName = floorName;
        this.regionId = regionId;
        this.regionName = regionName;
    }
}
