/*
 * Callbacks for ModeEditPresenter: one success and one error method each for delete, save and
 * detail loading. The detail arrives as a ModeSaveReq.
 */
package cn.dalberex.feparks.feature.bascontrol.view;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.req.ModeSaveReq;

public interface ModeEditView extends BaseView2 {

    void showDeleteError(String errMsg);

    void showSaveError(String errMsg);

    void onModeSaved();

    void onModeDeleted();

    void showModeDetailError(String errMsg);

    void showModeDetail(ModeSaveReq modeSaveReq);
}
