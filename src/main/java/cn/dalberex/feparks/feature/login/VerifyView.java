package cn.dalberex.feparks.feature.login;

import cn.dalberex.feparks.base.BaseView2;

/**
 * 短信验证码的发送与校验
 */
public interface VerifyView extends BaseView2 {

    void onSendCodeSuccess();

    void onSendCodeFailed(String msg);

    void onVerifySuccess();

    void onVerifyFailed(String msg);
}
