package cn.dalberex.feparks.feature.mine.bean;

import androidx.annotation.DrawableRes;

/**
 * "我的" 页菜单项
 */
public class MineListBean {

    private int id;
    @DrawableRes
    private int icon;
    private String title;

    public MineListBean(int id, @DrawableRes int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
