/*
 * Shows one row per store with its name and a nested horizontal list of that store's devices, and
 * passes taps on a device to one listener set from outside. Each bind builds a fresh
 * VideoItemListAdapter over the row's device list and installs it on the row's inner RecyclerView.
 * The listener field is read only when a tap happens, so it may be set before or after rows are
 * bound.
 */
package cn.dalberex.feparks.feature.video.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.HikDeviceListRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<HikDeviceListRes.RowsBean, BaseViewHolder> {

    public VideoListAdapter(List<HikDeviceListRes.RowsBean> data) {
        super(R.layout.item_monitor_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HikDeviceListRes.RowsBean item) {

        TextView tvName = helper.getView(R.id.tv_complainant_name);
        RecyclerView rvItem = helper.getView(R.id.rv_video_list);

        tvName.setText(item.getStoreName());

        // A new inner adapter on every bind replaces whatever adapter a recycled row still held
        // from a previous store.
        VideoItemListAdapter mAdapter = new VideoItemListAdapter(item.getDevice());

        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvItem.setLayoutManager(manager);
        rvItem.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {

                // The position indexes the same list the inner adapter was built on, so it picks
                // the tapped device; with no listener set, taps do nothing.
                HikDeviceListRes.RowsBean.DeviceBean device = item.getDevice().get(position);
                listener.onDeviceClick(mAdapter, device);
            }
        });
    }

    public void setListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    private OnDeviceClickListener listener;

    public interface OnDeviceClickListener {
        void onDeviceClick(VideoItemListAdapter mAdapter, HikDeviceListRes.RowsBean.DeviceBean device);
    }
}
