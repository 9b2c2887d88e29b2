/*
 * Callbacks for ModeListPresenter: the loaded mode list, or the error message from loading it.
 */
package cn.dalberex.feparks.feature.bascontrol.view;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.BasModeListRes;

public interface ModeListView extends BaseView2 {
    void showModeList(BasModeListRes basModeListRes);

    void showModeListError(String errMsg);

}
