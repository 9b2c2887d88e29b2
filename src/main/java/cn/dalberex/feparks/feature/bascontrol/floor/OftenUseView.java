/*
 * Callbacks for the frequently used floors request: the full list response on success, or an error
 * message on failure.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.FloorOftenUseListRes;

public interface OftenUseView extends BaseView2{

    void onOftenUseSuccess(FloorOftenUseListRes response);

    void onOftenUseError(String message);
}
