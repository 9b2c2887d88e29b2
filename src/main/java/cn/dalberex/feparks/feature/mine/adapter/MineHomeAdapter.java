/*
 * Binds each entry of the "mine" home menu to a row showing its icon and title, using the
 * adapter_mine_home layout.
 */
package cn.dalberex.feparks.feature.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.mine.bean.MineListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineHomeAdapter extends BaseQuickAdapter<MineListBean, BaseViewHolder> {

    public MineHomeAdapter(List<MineListBean> data) {
        super(R.layout.adapter_mine_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineListBean item) {
        ImageView iv = helper.getView(R.id.iv_icon);
        TextView tv = helper.getView(R.id.tv_title);

        // The icon is a drawable resource id carried by the bean, not a URL, so it is set
        // synchronously.
        iv.setImageResource(item.getIcon());
        tv.setText(item.getTitle());
    }
}
