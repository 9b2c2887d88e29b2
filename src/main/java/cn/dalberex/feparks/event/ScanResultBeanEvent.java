/*
 * A serializable type/value pair whose value field is read and written as "result" through
 * getResult and setResult.
 */
package cn.dalberex.feparks.event;

import java.io.Serializable;

public class ScanResultBeanEvent implements Serializable {

    private String type;
    private String value;

    /**
     * Leaves both type and value null.
     */
    public ScanResultBeanEvent() {
    }

    public String getResult() {
        return value;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the argument in the value field, so the description passed here is the same string
     * that getResult returns.
     */
    public void setResult(String description) {
        this.value = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ScanResultBeanEvent(String type, String description) {
        this.type = type;
        this.value = description;
    }

}
