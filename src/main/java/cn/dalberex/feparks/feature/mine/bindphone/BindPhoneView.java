package cn.dalberex.feparks.feature.mine.bindphone;

import cn.dalberex.feparks.base.BaseView2;

/**
 * 绑定手机号 View
 */

public interface BindPhoneView extends BaseView2 {
    /**
     * 绑定成功
     */
    void onBindSuccess();

    /**
     * 绑定失败
     */
    void onBindError(String error);
}
