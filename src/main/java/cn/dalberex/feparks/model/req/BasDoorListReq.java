/*
 * Wraps a systemId string and, unlike most request beans here, doesn't extend BaseReq, so no
 * registration id is attached.
 */
package cn.dalberex.feparks.model.req;

public class BasDoorListReq {
    public BasDoorListReq(String systemId) {
        this.systemId = systemId;
    }

    /**
     * Has no getter, so only code that reads fields directly sees it.
     */
    private String systemId;
}
