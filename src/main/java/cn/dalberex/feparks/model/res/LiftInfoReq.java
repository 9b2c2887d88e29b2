/*
 * Request body carrying one area string, fixed at construction.
 */
package cn.dalberex.feparks.model.res;

public class LiftInfoReq {

    private String area;

    public LiftInfoReq(String area) {
        this.area = area;
    }
}
