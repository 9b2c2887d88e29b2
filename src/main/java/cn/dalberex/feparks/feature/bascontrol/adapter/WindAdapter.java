/*
 * Lists exhaust-fan devices with a name and an on/off label read from the first "S" attribute. A
 * value of 0 shows "已关" in the off color, and any other integer shows "已开" in the selected-tab
 * color. The label is cleared first, so it stays blank when the attribute list is null, has no "S"
 * entry, or holds a non-numeric value.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.BasDeviceListRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 排风机
 */
public class WindAdapter extends BaseQuickAdapter<BasDeviceListRes.ListBean, BaseViewHolder> {

    public WindAdapter(List<BasDeviceListRes.ListBean> data) {
        super(R.layout.item_wind, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasDeviceListRes.ListBean item) {
        TextView tv_title = helper.getView(R.id.tv_wind_name);
        TextView tv_state = helper.getView(R.id.tv_state);

        tv_title.setText(item.getName());
        tv_state.setText("");

        if (item.getAttributeList() == null) return;
        for (BasDeviceListRes.ListBean.AttributeListBean attributeListBean : item.getAttributeList()) {
            if (attributeListBean.getKey().equals("S")) {
                int state;
                try {
                    state = Integer.parseInt(attributeListBean.getValue());
                } catch (NumberFormatException e) {
                    // A non-numeric state leaves the label blank but keeps whatever text color
                    // this recycled view was last given.
                    return;
                }
                tv_state.setTextColor(state == 0 ? mContext.getResources().getColor(R.color.color_state_off) : mContext.getResources().getColor(R.color.tab_text_selected));
                tv_state.setText(state == 0 ? "已关" : "已开");
                // Returns at the first "S" entry, so later duplicates are ignored. The restroom
                // icon adapters behave the other way, letting the last entry win.
                return;
            }
        }
    }
}
