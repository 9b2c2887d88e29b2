/*
 * Callbacks for a device operation's success, or its failure with a message.
 */
package cn.dalberex.feparks.feature.bascontrol.device;

public interface OperateView extends cn.dalberex.feparks.base.BaseView2 {
    void onOperateSuccess();
    void onOperateFailed(String msg);
}
