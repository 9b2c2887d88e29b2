/*
 * Binds each home function entry to an icon loaded from its icon address and a label showing its
 * item name.
 */
package cn.dalberex.feparks.feature.index.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页功能列表适配器
 */

public class IndexFunctionAdapter extends BaseQuickAdapter<IndexRes.ResultBean.ListBean, BaseViewHolder> {

    public IndexFunctionAdapter(List<IndexRes.ResultBean.ListBean> data) {
        super(R.layout.item_index_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexRes.ResultBean.ListBean item) {
        ImageView icon = helper.getView(R.id.iv_function_icon);
        TextView name = helper.getView(R.id.tv_function_name);
        // The icon comes from getIcon and the label from getItemName, two separate fields of the
        // same entry.
        ImageLoader.load(icon, item.getIcon());
        name.setText(item.getItemName());
    }
}
