/*
 * Callbacks the registration presenter uses to report failure or success.
 */
package cn.dalberex.feparks.feature.login.register;

import cn.dalberex.feparks.base.BaseView2;

public interface RegisterView extends BaseView2 {
    void showError(String message);

    void onRegisterSuccess();
}
