/*
 * Binds each frequently used elevator mode to one text view holding its name.
 */
package cn.dalberex.feparks.feature.index.adapter;

import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.IndexRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IndexOftenElevatorModeAdapter extends BaseQuickAdapter<IndexRes.ResultBean.ListBean, BaseViewHolder> {

    public IndexOftenElevatorModeAdapter(List<IndexRes.ResultBean.ListBean> data) {
        super(R.layout.item_often_elevator_mode, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexRes.ResultBean.ListBean item) {
        TextView textView = helper.getView(R.id.tv_often_elevator_name);
        // Reads getName, unlike the door and basic-mode adapters, which read other name fields of
        // the same ListBean type.
        textView.setText(item.getName());
    }
}
