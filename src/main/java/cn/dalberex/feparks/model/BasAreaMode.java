/*
 * Pairs a floor and an area, each given by a system id and a display name, all fixed at
 * construction.
 */
package cn.dalberex.feparks.model;

public class BasAreaMode {

    private String floorSystemId;

    private String floorName;

    private String areaSystemId;

    private String areaName;

    /**
     * The argument order is floor id, area id, floor name, area name, which differs from the field
     * order; all four are strings, so swapped arguments still compile.
     */
    public BasAreaMode(String floorSystemId, String areaSystemId, String floorName, String areaName) {
        this.floorSystemId = floorSystemId;
        this.areaSystemId = areaSystemId;
        this.floorName = floorName;
        this.areaName = areaName;
    }

    public String getFloorSystemId() {
        return floorSystemId;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getAreaSystemId() {
        return areaSystemId;
    }

    public String getAreaName() {
        return areaName;
    }
}
