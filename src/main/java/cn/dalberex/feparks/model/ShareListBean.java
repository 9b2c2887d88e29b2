/*
 * Entry for a share-option list: a title and an int icon, fixed at construction.
 */
package cn.dalberex.feparks.model;

public class ShareListBean {

    private String title;

    private int icon;

    public ShareListBean(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
