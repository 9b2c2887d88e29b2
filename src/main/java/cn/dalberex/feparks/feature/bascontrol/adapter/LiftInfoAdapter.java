/*
 * Binds each elevator entry into a row showing its name, its current floor, a direction icon and
 * label chosen from its status code, and an optional highlight line. The highlight comes from one
 * whole response set through setLiftInfo and shared by every row. Rows pick up new recommend or
 * dispatch values only when they are bound again.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.LiftInfoRes;
import cn.dalberex.feparks.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiftInfoAdapter extends BaseQuickAdapter<LiftInfoRes.ListBean, BaseViewHolder> {

    /**
     * Holds the recommend list and the dispatch name. While it is null, no row shows the highlight
     * line.
     */
    private LiftInfoRes liftInfo;

    public LiftInfoAdapter(List<LiftInfoRes.ListBean> listBean) {
        super(R.layout.item_lift_info, listBean);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, LiftInfoRes.ListBean item) {
        TextView title = helper.getView(R.id.tv_lift_name);
        TextView desc = helper.getView(R.id.tv_desc);
        ImageView icon = helper.getView(R.id.iv_ic);
        TextView state = helper.getView(R.id.tv_status);
        TextView floor = helper.getView(R.id.tv_current_floor);
        title.setText("电梯" + StringUtils.nullToEmpty(item.getName()));
        floor.setText("当前楼层：" + StringUtils.nullToEmpty(item.getFloor()));
        // Status "1" and "2" each show the icon with their own image and label. Any other value,
        // null included, hides the icon and shows "停止".
        if (TextUtils.equals(item.getStatus(), "1")) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.ic_lift_up);
            state.setText("下行");
        } else if (TextUtils.equals(item.getStatus(), "2")) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.ic_lift_down);
            state.setText("上行");
        } else {
            icon.setVisibility(View.GONE);
            state.setText("停止");
        }
        // Hidden first so that a recycled row never keeps a previous item's highlight.
        desc.setVisibility(View.GONE);
        if (liftInfo != null) {
            if (liftInfo.getRecommend() != null && liftInfo.getRecommend().size() > 0) {
                for (String recommend : liftInfo.getRecommend()) {
                    if (TextUtils.equals(recommend, item.getName())) {
                        desc.setVisibility(View.VISIBLE);
                        desc.setTextColor(mContext.getResources().getColor(R.color.color_lift_dispatched));
                        desc.setText("同到达目的楼层");
                    }
                }
            }
            // Checked after the recommend loop, so an elevator that is both recommended and
            // dispatched ends with "已派梯" and its color. For example, with dispatch "A" and
            // recommend ["A","B"], row A shows 已派梯 and row B shows 同到达目的楼层.
            if (!TextUtils.isEmpty(liftInfo.getDispatch())) {
                if (TextUtils.equals(liftInfo.getDispatch(), item.getName())) {
                    desc.setVisibility(View.VISIBLE);
                    desc.setTextColor(mContext.getResources().getColor(R.color.tab_text_selected));
                    desc.setText("已派梯");
                }

            }
        }
    }

    /**
     * Only stores the reference. Rows on screen keep their old text until the adapter rebinds
     * them.
     */
    public void setLiftInfo(LiftInfoRes liftInfo) {
        this.liftInfo = liftInfo;
    }

}
