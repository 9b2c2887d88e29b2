/*
 * Binds an index row to a horizontal strip of items from resultBean.getList(). A tap hands the
 * tapped item to the BasicModeClickListener given through setListener, then reports a tracking
 * event for it. With no listener set, taps do nothing at all.
 */
package cn.dalberex.feparks.feature.index.provider;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.index.adapter.IndexBasModeListAdapter;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.utils.BuriedPointEvents;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public class BasicModeProvider extends BaseItemProvider<IndexRes.ResultBean, BaseViewHolder> {

    /**
     * Read when a tap happens, not at bind time, so a listener set after binding still receives
     * later taps.
     */
    private BasicModeClickListener listener;

    @Override
    public int layout() {
        return R.layout.basic_mode_item_layout;
    }

    @Override
    public int viewType() {
        return 34;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder baseViewHolder, IndexRes.ResultBean resultBean, int i) {


        RecyclerView recyclerView = baseViewHolder.getView(R.id.index_basic_mode_recycler_view);
        List<IndexRes.ResultBean.ListBean> datas = resultBean.getList();
        // A new adapter and layout manager are made on each bind, so a recycled holder shows only
        // the current row's items.
        BaseQuickAdapter adapter = new IndexBasModeListAdapter(datas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (listener != null) {
                // position indexes the same list the adapter was built from, so it names the
                // tapped item.
                listener.onItemClick(resultBean.getList().get(position));

                /*
                 * 埋点
                 */
                BuriedPointEvents.reportEvent(BuriedPointEvents.basicModeEvent(resultBean.getList().get(position)));
            }
        });

    }

    public void setListener(BasicModeProvider.BasicModeClickListener listener) {
        this.listener = listener;
    }

    public interface BasicModeClickListener {
        void onItemClick(IndexRes.ResultBean.ListBean listBean);
    }
}
