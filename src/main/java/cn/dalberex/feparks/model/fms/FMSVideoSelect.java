/*
 * One triggerParam string with only a getter, filled reflectively.
 */
package cn.dalberex.feparks.model.fms;

public class FMSVideoSelect {

    private String triggerParam;

    public String getTriggerParam() {
        return triggerParam;
    }
}
