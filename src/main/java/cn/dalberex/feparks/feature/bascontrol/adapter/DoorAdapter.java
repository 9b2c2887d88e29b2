/*
 * Shows each door in the list by its name only, with no click handling.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.BasDoorListRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DoorAdapter extends BaseQuickAdapter<BasDoorListRes.ListBean, BaseViewHolder> {

    public DoorAdapter(List<BasDoorListRes.ListBean> data) {
        super(R.layout.item_device_list_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasDoorListRes.ListBean item) {
        TextView tvName = helper.getView(R.id.tv_door_name);
        tvName.setText(item.getName());
    }
}
