/*
 * Draws a vertical time axis where each row is one time slot with a dot, a label and line pieces
 * above and below it. Each bind first resets the row to the plain look, then lays booked styling
 * over it and finally selection styling, so a slot both booked and checked ends with selection
 * colours wherever both touch the same view. Both passes go through applyStateStyle with an
 * integer code; rows are reused, so the reset must cover every view the codes can change.
 */
package cn.dalberex.feparks.feature.meeting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.meeting.bean.TimeSelectBean;
import cn.dalberex.feparks.utils.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Calendar;
import java.util.List;

public class TimeSelectAdapter extends BaseQuickAdapter<TimeSelectBean, BaseViewHolder> {

    public TimeSelectAdapter(List<TimeSelectBean> data) {
        super(R.layout.item_meeting_time_select, data);
    }

    // Applies the line, dot and text styling that belongs to the given slot state code
    private void applyStateStyle(int state,
                                 View topLine,
                                 View topSegment,
                                 View bottomLine,
                                 View bottomSegment,
                                 View highlight,
                                 ImageView dot,
                                 TextView timeText) {
        // Codes 11 to 18 change only the dash lines, green or gray on the top, the bottom or both,
        // leaving dot, text and highlight as reset.
        if (state == 11) {
            topLine.setBackgroundResource(R.drawable.shape_dash_line_green);
            bottomLine.setBackgroundResource(R.drawable.shape_dash_line_green);
        } else if (state == 12) {
            topLine.setBackgroundResource(R.drawable.shape_dash_line_gray);
            bottomLine.setBackgroundResource(R.drawable.shape_dash_line_gray);
        } else if (state == 13) {
            topLine.setBackgroundResource(R.drawable.shape_dash_line_green);
            bottomLine.setBackgroundResource(R.drawable.shape_dash_line_gray);
        } else if (state == 14) {
            topLine.setBackgroundResource(R.drawable.shape_dash_line_gray);
            bottomLine.setBackgroundResource(R.drawable.shape_dash_line_gray);
        } else if (state == 15) {
            bottomLine.setBackgroundResource(R.drawable.shape_dash_line_green);
        } else if (state == 16) {
            bottomLine.setBackgroundResource(R.drawable.shape_dash_line_gray);
        } else if (state == 17) {
            topLine.setBackgroundResource(R.drawable.shape_dash_line_green);
        } else if (state == 18) {
            topLine.setBackgroundResource(R.drawable.shape_dash_line_gray);
        } else if (state == 21) {
            dot.setBackgroundResource(R.drawable.iv_dot_blue);
            timeText.setTextColor(mContext.getResources().getColor(R.color.colorTextOther));
            highlight.setBackgroundResource(R.drawable.shape_solid_line_blue);
            highlight.setVisibility(View.VISIBLE);
        } else if (state == 22) {
            dot.setBackgroundResource(R.drawable.iv_dot_white_with_blue_stroke);
            timeText.setTextColor(mContext.getResources().getColor(R.color.colorTextOther));
            topLine.setBackgroundResource(R.drawable.shape_dash_line_blue);
            bottomLine.setBackgroundResource(R.drawable.shape_dash_line_blue);
            topSegment.setBackgroundColor(mContext.getResources().getColor(R.color.colorTextOther));
            bottomSegment.setBackgroundColor(mContext.getResources().getColor(R.color.colorTextOther));
        } else if (state == 23) {
            dot.setBackgroundResource(R.drawable.iv_dot_blue);
            timeText.setTextColor(mContext.getResources().getColor(R.color.colorTextOther));
            highlight.setBackgroundResource(R.drawable.shape_solid_line_blue);
            highlight.setVisibility(View.VISIBLE);
            bottomLine.setBackgroundResource(R.drawable.shape_dash_line_blue);
            bottomSegment.setBackgroundColor(mContext.getResources().getColor(R.color.colorTextOther));
        } else if (state == 24) {
            dot.setBackgroundResource(R.drawable.iv_dot_blue);
            timeText.setTextColor(mContext.getResources().getColor(R.color.colorTextOther));
            highlight.setBackgroundResource(R.drawable.shape_solid_line_blue);
            highlight.setVisibility(View.VISIBLE);
            topLine.setBackgroundResource(R.drawable.shape_dash_line_blue);
            topSegment.setBackgroundColor(mContext.getResources().getColor(R.color.colorTextOther));
        } else if (state == 31) {
            dot.setBackgroundResource(R.drawable.iv_dot_blue_were);
            timeText.setTextColor(mContext.getResources().getColor(R.color.colorTextGreen));
            highlight.setBackgroundResource(R.drawable.shape_solid_line_blue_disable);
            highlight.setVisibility(View.VISIBLE);
        } else if (state == 32) {
            dot.setBackgroundResource(R.drawable.iv_dot_white_with_blue_stroke_were);
            timeText.setTextColor(mContext.getResources().getColor(R.color.colorTextGreen));
            topLine.setBackgroundResource(R.drawable.shape_dash_line_green);
            bottomLine.setBackgroundResource(R.drawable.shape_dash_line_green);
            topSegment.setBackgroundColor(mContext.getResources().getColor(R.color.colorTextGreen));
            bottomSegment.setBackgroundColor(mContext.getResources().getColor(R.color.colorTextGreen));
        } else if (state == 33) {
            dot.setBackgroundResource(R.drawable.iv_dot_blue_were);
            timeText.setTextColor(mContext.getResources().getColor(R.color.colorTextGreen));
            highlight.setBackgroundResource(R.drawable.shape_solid_line_blue_disable);
            highlight.setVisibility(View.VISIBLE);
            bottomLine.setBackgroundResource(R.drawable.shape_dash_line_green);
            bottomSegment.setBackgroundColor(mContext.getResources().getColor(R.color.colorTextGreen));
        } else if (state == 34) {
            dot.setBackgroundResource(R.drawable.iv_dot_blue_were);
            timeText.setTextColor(mContext.getResources().getColor(R.color.colorTextGreen));
            highlight.setBackgroundResource(R.drawable.shape_solid_line_blue_disable);
            highlight.setVisibility(View.VISIBLE);
            topLine.setBackgroundResource(R.drawable.shape_dash_line_green);
            topSegment.setBackgroundColor(mContext.getResources().getColor(R.color.colorTextGreen));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeSelectBean item) {
        View topLine = helper.getView(R.id.top_dash_line);
        View bottomLine = helper.getView(R.id.bottom_dash_line);
        View topSegment = helper.getView(R.id.top_segment_line);
        View bottomSegment = helper.getView(R.id.bottom_segment_line);
        View segmentLineHighlight = helper.getView(R.id.segment_line_highlight);
        ImageView ivDot = helper.getView(R.id.iv_dot);
        TextView tvTimeText = helper.getView(R.id.tv_time_text);

        // The adapter position decides the ends of the axis and is compared with the item's min
        // and max positions below.
        int pos = helper.getAdapterPosition();
        int minuteTime = item.getCalendar().get(Calendar.MINUTE);

        // Only full and half hours, minute 0 or 30, get the big dot and a visible time label;
        // 09:15 gets a small dot and no text. Later state codes can replace the dot drawable.
        ivDot.setBackgroundResource(minuteTime == 0 || minuteTime == 30 ? R.drawable.iv_dot_big : R.drawable.iv_dot_small);

        // Reset every view the state codes may change, since a reused row still carries the
        // previous slot's styling.
        segmentLineHighlight.setVisibility(View.GONE);
        // The first row hides its upper line pieces and the last row its lower ones, so the axis
        // stops at the end slots; a one-item list hides both.
        topLine.setVisibility(pos == 0 ? View.INVISIBLE : View.VISIBLE);
        bottomLine.setVisibility(pos == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
        topLine.setBackgroundColor(mContext.getResources().getColor(R.color.colorAppLightGrey));
        bottomLine.setBackgroundColor(mContext.getResources().getColor(R.color.colorAppLightGrey));

        topSegment.setVisibility(pos == 0 ? View.INVISIBLE : View.VISIBLE);
        bottomSegment.setVisibility(pos == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
        topSegment.setBackgroundColor(mContext.getResources().getColor(R.color.colorAppDark));
        bottomSegment.setBackgroundColor(mContext.getResources().getColor(R.color.colorAppDark));

        tvTimeText.setVisibility(minuteTime == 0 || minuteTime == 30 ? View.VISIBLE : View.GONE);
        tvTimeText.setTextColor(mContext.getResources().getColor(R.color.colorTextMajor));
        tvTimeText.setText(DateUtils.formatDate(item.getCalendar().getTime(), DateUtils.hourMinuteFormat));

        // Booked slots choose a code from the two hide flags: both set gives 14, left only 16,
        // right only 18, neither 12; 12 and 14 grey both lines, 16 only the bottom and 18 only the
        // top.
        if (item.isBooked()) {
            int state = 12;
            if (item.isBookedHideLeft() && item.isBookedHideRight()) {
                state = 14;
            } else if (item.isBookedHideLeft()) {
                state = 16;
            } else if (item.isBookedHideRight()) {
                state = 18;
            }
            applyStateStyle(state, topLine, topSegment, bottomLine, bottomSegment, segmentLineHighlight, ivDot, tvTimeText);
        }
        // Selection runs after booking so its colours override booked lines. When maxPos is not
        // above minPos the slot is a single pick, code 21; for minPos 4 and maxPos 7, row 4 gets
        // 23, rows 5 and 6 get 22 and row 7 gets 24.
        if (item.isCheck()) {
            int state = 21;
            if (item.getMaxPos() > item.getMinPos()) {
                if (pos == item.getMinPos()) {
                    state = 23;
                } else if (pos == item.getMaxPos()) {
                    state = 24;
                } else {
                    state = 22;
                }
            }
            applyStateStyle(state, topLine, topSegment, bottomLine, bottomSegment, segmentLineHighlight, ivDot, tvTimeText);
        }

        // The whole row is registered for the item child click listener, which receives the tap
        // with this row's position.
        helper.addOnClickListener(R.id.rootView);
    }

}
