/*
 * Lists frequently used floor entries by title, with dividers between rows and a clickable title
 * area.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.view.View;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.FloorOftenUseListRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 常用管理
 */
public class FloorItemListAdapter extends BaseQuickAdapter<FloorOftenUseListRes.ListBean, BaseViewHolder> {
    public FloorItemListAdapter(List<FloorOftenUseListRes.ListBean> data) {
        super(R.layout.item_floor_often_use, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FloorOftenUseListRes.ListBean item) {
        View divider = helper.getView(R.id.divider);
        TextView textView = helper.getView(R.id.tv_title);
        // The row whose adapter position equals the last index of the data list hides its divider,
        // so no line is drawn below the final row.
        divider.setVisibility(helper.getAdapterPosition() == mData.size() - 1 ? View.GONE : View.VISIBLE);
        textView.setText(item.getTitle_name());
        // Clicks on the title area go to the adapter's item-child click listener and are not
        // handled here.
        helper.addOnClickListener(R.id.title_layout);
    }
}
