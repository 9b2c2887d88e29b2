/*
 * Save and delete each report through their own error callback, which takes a message, and a
 * success callback that carries no data.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import cn.dalberex.feparks.base.BaseView2;

/**
 * 增加或者修改楼层
 */
public interface FloorAddEditView extends BaseView2 {

    void onAddEditError(String message);

    void onSuccess();

    void onDeleteError(String message);

    void onDeleteSuccess();
}
