/*
 * Read-only share content: url, title, icon and description, filled only reflectively. getUrl and
 * getTitle supply the share analytics event.
 */
package cn.dalberex.feparks.model;

public class ShareBean {

    private String url;

    private String title;

    private String icon;

    private String describe;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescribe() {
        return describe;
    }
}
