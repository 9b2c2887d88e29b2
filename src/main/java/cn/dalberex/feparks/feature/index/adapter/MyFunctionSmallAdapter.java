/*
 * Shows a small preview of the user's functions, capped at five cells. The fifth cell shows a
 * fixed add image instead of that item's own icon.
 */
package cn.dalberex.feparks.feature.index.adapter;

import android.widget.ImageView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.MoreFunctionRes;
import cn.dalberex.feparks.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 更多功能适配器
 */

public class MyFunctionSmallAdapter extends BaseQuickAdapter<MoreFunctionRes.ResultBean.ListBean, BaseViewHolder> {

    public MyFunctionSmallAdapter(List<MoreFunctionRes.ResultBean.ListBean> data) {
        super(R.layout.item_more_function, data);
    }

    @Override
    public int getItemCount() {
        // The count is the list size when it is under 5 and 5 otherwise; for example, 3 items give
        // 3 and 8 items give 5.
        return mData != null && mData.size() < 5 ? mData.size() : 5;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreFunctionRes.ResultBean.ListBean item) {
        ImageView icon = helper.getView(R.id.iv_small_icon);
        // Position 4 is the fifth cell, which exists only when the list has at least five items.
        // With eight items, cells 0 to 3 load their icons and cell 4 shows the add image.
        if (helper.getAdapterPosition() == 4) {
            icon.setImageResource(R.mipmap.add);
        } else {
            ImageLoader.load(icon, item.getIcon());
        }
    }

}
