/*
 * Callbacks for the result of OpenDoorPresenter.openDoor.
 */
package cn.dalberex.feparks.feature.bascontrol.door;

import cn.dalberex.feparks.base.BaseView2;

public interface OpenDoorView extends BaseView2 {

    void showOpenDoorError(String errMsg);

    void onDoorOpened();
}
