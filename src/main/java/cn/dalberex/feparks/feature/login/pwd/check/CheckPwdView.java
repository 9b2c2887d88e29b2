/*
 * Callbacks that CheckPwdPresenter uses to report the password check result to its screen.
 */
package cn.dalberex.feparks.feature.login.pwd.check;

import cn.dalberex.feparks.base.BaseView2;

public interface CheckPwdView extends BaseView2 {

    void showError(String message);

    void onCheckPassed();
}
