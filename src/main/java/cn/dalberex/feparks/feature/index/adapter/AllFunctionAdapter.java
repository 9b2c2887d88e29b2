/*
 * Binds each function group to a row holding a title and a nested four-column grid built from that
 * group's own list. A tap in any inner grid is passed up through the one listener set on this
 * outer adapter, which receives the tapped inner item. The listener is read when the tap happens,
 * so it can be set at any time before then.
 */
package cn.dalberex.feparks.feature.index.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.MoreFunctionRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 更多功能适配器
 */

public class AllFunctionAdapter extends BaseQuickAdapter<MoreFunctionRes.ResultBean, BaseViewHolder> {

    public AllFunctionAdapter(List<MoreFunctionRes.ResultBean> data) {
        super(R.layout.item_all_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreFunctionRes.ResultBean item) {
        TextView title = helper.getView(R.id.tv_group_title);
        RecyclerView rv = helper.getView(R.id.rv_function);
        title.setText(item.getName());
        // A new inner adapter is made on every bind, so a recycled row shows the current group's
        // list rather than a previous group's.
        AllItemFunctionAdapter adapter = new AllItemFunctionAdapter(item.getList());
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv.setAdapter(adapter);
        // The inner position indexes item.getList(), the same list given to the inner adapter, so
        // the lookup matches the tapped cell.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (listener != null) {
                //noinspection ConstantConditions
                listener.onFunctionClick(item.getList().get(position));
            }
        });
    }

    /**
     * Null until setFunctionClickListener is called, and taps are ignored while it is null.
     */
    private FunctionClickListener listener;

    public void setFunctionClickListener(FunctionClickListener listener) {
        this.listener = listener;
    }

    public interface FunctionClickListener {
        void onFunctionClick(MoreFunctionRes.ResultBean.ListBean bean);
    }
}
