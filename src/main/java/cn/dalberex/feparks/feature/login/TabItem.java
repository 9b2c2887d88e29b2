package cn.dalberex.feparks.feature.login;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 只有标题的 tab（CommonTabLayout）
 */
public class TabItem implements CustomTabEntity {

    private final String title;

    public TabItem(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
