/*
 * Shows one selectable condition per row, appending a unit suffix chosen through setUnit and
 * bolding and recolouring the selected entry. The alignment mode is fixed at construction and
 * applies to every row, while the unit can change later and takes effect on the next bind.
 */
package cn.dalberex.feparks.feature.meeting.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.meeting.bean.ConditionSelectBean;
import cn.dalberex.feparks.utils.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ConditionAdapter extends BaseQuickAdapter<ConditionSelectBean, BaseViewHolder> {

    private int unit;
    private int alignment;

    public ConditionAdapter(List<ConditionSelectBean> data, int alignment) {
        super(R.layout.item_meeting_select_condition, data);
        this.alignment = alignment;
    }

    @SuppressLint({"RtlHardcoded", "SetTextI18n"})
    @Override
    protected void convert(BaseViewHolder helper, ConditionSelectBean item) {
        TextView tvCondition = helper.getView(R.id.tv_condition);
        // Units 1, 2 and 3 append the year, month and day characters, so condition 5 with unit 2
        // reads "5月"; 0, the default, and any other value show the condition unchanged.
        if (unit == 1) {
            tvCondition.setText(item.getCondition() + "年");
        } else if (unit == 2) {
            tvCondition.setText(item.getCondition() + "月");
        } else if (unit == 3) {
            tvCondition.setText(item.getCondition() + "日");
        } else {
            tvCondition.setText(item.getCondition());
        }
        tvCondition.setTypeface(item.isSelect() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tvCondition.setTextColor(item.isSelect() ? mContext.getResources().getColor(R.color.colorTextOther) : mContext.getResources().getColor(R.color.colorTextMajor));
        // Alignment 1 left-aligns with 24dp of left padding; 2 centres; other values keep the
        // layout's own gravity and padding.
        if (alignment == 1) {
            tvCondition.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tvCondition.setPadding(DisplayUtils.dpToPx(mContext, 24), 0, 0, 0);
        } else if (alignment == 2) {
            tvCondition.setGravity(Gravity.CENTER);
        }
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
