/*
 * Lists curtain devices by name and gives each row open, close and stop buttons.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CurtainAdapter extends BaseQuickAdapter<BasDeviceListRes.ListBean, BaseViewHolder> {

    public CurtainAdapter(List<BasDeviceListRes.ListBean> data) {
        super(R.layout.item_device_list_3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasDeviceListRes.ListBean item) {
        TextView tvName = helper.getView(R.id.tv_curtain_name);
        tvName.setText(StringUtils.nullToEmpty(item.getName()));
        // The three buttons are registered as child views, so their clicks reach the adapter's
        // item-child click listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.tv_open);
        helper.addOnClickListener(R.id.tv_close);
        helper.addOnClickListener(R.id.tv_stop);
    }
}
