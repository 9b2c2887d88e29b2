/*
 * Callbacks through which MostUsePresenter reports the outcome of the most-used route request.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.MostUseRes;

public interface MostUseView extends BaseView2 {

    void onMostUseSuccess(MostUseRes response);

    void onMostUseError(String message);
}
