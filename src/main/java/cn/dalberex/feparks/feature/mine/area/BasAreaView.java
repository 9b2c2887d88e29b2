package cn.dalberex.feparks.feature.mine.area;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.AreaRes;

/**
 * 企业可绑定的楼层/区域
 */
public interface BasAreaView extends BaseView2 {

    void onAreaListSuccess(AreaRes areaRes);

    void onAreaListFailed(String msg);
}
