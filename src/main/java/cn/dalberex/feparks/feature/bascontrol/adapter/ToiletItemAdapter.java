/*
 * Draws each restroom device as a square icon sized so that four fit across the screen after 110dp
 * is reserved. The image comes from the device's "S" attribute: 0 shows the disabled icon, and any
 * other number shows the men's or women's icon according to the title set by ToiletAdapter.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.utils.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 卫生间
 */
public class ToiletItemAdapter extends BaseQuickAdapter<BasDeviceListRes.ListBean, BaseViewHolder> {

    private String title;

    public ToiletItemAdapter(List<BasDeviceListRes.ListBean> data) {
        super(R.layout.item_toilet_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasDeviceListRes.ListBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        ViewGroup.LayoutParams layoutParams = iv_icon.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth(mContext);
        // Width and height use the same formula, so the icon is square. For example, if 110dp
        // converts to 330px on a 1080px screen, each side is (1080 - 330) / 4 = 187px after
        // integer division.
        int itemWidth = (screenWidth - DisplayUtils.dpToPxStatic(110.0F)) / 4;
        int itemHeight = (screenWidth - DisplayUtils.dpToPxStatic(110.0F)) / 4;
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;

        iv_icon.setLayoutParams(layoutParams);
        // Cleared so that a recycled view shows no image when the device has no attribute list or
        // no "S" entry.
        iv_icon.setImageDrawable(null);

        if (item.getAttributeList() == null) return;
        for (BasDeviceListRes.ListBean.AttributeListBean attributeListBean : item.getAttributeList()) {
            // Every "S" entry is processed, so if there are several, the last one decides the
            // image. A non-numeric value makes Integer.parseInt throw NumberFormatException during
            // binding.
            if (attributeListBean.getKey().equals("S")) {
                int state = Integer.parseInt(attributeListBean.getValue());
                if (state == 0) {
                    iv_icon.setImageResource(R.mipmap.ic_toilet_disabled);
                    continue;
                }
                // Only the exact title "男士卫生间" selects the men's icon. A null or any other title
                // gives the women's icon.
                iv_icon.setImageResource(TextUtils.equals("男士卫生间", title) ? R.mipmap.ic_toilet_man : R.mipmap.ic_toilet_woman);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
