/*
 * Binds each basic-mode entry to a name and an icon. Whether the entry has an image address
 * decides the name's text color and is passed along to the icon load.
 */
package cn.dalberex.feparks.feature.index.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.utils.ImageLoader;
import cn.dalberex.feparks.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页基本模式适配器
 */

public class IndexBasModeListAdapter extends BaseQuickAdapter<IndexRes.ResultBean.ListBean, BaseViewHolder> {

    public IndexBasModeListAdapter(List<IndexRes.ResultBean.ListBean> data) {
        super(R.layout.item_index_basic_mode, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexRes.ResultBean.ListBean item) {
        ImageView icon = helper.getView(R.id.iv_mode_icon);
        TextView name = helper.getView(R.id.tv_name);
        // An entry with a null or empty mode address gets the secondary text color; any other
        // entry gets the primary color.
        name.setTextColor(TextUtils.isEmpty(item.getModeUrl())
                ? mContext.getResources().getColor(R.color.text_secondary)
                : mContext.getResources().getColor(R.color.text_primary));
        name.setText(StringUtils.nullToEmpty(item.getModeName()));
        // A null address is turned into an empty string before loading, and a mipmap resource is
        // passed to ImageLoader as the third argument.
        ImageLoader.load(icon, StringUtils.nullToEmpty(item.getModeUrl()), R.mipmap.test_pic_002);
    }
}
