/*
 * Callbacks that ForgetPwdPresenter uses to report login-settings loading and password-reset
 * results, with a success and a failure method for each.
 */
package cn.dalberex.feparks.feature.login.pwd.forget;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.SystemConfigRes;

public interface ForgetPwdView extends BaseView2 {

    void onResetSuccess();

    void onResetFailed(String message);

    void onConfigFailed(String message);

    void onSystemConfigLoaded(SystemConfigRes res);

}
