/*
 * Holds one URL string in a field named href, exposed through accessors named UploadUrl.
 */
package cn.dalberex.feparks.model.fms;

public class FMSUploadUrlBean {


    private String href;

    public String getUploadUrl() {
        return href;
    }

    public void setUploadUrl(String href) {
        this.href = href;
    }
}
