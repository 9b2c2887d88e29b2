/*
 * Callbacks for ModeHomePresenter: the home mode list or its error, and the success or failure of
 * an operate request.
 */
package cn.dalberex.feparks.feature.bascontrol.view;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.BasModeHomeListRes;

public interface ModeHomeView extends BaseView2 {
    void showModeHomeList(BasModeHomeListRes basModeHomeListRes);

    void showModeHomeError(String errMsg);

    void onOperateSuccess();

    void onOperateFailed(String errMsg);
}
