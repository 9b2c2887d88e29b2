/*
 * Pairs a scan result string with the triggerParam string that FMSPhotoSelect and
 * FMSFileUploadResult also carry.
 */
package cn.dalberex.feparks.model.fms;

public class FMSQrScanResult {



    /**
     * Null until setResult runs.
     */
    private String result;
    private String triggerParam;

    public String getResult() {
        return result;
    }

    public String getTriggerParam() {
        return triggerParam;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTriggerParam(String triggerParam) {
        this.triggerParam = triggerParam;
    }
}
