/*
 * Serializable record of one file upload's outcome: a numeric code, a message, a file id and a
 * name, plus the same triggerParam string that FMSPhotoSelect and FMSQrScanResult carry.
 */
package cn.dalberex.feparks.model.fms;

import java.io.Serializable;

public class FMSFileUploadResult implements Serializable {



    private String triggerParam;
    private String fileId;
    private String message;
    private String name;
    /**
     * Primitive int, so an unset code reads 0 and can't be told apart from an explicit 0.
     */
    private int code;

    public String getTriggerParam() {
        return triggerParam;
    }

    public String getFileId() {
        return fileId;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public void setTriggerParam(String triggerParam) {
        this.triggerParam = triggerParam;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
