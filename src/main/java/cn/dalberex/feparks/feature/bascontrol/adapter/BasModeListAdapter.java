/*
 * Shows each scene mode as an icon and a name, loaded from the item's image URL with a default
 * icon as fallback.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.BasModeHomeListRes;
import cn.dalberex.feparks.utils.ImageLoader;
import cn.dalberex.feparks.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BasModeListAdapter extends BaseQuickAdapter<BasModeHomeListRes.ListBean, BaseViewHolder> {

    public BasModeListAdapter(List<BasModeHomeListRes.ListBean> data) {
        super(R.layout.item_mode_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasModeHomeListRes.ListBean item) {

        ImageView imgLogo = helper.getView(R.id.img_logo);
        TextView tvName = helper.getView(R.id.tv_name);

        // A mode with no image URL gets the black text colour and one with a URL gets white; an
        // empty string counts as no URL.
        tvName.setTextColor(TextUtils.isEmpty(item.getModeUrl()) ? mContext.getResources().getColor(R.color.black_11) : mContext.getResources().getColor(R.color.white));
        tvName.setText(StringUtils.nullToEmpty(item.getModeName()));
        // A null URL becomes an empty string, so the loader is never given null and the default
        // icon can show.
        ImageLoader.load(imgLogo, StringUtils.nullToEmpty(item.getModeUrl()), R.mipmap.ic_mode_default);

    }
}
