/*
 * Builds the same two-level restroom layout from ToiletRes. Each ListBean row shows its name and a
 * horizontal inner list of its deviceList, drawn by ToiletItemAdapter2. The title passed down is
 * not the row name but the single value from setTitle, shared by all rows.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.ToiletRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ToiletAdapter2 extends BaseQuickAdapter<ToiletRes.ListBean, BaseViewHolder> {

    /**
     * Compared with "1" inside ToiletItemAdapter2. Rows bound while it is null get the women's
     * icon for every enabled device.
     */
    private String title;

    public ToiletAdapter2(List<ToiletRes.ListBean> data) {
        super(R.layout.item_toilet, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ToiletRes.ListBean item) {
        TextView tv_title = helper.getView(R.id.tv_toilet_type);
        RecyclerView recycle_items = helper.getView(R.id.recycle_items);

        tv_title.setText(item.getName());

        //马桶
        ToiletItemAdapter2 mToiletItemAdapter = new ToiletItemAdapter2(item.getDeviceList());
        mToiletItemAdapter.setTitle(title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_items.setLayoutManager(layoutManager);
        recycle_items.setAdapter(mToiletItemAdapter);
    }

    /**
     * Rows already bound keep inner adapters that hold the old title until they are rebound.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
