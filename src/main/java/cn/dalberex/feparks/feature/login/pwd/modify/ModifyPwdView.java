/*
 * Callbacks the password-change presenter uses to report failure or success.
 */
package cn.dalberex.feparks.feature.login.pwd.modify;

import cn.dalberex.feparks.base.BaseView2;

/**
 * 修改密码
 */
public interface ModifyPwdView extends BaseView2 {
    void showError(String message);

    void onModifySuccess();
}
