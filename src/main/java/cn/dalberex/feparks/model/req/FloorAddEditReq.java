/*
 * Request bean describing a floor span in an area: start and end floor values with their names,
 * and an id, all strings, plus the inherited registration id.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

public class FloorAddEditReq extends BaseReq {



    private String area;
    /**
     * Snake-case names are kept in the fields and accessors alike, so field-based and getter-based
     * serializers produce the same keys.
     */
    private String end_floor;
    private String end_name;
    /**
     * No constructor sets it, so it stays null unless setId is called.
     */
    private String id;
    private String start_floor;
    private String start_name;

    public String getArea() {
        return area;
    }

    public String getEnd_floor() {
        return end_floor;
    }

    public String getEnd_name() {
        return end_name;
    }

    public String getId() {
        return id;
    }

    public String getStart_floor() {
        return start_floor;
    }

    public String getStart_name() {
        return start_name;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setEnd_floor(String end_floor) {
        this.end_floor = end_floor;
    }

    public void setEnd_name(String end_name) {
        this.end_name = end_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStart_floor(String start_floor) {
        this.start_floor = start_floor;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
    }
}
