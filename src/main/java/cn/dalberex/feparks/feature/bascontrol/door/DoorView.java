/*
 * Callbacks DoorPresenter uses to report the door list and open-door results, with success and
 * failure reported separately.
 */
package cn.dalberex.feparks.feature.bascontrol.door;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.BasDoorListRes;

public interface DoorView extends BaseView2 {
    void showDoorList(BasDoorListRes basDoorListRes);

    void showDoorListError(String errMsg);

    void showOpenDoorError(String errMsg);

    void onDoorOpened();
}
