/*
 * Builds a two-level restroom list from ToiletListRes groups. Each group row shows its title and a
 * horizontal inner RecyclerView in which ToiletItemAdapter draws the group's devices. The group
 * title is passed down so the inner adapter can choose between the men's and women's icons.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.ToiletListRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 厕位二级列表
 */
public class ToiletAdapter extends BaseQuickAdapter<ToiletListRes, BaseViewHolder> {
    protected ToiletAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToiletListRes item) {
        TextView tv_title = helper.getView(R.id.tv_toilet_type);
        RecyclerView recycle_items = helper.getView(R.id.recycle_items);

        tv_title.setText(item.getTitle());

        //卫生间
        ToiletItemAdapter mToiletItemAdapter = new ToiletItemAdapter(item.getDataList());
        mToiletItemAdapter.setTitle(item.getTitle());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_items.setLayoutManager(layoutManager);
        recycle_items.setAdapter(mToiletItemAdapter);
    }
}
