/*
 * Holds three String values for one upload, attachId, imgUrl and youKey, each stored and returned
 * unchanged and null until set.
 */
package cn.dalberex.feparks.model.res;

public class FileUploadRes {

    private String attachId;
    private String imgUrl;
    private String youKey;

    public String getAttachId() {
        return attachId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getYouKey() {
        return youKey;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setYouKey(String youKey) {
        this.youKey = youKey;
    }
}
