/*
 * Carries a multipleNum count together with a triggerParam string, with no checks on either.
 */
package cn.dalberex.feparks.model.fms;

public class FMSPhotoSelect {



    /**
     * Primitive int, so it is 0 when never set; no lower or upper bound is enforced.
     */
    private int multipleNum;
    private String triggerParam;

    public int getMultipleNum() {
        return multipleNum;
    }

    public String getTriggerParam() {
        return triggerParam;
    }

    public void setMultipleNum(int multipleNum) {
        this.multipleNum = multipleNum;
    }

    public void setTriggerParam(String triggerParam) {
        this.triggerParam = triggerParam;
    }
}
