/*
 * Binds each settings title into a row. Every row is given the cache size, but the label shows
 * only at position 2 and only when the size is not "0.00M". The divider line is hidden on the last
 * row.
 */
package cn.dalberex.feparks.feature.setting.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.utils.CacheUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public SettingAdapter(List<String> data) {
        super(R.layout.item_index_my_settings, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvTitle = helper.getView(R.id.tv_sub_title);
        TextView tvSubTitle = helper.getView(R.id.tv_sub_sub_title);
        View view = helper.getView(R.id.view_line);

        tvTitle.setText(item);
        tvSubTitle.setText(CacheUtils.getCacheSize(mContext));
        tvSubTitle.setVisibility(helper.getAdapterPosition() == 2 && !TextUtils.equals(CacheUtils.getCacheSize(mContext), "0.00M") ? View.VISIBLE : View.GONE);
        // With four entries, positions 0 to 2 keep the divider and position 3 hides it.
        view.setVisibility(helper.getAdapterPosition() == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }
}
