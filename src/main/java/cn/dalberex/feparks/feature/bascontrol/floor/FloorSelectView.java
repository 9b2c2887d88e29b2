/*
 * Receives the floor-list outcome: the full response object on success, or a message on failure.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.FloorSelectRes;

/**
 * 楼层选择
 */
public interface FloorSelectView extends BaseView2 {

    void onFloorSelectError(String message);

    void onFloorSelectSuccess(FloorSelectRes response);
}
