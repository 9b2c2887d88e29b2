/*
 * Holds the same id and modeType pair as ModeOperateReq but doesn't extend BaseReq, so it carries
 * no registration id; choosing between the two decides whether that id is attached.
 */
package cn.dalberex.feparks.model.req;


public class ModeGetDeleteReq {


    private String id;
    private String modeType;

    public ModeGetDeleteReq(String id, String modeType) {
        this.id = id;
        this.modeType = modeType;
    }

    public String getId() {
        return id;
    }

    public String getModeType() {
        return modeType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }
}
