/*
 * Callbacks the mine-page presenter uses to show a fetched user profile or an error message.
 */
package cn.dalberex.feparks.feature.mine;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.db.bean.UserInfo;

public interface MineView extends BaseView2 {
    void showUserInfo(UserInfo userInfo);

    void showError(String msg);
}
