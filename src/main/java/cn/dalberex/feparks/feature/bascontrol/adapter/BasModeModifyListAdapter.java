/*
 * Lists a scene mode's device groups, one row per device type, each hosting a nested RecyclerView
 * bound to a new BasModeModifyItemAdapter. The outer adapter passes its edit-hidden flag and
 * brightness listener down to each nested adapter and turns nested child clicks into
 * ModeActionListener calls. A tap on the row's header action becomes a child click of this
 * adapter.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.BasModeInfoBean;
import cn.dalberex.feparks.model.res.BasDeviceListRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 情景模式 编辑
 */
public class BasModeModifyListAdapter extends BaseQuickAdapter<BasModeInfoBean, BaseViewHolder> {

    /**
     * Copied into each nested adapter at bind time, so rows already bound keep the old listener
     * until they are bound again.
     */
    public BasModeModifyItemAdapter.OnProgressChangeListener itemListener;
    private ModeActionListener actionListener;
    /**
     * Hides each header action and binds the nested rows read-only.
     */
    private boolean editHidden;

    public BasModeModifyListAdapter(List<BasModeInfoBean> data) {
        super(R.layout.item_mode_control_up, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasModeInfoBean item) {

        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvLeft = helper.getView(R.id.tv_left);
        tvLeft.setVisibility(editHidden ? View.GONE : View.VISIBLE);
        RecyclerView recyclerView = helper.getView(R.id.recycle_view);


        if (item.getDeviceType() == 0) {
            tvTitle.setText("空调");
        } else if (item.getDeviceType() == 1) {
            tvTitle.setText("窗帘");
        } else if (item.getDeviceType() == 2) {
            tvTitle.setText("灯光");
        }

        // The header action reads as edit when the group already has devices, and as add when the
        // list is null or empty.
        tvLeft.setText(item.getDataList() != null && item.getDataList().size() != 0 ? "编辑" : "添加");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new nested adapter is created on every bind. Its device type and read-only flag are
        // set before setAdapter so its first layout already uses them.
        BasModeModifyItemAdapter itemAdapter = new BasModeModifyItemAdapter(item.getDataList());
        itemAdapter.setDeviceType(item.getDeviceType());
        itemAdapter.setReadOnly(editHidden);
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (actionListener != null) {
                List<BasDeviceListRes.ListBean> datas = item.getDataList();
                // The size check ignores positions that are no longer in the group's data list,
                // such as a click delivered after the list shrank.
                if (datas.size() > position) {
                    BasDeviceListRes.ListBean controlDetail = datas.get(position);
                    // Edit taps report the device's floor type along with the device; root taps
                    // report the device with this group's device type.
                    if (view.getId() == R.id.edit_layout) {
                        actionListener.onItemEdit(controlDetail.getFloorType(), controlDetail);
                    } else if (view.getId() == R.id.root_layout) {
                        actionListener.onItemClicked(controlDetail, item.getDeviceType());
                    }
                }
            }
        });
        itemAdapter.setProgressListener(itemListener);

        helper.addOnClickListener(R.id.tv_left);
    }

    public void setActionListener(ModeActionListener listener) {
        this.actionListener = listener;
    }

    public void setItemListener(BasModeModifyItemAdapter.OnProgressChangeListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setEditHidden(boolean editHidden) {
        this.editHidden = editHidden;
    }

    public interface ModeActionListener {
        void onItemClicked(BasDeviceListRes.ListBean controlDetail, int deviceType);
        void onItemEdit(String floorType, BasDeviceListRes.ListBean item);
    }

}
