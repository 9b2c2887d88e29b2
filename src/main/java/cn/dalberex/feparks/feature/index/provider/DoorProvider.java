/*
 * Binds an index row to a horizontal list of items using IndexDoorAdapter. Each tap passes the
 * tapped item to the DoorClickListener given through setListener, then reports a door tracking
 * event. Both steps are skipped while no listener is set.
 */
package cn.dalberex.feparks.feature.index.provider;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.index.adapter.IndexDoorAdapter;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.utils.BuriedPointEvents;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class DoorProvider extends BaseItemProvider<IndexRes.ResultBean, BaseViewHolder> {

    /**
     * Null until setListener is called; checked on every tap.
     */
    private DoorClickListener listener;

    @Override
    public int layout() {
        return R.layout.index_door_mode_item_layout;
    }

    @Override
    public int viewType() {
        return 31;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, IndexRes.ResultBean resultBean, int i) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.index_door_mode_recycler_view);
        // The adapter is rebuilt from resultBean.getList() on every bind, replacing whatever a
        // recycled holder showed.
        BaseQuickAdapter adapter = new IndexDoorAdapter(resultBean.getList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (listener != null) {
                // The click position indexes the list the adapter was built from.
                listener.onItemClick(resultBean.getList().get(position));
                /*
                 * 埋点
                 */
                BuriedPointEvents.reportEvent(BuriedPointEvents.doorEvent(resultBean.getList().get(position)));


            }
        });

    }

    public void setListener(DoorClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the item whose position was tapped.
     */
    public interface DoorClickListener {

        void onItemClick(IndexRes.ResultBean.ListBean listBean);

    }

}
