/*
 * Request bean giving an area and a start and end floor as strings, along with the inherited
 * registration id.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;


public class CallLiftReq extends BaseReq {


    private String area;
    private String startFloor;
    private String endFloor;

    /**
     * Arguments run area, start floor, end floor; all three share the type String, so the compiler
     * can't catch a swapped pair.
     */
    public CallLiftReq(String area, String startFloor, String endFloor) {
        this.area = area;
        this.startFloor = startFloor;
        this.endFloor = endFloor;
    }

    public String getArea() {
        return area;
    }

    public String getEndFloor() {
        return endFloor;
    }

    public String getStartFloor() {
        return startFloor;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setEndFloor(String endFloor) {
        this.endFloor = endFloor;
    }

    public void setStartFloor(String startFloor) {
        this.startFloor = startFloor;
    }
}
