/*
 * Lists the booked time slots of a meeting room, one row per slot with its time range, booker and
 * phone number, and forwards taps on the phone number and the image view to the adapter's item
 * child click listener.
 */
package cn.dalberex.feparks.feature.meeting.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.MeetingBookingListRes;
import cn.dalberex.feparks.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MeetingBookedTimeAdapter extends BaseQuickAdapter<MeetingBookingListRes.ResultListBean.TimeBean, BaseViewHolder> {

    public MeetingBookedTimeAdapter(List<MeetingBookingListRes.ResultListBean.TimeBean> data) {
        super(R.layout.item_meeting_booked_time, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MeetingBookingListRes.ResultListBean.TimeBean item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvPerson = helper.getView(R.id.tv_person);
        TextView tvPhone = helper.getView(R.id.tv_phone);

        // Start and end are joined by a hyphen, so 09:00 and 10:00 give "09:00-10:00"; each part
        // passes through StringUtils.nullToEmpty first.
        tvTime.setText(StringUtils.nullToEmpty(item.getStartTime()) + "-" + StringUtils.nullToEmpty(item.getEndTime()));
        tvPerson.setText(StringUtils.nullToEmpty(item.getBookPerson()));
        tvPhone.setText(StringUtils.nullToEmpty(item.getTel()));

        helper.addOnClickListener(R.id.tv_phone);
        helper.addOnClickListener(R.id.image);
    }
}
