/*
 * Binds the user's meeting records: each row shows subject, title, date with start and end time,
 * booker with phone, and a status label whose colour and action buttons depend on the numeric
 * booking code. Only rows of type "1" whose meeting has not started or is in progress show the
 * three buttons, and the first button's text names the action it offers. Taps on the host info,
 * call icon and all three buttons reach the adapter's item child click listener, which must tell
 * them apart by view id.
 */
package cn.dalberex.feparks.feature.meeting.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.MyMeetingRes;
import cn.dalberex.feparks.model.res.RecentMeetingRes.MeetingStatus;
import cn.dalberex.feparks.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyMeetingListAdapter extends BaseQuickAdapter<MyMeetingRes.ResultsBean, BaseViewHolder> {

    public MyMeetingListAdapter(List<MyMeetingRes.ResultsBean> data) {
        super(R.layout.item_my_meeting_list, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MyMeetingRes.ResultsBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvState = helper.getView(R.id.tv_state);
        TextView tvName = helper.getView(R.id.tv_meeting_info);
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvPersonAndPhone = helper.getView(R.id.tv_meeting_host_info);
        TextView tvButton1 = helper.getView(R.id.tv_1);
        TextView tvButton2 = helper.getView(R.id.tv_2);
        TextView tvButton3 = helper.getView(R.id.tv_3);

        tvTitle.setText(StringUtils.nullToEmpty(item.getSubject()));
        tvName.setText(StringUtils.nullToEmpty(item.getTitle()));
        // The date line is the record time, a space, then start-end, so 14:00 and 15:30 end the
        // line as "14:00-15:30".
        tvDate.setText(StringUtils.nullToEmpty(item.getRecordTime()) + " " + StringUtils.nullToEmpty(item.getStartTime()) + "-" + StringUtils.nullToEmpty(item.getEndTime()));
        tvPersonAndPhone.setText(StringUtils.nullToEmpty(item.getBookPerson()) + " " + StringUtils.nullToEmpty(item.getTel()));

        // The booking code is parsed with Integer.parseInt once per branch tested, so a null or
        // non-numeric code throws NumberFormatException before any status is shown. Finished rows
        // get the muted date colour and no buttons.
        if (MeetingStatus.parseValue(Integer.parseInt(item.getBookCode())) == MeetingStatus.Finish) {
            tvState.setText("已完成");
            tvState.setTextColor(mContext.getResources().getColor(R.color.colorTextDate));
            tvButton1.setVisibility(View.GONE);
            tvButton2.setVisibility(View.GONE);
            tvButton3.setVisibility(View.GONE);
        } else if (MeetingStatus.parseValue(Integer.parseInt(item.getBookCode())) == MeetingStatus.Cancel) {
            tvState.setText("已取消");
            tvState.setTextColor(mContext.getResources().getColor(R.color.colorTextDate));
            tvButton1.setVisibility(View.GONE);
            tvButton2.setVisibility(View.GONE);
            tvButton3.setVisibility(View.GONE);
        } else if (MeetingStatus.parseValue(Integer.parseInt(item.getBookCode())) == MeetingStatus.UnStart) {
            tvState.setText("未开始");
            tvState.setTextColor(mContext.getResources().getColor(R.color.colorTextGreen));
            if (TextUtils.equals(item.getType(), "1")) {
                tvButton1.setVisibility(View.VISIBLE);
                tvButton2.setVisibility(View.VISIBLE);
                tvButton3.setVisibility(View.VISIBLE);
                tvButton1.setText("取消会议");
            } else {
                tvButton1.setVisibility(View.GONE);
                tvButton2.setVisibility(View.GONE);
                tvButton3.setVisibility(View.GONE);
            }
        } else if (MeetingStatus.parseValue(Integer.parseInt(item.getBookCode())) == MeetingStatus.Starting) {
            tvState.setText("进行中");
            tvState.setTextColor(mContext.getResources().getColor(R.color.colorTextOther));
            if (TextUtils.equals(item.getType(), "1")) {
                tvButton1.setVisibility(View.VISIBLE);
                tvButton2.setVisibility(View.VISIBLE);
                tvButton3.setVisibility(View.VISIBLE);
                tvButton1.setText("结束会议");
            } else {
                tvButton1.setVisibility(View.GONE);
                tvButton2.setVisibility(View.GONE);
                tvButton3.setVisibility(View.GONE);
            }
        } else if (MeetingStatus.parseValue(Integer.parseInt(item.getBookCode())) == MeetingStatus.Seize) {
            tvState.setText("已被抢占");
            tvState.setTextColor(mContext.getResources().getColor(R.color.colorTextDate));
            tvButton1.setVisibility(View.GONE);
            tvButton2.setVisibility(View.GONE);
            tvButton3.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.tv_meeting_host_info);
        helper.addOnClickListener(R.id.iv_call);
        helper.addOnClickListener(R.id.tv_1);
        helper.addOnClickListener(R.id.tv_2);
        helper.addOnClickListener(R.id.tv_3);
    }
}
