/*
 * Binds share options into a list, one item_share_dialog row per option, showing its title and its
 * icon. The icon value is used as a drawable resource id, and the list is passed to
 * BaseQuickAdapter as given.
 */
package cn.dalberex.feparks.view.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.ShareListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class ShareAdapter extends BaseQuickAdapter<ShareListBean, BaseViewHolder> {
    public ShareAdapter(List<ShareListBean> data) {
        super(R.layout.item_share_dialog, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShareListBean item) {
        TextView textViewName = helper.getView(R.id.tv_title);
        ImageView imageViewIcon = helper.getView(R.id.iv_icon);

        textViewName.setText(item.getTitle());
        imageViewIcon.setImageResource(item.getIcon());
    }
}
