/*
 * Request body with one area string fixed at construction.
 */
package cn.dalberex.feparks.model.req;

public class FloorSelectReq {

    private String area;

    public FloorSelectReq(String area) {
        this.area = area;
    }
}
