/*
 * Carries one triggerParam string that can be set but has no getter, so it is read only through
 * reflection.
 */
package cn.dalberex.feparks.model.fms;

public class FMSFilePreviewBean {

    private String triggerParam;

    public void setTriggerParam(String triggerParam) {
        this.triggerParam = triggerParam;
    }
}
