/*
 * Request body with one modeKind string fixed at construction.
 */
package cn.dalberex.feparks.model.req;

public class BasModeHomeListReq {

    private String modeKind;

    public BasModeHomeListReq(String modeKind) {
        this.modeKind = modeKind;
    }
}
