/*
 * Binds meeting room rows for a booking list: each row shows the room image, name, an area and
 * head-count line, a time line view and a book button. The date, timestamp and selected flag are
 * held once for the whole adapter and read on every bind, so the owner sets them through the
 * setters and must refresh the list before rows already on screen change.
 */
package cn.dalberex.feparks.feature.meeting.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.meeting.time.CustomTimeLineView;
import cn.dalberex.feparks.model.res.MeetingBookingListRes;
import cn.dalberex.feparks.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookingListAdapter extends BaseQuickAdapter<MeetingBookingListRes.ResultListBean, BaseViewHolder> {

    private String date;
    private long timestamp;
    private boolean selected;

    public BookingListAdapter(List<MeetingBookingListRes.ResultListBean> data) {
        super(R.layout.item_meeting_booking_list, data);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void convert(BaseViewHolder helper, MeetingBookingListRes.ResultListBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvArea = helper.getView(R.id.tv_meeting_info);
        TextView tvState = helper.getView(R.id.tv_book);
        CustomTimeLineView timeLineView = helper.getView(R.id.custom_time_line_view);
        // Every row's time line receives the same adapter-wide timestamp and date, so both should
        // be set before the list is bound.
        timeLineView.setData(item.getPackVO(), timestamp, date);

        ImageLoader.load(ivImg, item.getMeetingroomImg());
        tvName.setText(item.getMeetingroomName());
        // Area and head count share one line, so area 50 and 10 people read "面积：50 | 人数：10".
        tvArea.setText("面积：" + item.getArea() + " | " + "人数：" + item.getPersonNum());
        // The selected flag colours the book button of all rows at once: true gives the blue
        // background, false the gray one.
        if (selected) {
            tvState.setTextColor(mContext.getResources().getColor(R.color.colorTextUnableClick));
            tvState.setBackgroundResource((R.drawable.bg_blue_rect_radius_2));
        } else {
            tvState.setTextColor(mContext.getResources().getColor(R.color.colorTextOther));
            tvState.setBackgroundResource(R.drawable.bg_gray_rect_radius_2);
        }

        // Both views go to the adapter's item child click listener, which tells a book tap from a
        // time line tap by view id.
        helper.addOnClickListener(R.id.tv_book);
        helper.addOnClickListener(R.id.custom_time_line_view);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
