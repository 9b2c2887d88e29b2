/*
 * Lists device types as text labels and marks the selected one with a darker text colour.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.DeviceTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 设备类型
 */
public class DeviceTypeItemAdapter extends BaseQuickAdapter<DeviceTypeBean, BaseViewHolder> {


    /**
     * The layout id passed to the superclass is 0, so this constructor supplies no item layout.
     */
    protected DeviceTypeItemAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceTypeBean item) {
        TextView textView = helper.getView(R.id.text);
        textView.setText(item.getName());
        // Selected types use the black_11 colour and all others use black_8a, read from the item's
        // isSelect flag each time the row is bound.
        textView.setTextColor(item.isSelect() ? mContext.getResources().getColor(R.color.black_11) : mContext.getResources().getColor(R.color.black_8a));
        helper.addOnClickListener(R.id.text);
    }
}
