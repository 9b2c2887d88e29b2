/*
 * Shows each frequently used elevator entry as one item_often_elevator row whose only text is the
 * entry's title_name. No child-click views are registered here, so taps are handled by item
 * listeners on the adapter.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.FloorOftenUseListRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 常用电梯
 */
public class OftenElevatorAdapter extends BaseQuickAdapter<FloorOftenUseListRes.ListBean, BaseViewHolder> {
    public OftenElevatorAdapter(List<FloorOftenUseListRes.ListBean> data) {
        super(R.layout.item_often_elevator, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FloorOftenUseListRes.ListBean item) {
        TextView tv_floor = helper.getView(R.id.tv_elevator_mode);
        tv_floor.setText(item.getTitle_name());
    }
}
