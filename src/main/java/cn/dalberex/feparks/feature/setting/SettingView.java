/*
 * Callbacks reporting whether a logout succeeded, or failed with a message.
 */
package cn.dalberex.feparks.feature.setting;

import cn.dalberex.feparks.base.BaseView2;

public interface SettingView extends BaseView2 {

    void onLogoutSuccess();

    void onLogoutError(String msg);


}
