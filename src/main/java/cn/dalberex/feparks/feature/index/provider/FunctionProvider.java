/*
 * Binds an index row to a four-column grid of function entries. Tapping an entry opens its target
 * through IndexNavigator.jumpWithMiniProgram with the entry's getItemCode, getUrl,
 * getSmallRoutineId and getSmallRoutinePath values. It then reports a function tracking event; no
 * listener is involved.
 */
package cn.dalberex.feparks.feature.index.provider;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.index.IndexNavigator;
import cn.dalberex.feparks.feature.index.adapter.IndexFunctionAdapter;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.utils.BuriedPointEvents;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class FunctionProvider extends BaseItemProvider<IndexRes.ResultBean, BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.index_function_item_layout;
    }

    @Override
    public int viewType() {
        return 23;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, IndexRes.ResultBean resultBean, int i) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.index_function_recycler_view);
        BaseQuickAdapter adapter = new IndexFunctionAdapter(resultBean.getList());
        // Four columns, so seven entries fill one row of four and a second row of three.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {

            // Fetched from resultBean on each tap; position matches because the adapter was built
            // from the same list.
            IndexRes.ResultBean.ListBean listBean = resultBean.getList().get(position);

            IndexNavigator.jumpWithMiniProgram(mContext, listBean.getItemCode(), listBean.getUrl(), listBean.getSmallRoutineId(), listBean.getSmallRoutinePath());

            /*
             * 埋点
             */
            BuriedPointEvents.reportEvent(BuriedPointEvents.functionEvent(listBean));

        });

    }

}
