/*
 * Receives call-lift outcomes: an error message on failure, or the response's value string on
 * success.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import cn.dalberex.feparks.base.BaseView2;

/**
 * 叫电梯接口
 */
public interface CallLiftView extends BaseView2 {

    void onCallLiftError(String message);

    void onCallLiftSuccess(String message);
}
