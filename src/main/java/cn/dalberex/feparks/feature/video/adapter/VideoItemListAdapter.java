/*
 * Binds one device into the item_video layout: the device name as text, the channel picture loaded
 * into the image view, and a selection marker that follows the device's check flag.
 */
package cn.dalberex.feparks.feature.video.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.HikDeviceListRes;
import cn.dalberex.feparks.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoItemListAdapter extends BaseQuickAdapter<HikDeviceListRes.RowsBean.DeviceBean, BaseViewHolder> {

    public VideoItemListAdapter(List<HikDeviceListRes.RowsBean.DeviceBean> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HikDeviceListRes.RowsBean.DeviceBean item) {

        ImageView ivPic = helper.getView(R.id.image_video);
        ImageView ivSelect = helper.getView(R.id.image_selector);
        // INVISIBLE rather than GONE keeps the marker's space, so the row does not shift in size
        // when a device is checked or unchecked.
        ivSelect.setVisibility(item.isCheck() ? View.VISIBLE : View.INVISIBLE);
        ImageLoader.load(ivPic, item.getChannelPicUrl(), R.color.pieGray);
        helper.setText(R.id.tv_name, item.getDeviceName());
    }

}
