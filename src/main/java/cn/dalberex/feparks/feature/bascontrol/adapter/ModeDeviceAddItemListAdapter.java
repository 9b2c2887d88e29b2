/*
 * Renders selectable devices, each with a name and a checkbox set from the item's select flag.
 * Taps on the row container and on the checkbox both go to the adapter's child-click listener. The
 * checkbox is reset from isSelect on every bind, so a toggle lasts only if that flag changes.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 情景模式详情设备 adapter
 */
public class ModeDeviceAddItemListAdapter extends BaseQuickAdapter<BasDeviceListRes.ListBean, BaseViewHolder> {
    public ModeDeviceAddItemListAdapter(List<BasDeviceListRes.ListBean> data) {
        super(R.layout.item_mode_device_add, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasDeviceListRes.ListBean item) {
        View divideLine = helper.getView(R.id.view_divide_line);
        CheckBox cb_check = helper.getView(R.id.cb_check);
        TextView name = helper.getView(R.id.tv_device_name);
        // With 3 items, position 2 hides the divider and positions 0 and 1 show it. Because the
        // position is compared with the data size, a header view would shift which row counts as
        // last.
        divideLine.setVisibility(helper.getAdapterPosition() == mData.size() - 1 ? View.GONE : View.VISIBLE);
        name.setText(StringUtils.nullToEmpty(item.getName()));
        cb_check.setChecked(item.isSelect());

        helper.addOnClickListener(R.id.ll_container, R.id.cb_check);
    }
}
