/*
 * Binds each door entry on the home page to a single text view showing its door name; this adapter
 * adds no click handling.
 */
package cn.dalberex.feparks.feature.index.adapter;

import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.IndexRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IndexDoorAdapter extends BaseQuickAdapter<IndexRes.ResultBean.ListBean, BaseViewHolder> {

    public IndexDoorAdapter(List<IndexRes.ResultBean.ListBean> data) {
        super(R.layout.item_index_door, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexRes.ResultBean.ListBean item) {
        TextView textView = helper.getView(R.id.tv_door_name);
        // The door name goes to the view as returned, with no null-to-empty step like the one the
        // basic-mode adapter uses.
        textView.setText(item.getDoorName());
    }
}
