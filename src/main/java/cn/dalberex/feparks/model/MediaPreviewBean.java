/*
 * Serializable media item: callers can set the file path, while extras has only a getter.
 */
package cn.dalberex.feparks.model;

import java.io.Serializable;

public class MediaPreviewBean implements Serializable {

    private String filePath;

    /**
     * No setter, so this is filled only reflectively, for example by deserialization; otherwise it
     * is null.
     */
    private String extras;

    public String getFilePath() {
        return filePath;
    }

    public String getExtras() {
        return extras;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
