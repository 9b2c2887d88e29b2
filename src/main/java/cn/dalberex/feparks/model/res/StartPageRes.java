/*
 * Read-only launch or popup record: id, image URL, target URL, display duration and type, filled
 * reflectively.
 */
package cn.dalberex.feparks.model.res;

/**
 * 启动页 / 弹窗页
 */
public class StartPageRes {

    private String id;
    private String imgUrl;
    private String url;
    /**
     * The only numeric field; it is 0 when not filled.
     */
    private int showTime;
    private String type;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getShowTime() {
        return showTime;
    }

    public String getType() {
        return type;
    }
}
