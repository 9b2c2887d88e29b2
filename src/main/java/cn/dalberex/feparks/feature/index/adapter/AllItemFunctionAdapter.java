/*
 * Renders one cell of the nested function grid: an icon loaded from the item's icon address, the
 * title text, and a delete marker whose visibility depends on two item flags.
 */
package cn.dalberex.feparks.feature.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.MoreFunctionRes;
import cn.dalberex.feparks.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 全功能列表Item的全部功能列表适配器
 */

public class AllItemFunctionAdapter extends BaseQuickAdapter<MoreFunctionRes.ResultBean.ListBean, BaseViewHolder> {

    public AllItemFunctionAdapter(List<MoreFunctionRes.ResultBean.ListBean> data) {
        super(R.layout.item_all_item_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreFunctionRes.ResultBean.ListBean item) {
        ImageView icon = helper.getView(R.id.iv_icon);
        TextView title = helper.getView(R.id.tv_title);
        ImageView delete = helper.getView(R.id.delete_flag);
        ImageLoader.load(icon, item.getIcon());
        title.setText(item.getTitle());
        // The marker shows only when the item is in edit mode and not already added. For example,
        // isEdit true with isAdd true hides it. INVISIBLE rather than GONE keeps the cell the same
        // size either way.
        delete.setVisibility(item.isEdit() && !item.isAdd() ? View.VISIBLE : View.INVISIBLE);
    }

}
