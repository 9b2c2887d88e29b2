/*
 * Shows a meeting room's name and time range above a list of booked slots. Tapping a slot's phone
 * text or image opens the dialer with that slot's number. The list comes in through the
 * constructor and is bound in onCreate. setDialogInfo fills the header through views that onCreate
 * looks up, so it must be called after the dialog is created. The confirm button only dismisses
 * the dialog.
 */
package cn.dalberex.feparks.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.meeting.adapter.MeetingBookedTimeAdapter;
import cn.dalberex.feparks.model.res.MeetingBookingListRes;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.view.dialog.base.BaseDasDialog;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 会议室指定时间弹窗
 */
public class MeetingBookedTimeDialog extends BaseDasDialog {

    private Context context;
    private List<MeetingBookingListRes.ResultListBean.TimeBean> timeList;
    private TextView titleView;
    private TextView startTimeView;
    private TextView endTimeView;


    public MeetingBookedTimeDialog(Context context, List<MeetingBookingListRes.ResultListBean.TimeBean> timeList) {
        super(context);
        this.context = context;
        this.timeList = timeList;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but places no call. Started without
     * FLAG_ACTIVITY_NEW_TASK, this needs an Activity context.
     */
    private void callPhone(String phoneNumber) {
        Intent i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(i);
    }

    @SuppressLint("SetTextI18n")
    public void setDialogInfo(String name, String startTime, String endTime) {
        titleView.setText(name);
        startTimeView.setText(StringUtils.nullToEmpty(startTime));
        endTimeView.setText(StringUtils.nullToEmpty(endTime));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with a null parent means the root's layout_* attributes in the XML are not
        // applied.
        View contentView = layoutInflater.inflate(R.layout.dialog_meeting_booked_time, null);
        setContentView(contentView);

        titleView = contentView.findViewById(R.id.tv_name);
        startTimeView = contentView.findViewById(R.id.tv_start_time);
        endTimeView = contentView.findViewById(R.id.tv_end_time);
        MultipleStatusView statusView = contentView.findViewById(R.id.status_view);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_booked);

        contentView.findViewById(R.id.btn_confirm).setOnClickListener(v -> dismiss());

        BaseQuickAdapter adapter = new MeetingBookedTimeAdapter(timeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Only clicks on tv_phone or image react, and only when that slot's tel is non-empty; all
        // other child clicks are ignored.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if ((view.getId() == R.id.tv_phone||view.getId() == R.id.image) && !TextUtils.isEmpty(timeList.get(position).getTel())) {
                callPhone(timeList.get(position).getTel());
            }
        });
        // A null or empty list switches the status view to the view_empty layout; otherwise it
        // keeps its default state.
        if (timeList == null || timeList.size() == 0) {
            statusView.showEmpty(R.layout.view_empty);
        }
    }
}
