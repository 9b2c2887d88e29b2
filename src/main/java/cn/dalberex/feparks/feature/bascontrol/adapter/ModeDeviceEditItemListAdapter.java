/*
 * Lists devices by name, each with a delete label. The divider is hidden on the last row, and only
 * taps on the delete label reach the adapter's child-click listener.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.view.View;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ModeDeviceEditItemListAdapter extends BaseQuickAdapter<BasDeviceListRes.ListBean, BaseViewHolder> {
    public ModeDeviceEditItemListAdapter(List<BasDeviceListRes.ListBean> data) {
        super(R.layout.item_mode_device_edit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasDeviceListRes.ListBean item) {
        View divideLine = helper.getView(R.id.view_divide_line);
        TextView name = helper.getView(R.id.tv_name);
        TextView tv_delete = helper.getView(R.id.tv_delete);
        // The label is set in code because ModeItemListAdapter reuses the same
        // item_mode_device_edit layout and shows "编辑" in this view instead.
        tv_delete.setText("删除");
        divideLine.setVisibility(helper.getAdapterPosition() == mData.size() - 1 ?
            View.GONE : View.VISIBLE);
        name.setText(StringUtils.nullToEmpty(item.getName()));

        helper.addOnClickListener(R.id.tv_delete);
    }
}
