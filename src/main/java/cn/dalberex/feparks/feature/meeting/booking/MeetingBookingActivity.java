/*
 * Lets the user book a meeting room or change an existing booking, working in one of two modes
 * chosen by the launch extras. With a room id it first fetches the allowed booking hours and the
 * server time, then builds date tabs and 15-minute slots in MeetingTimeSelectView and requests
 * that day's existing bookings. Without a room id it loads one booking by meeting id and shows its
 * time read-only, so only the subject and attendees can change. The slot listener writes
 * startTime, endTime and the conflict fields, and submitBooking reads them. A successful save
 * opens a dialog that can send a reminder, then moves on to MyMeetingActivity.
 */
package cn.dalberex.feparks.feature.meeting.booking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.ActivityStack;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.RefreshMeetingEvent;
import cn.dalberex.feparks.feature.meeting.adapter.SelectMemberAdapter;
import cn.dalberex.feparks.feature.meeting.bean.MeetingInfoBean;
import cn.dalberex.feparks.feature.meeting.meetinglist.MeetingBookingListActivity;
import cn.dalberex.feparks.feature.meeting.mine.MyMeetingActivity;
import cn.dalberex.feparks.feature.meeting.time.MeetingTimeSelectView;
import cn.dalberex.feparks.feature.meeting.time.TimeSelectActivity;
import cn.dalberex.feparks.feature.member.MemberBean;
import cn.dalberex.feparks.feature.member.MemberEditActivity;
import cn.dalberex.feparks.feature.member.MemberSelectActivity;
import cn.dalberex.feparks.model.req.BookMeetingReq;
import cn.dalberex.feparks.model.req.MeetingBookingStatusReq;
import cn.dalberex.feparks.model.req.MeetingInfoByMeetingIdReq;
import cn.dalberex.feparks.model.req.MeetingRemindReq;
import cn.dalberex.feparks.model.req.ModifyMeetingInfoReq;
import cn.dalberex.feparks.model.res.BookMeetingRes;
import cn.dalberex.feparks.model.res.MeetingBookingStatusRes;
import cn.dalberex.feparks.model.res.MeetingInfoByMeetingIdRes;
import cn.dalberex.feparks.model.res.TimeIntervalRes;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.DateUtils;
import cn.dalberex.feparks.utils.ImageLoader;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.dialog.DasConfirmDialog;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 会议室预定
 */
public class MeetingBookingActivity extends BaseMvpActivity<BookingPresenter> implements BookingView {
    /**
     * Request codes that tell onActivityResult which child screen returned: time picker, member
     * picker or member editor.
     */
    private static final int REQ_TIME_SELECT = 1;
    private static final int REQ_MEMBER_SELECT = 2;
    private static final int REQ_MEMBER_EDIT = 3;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.meet_time_select)
    MeetingTimeSelectView mMeetTimeSelectView;
    @BindView(R.id.banner)
    ImageView mBanner;
    @BindView(R.id.tv_meeting_name)
    TextView mTvMeetingName;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_member_num)
    TextView mTvMemberNum;
    @BindView(R.id.tv_select_time_tag)
    TextView mTvSelectTimeTag;
    @BindView(R.id.ll_meeting_time)
    LinearLayout mLlMeetingTime;
    @BindView(R.id.tv_meeting_time)
    TextView mTvMeetingTime;
    @BindView(R.id.ll_select_member)
    LinearLayout mLlSelectMember;
    @BindView(R.id.rv_member)
    RecyclerView mRvMember;
    @BindView(R.id.et_subject)
    EditText mEtSubject;

    /**
     * The "now" used for rounding today's start time and passed to generateSlots. initParams seeds
     * it from the device clock, and showTimeIntervals replaces it with the server timestamp.
     */
    private long currentTimeMillis;
    /**
     * 会议id
     */
    private String meetingId;
    /**
     * 会议室id
     */
    private String meetingRoomId;
    /**
     * 预定开始时间
     */
    private String startTime;
    /**
     * 预定结束时间
     */
    private String endTime;
    /**
     * 重叠标示，不等于0表示选中时间和已预定时间重叠
     */
    private int overlapFlag;
    /**
     * 冲突的预定id
     */
    private String conflictBookingId;
    /**
     * 冲突的预定人
     */
    private String conflictBookPerson;
    /**
     * 冲突的预定人电话
     */
    private String conflictBookPersonTel;
    /**
     * 会议室信息
     */
    private MeetingInfoBean meetingInfo;
    /**
     * 已选中的参会人
     */
    private List<MemberBean> members = new ArrayList<>();
    /**
     * Built over the members list in initMemberList. Later lists reach it only through setNewData,
     * because onActivityResult swaps the members reference.
     */
    private SelectMemberAdapter memberAdapter;
    /**
     * 当前选择的日期
     */
    private String selectedDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_booking;
    }

    @Override
    protected BookingPresenter createPresenter() {
        return new BookingPresenter();
    }

    @Override
    protected void initToolbar() {
        mToolbar.setTitle("会议室预定");
    }

    /**
     * Retry puts the loading state back and reruns the same mode-dependent load as the first
     * start.
     */
    @Override
    protected void initStatusView() {
        mMvLoad.showLoading();
        mMvLoad.setOnRetryClickListener(v -> {
            mMvLoad.showLoading();
            loadData();
        });
    }

    /**
     * Only pull-to-refresh is used. The spinner is stopped in the meeting-info and booking-status
     * callbacks, so in room mode it ends once the status request finishes.
     */
    @Override
    protected void initRefresh() {
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> loadData());
    }

    @Override
    protected void initData() {
        // initMemberList must run before loadData, because the load callbacks reach
        // bindMeetingInfo, which calls memberAdapter.setNewData.
        super.initData();
        initMemberList();
        loadData();
    }

    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        currentTimeMillis = System.currentTimeMillis();
        meetingId = getIntent().getStringExtra("meeting_id");
        meetingRoomId = getIntent().getStringExtra("meeting_room_id");
        selectedDate = getIntent().getStringExtra("meeting_start_time");
    }

    /**
     * Horizontal attendee strip. The whole section stays hidden while the list is empty.
     */
    private void initMemberList() {
        memberAdapter = new SelectMemberAdapter(members);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvMember.setLayoutManager(layoutManager);
        mRvMember.setAdapter(memberAdapter);
        mLlSelectMember.setVisibility(members.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void loadData() {
        //有会议室id时加载可预定时间段，否则按会议id加载会议信息
        if (!TextUtils.isEmpty(meetingRoomId)) {
            // The interval response goes to showTimeIntervals, whose refreshTimeView issues the
            // booking-status request, so room mode always makes two requests in a row.
            presenter.getTimeIntervals();
        } else {
            loadMeetingInfo();
        }
    }

    /**
     * 加载会议信息
     */
    private void loadMeetingInfo() {
        // With neither id, nothing is requested and the loading state stays on screen.
        if (!TextUtils.isEmpty(meetingId)) {
            MeetingInfoByMeetingIdReq req = new MeetingInfoByMeetingIdReq(meetingId);
            req.setMeetingroomBookId(meetingId);
            presenter.getMeetingInfo(req);
        }
    }

    @Override
    public void showTimeIntervals(TimeIntervalRes res) {
        currentTimeMillis = res.getTimestamp();
        AppPrefs.setMeetingLimitStartTime(res.getStartTime());
        AppPrefs.setMeetingLimitEndTime(res.getEndTime());
        refreshTimeView();
    }

    /**
     * On failure the slots are still drawn, using whatever limits AppPrefs already holds and the
     * device time from initParams.
     */
    @Override
    public void showTimeIntervalError(String errMsg) {
        refreshTimeView();
    }

    /**
     * 加载会议室预定状况信息
     */
    private void loadBookingStatus() {
        // Asks for the bookings on selectedDate only. Edit mode has no room id and never calls
        // this.
        if (!TextUtils.isEmpty(meetingRoomId)) {
            MeetingBookingStatusReq req = new MeetingBookingStatusReq();
            req.setMeetingroomId(meetingRoomId);
            req.setRecordDate(selectedDate);
            presenter.getBookingStatus(req);
        }
    }

    @Override
    public void showMeetingInfo(MeetingInfoByMeetingIdRes res) {
        mMvLoad.showContent();
        mRefresh.finishRefresh();
        meetingInfo = new MeetingInfoBean();
        meetingInfo.setMeetingRoomId(res.getMeetingroomId());
        meetingInfo.setMeetingImg(res.getMeetingroomImg());
        meetingInfo.setMeetingRoomName(res.getMeetingroomName());
        meetingInfo.setMeetingArea(res.getArea());
        meetingInfo.setMeetingNum(res.getPersonNum());
        //设置信息
        meetingInfo.setSubject(res.getSubject());
        meetingInfo.setStartDate(res.getRecordTime());
        meetingInfo.setStartTime(res.getStartTime());
        meetingInfo.setEndTime(res.getEndTime());
        meetingInfo.setMembers(res.getPersonInfos());
        meetingInfo.setCreate(false);
        //显示数据
        bindMeetingInfo(meetingInfo);
    }

    @Override
    public void showMeetingInfoError(String errMsg) {
        // Either load failure replaces the page with the empty layout, and the retry button from
        // initStatusView can reload.
        mMvLoad.showEmpty(R.layout.status_empty);
        mRefresh.finishRefresh();
    }

    @Override
    public void showBookingStatus(MeetingBookingStatusRes res) {
        mMvLoad.showContent();
        mRefresh.finishRefresh();
        meetingInfo = new MeetingInfoBean();
        meetingInfo.setMeetingRoomId(res.getMeetingroomId());
        meetingInfo.setMeetingImg(res.getMeetingroomImg());
        meetingInfo.setMeetingRoomName(res.getMeetingroomName());
        meetingInfo.setMeetingArea(res.getArea());
        meetingInfo.setMeetingNum(res.getPersonNum());

        //设置信息
        meetingInfo.setCreate(true);
        meetingInfo.setTimeList(res.getPackVO());
        meetingInfo.setSubject(mEtSubject.getText().toString());
        //显示数据
        bindMeetingInfo(meetingInfo);

        List<MeetingBookingStatusRes.PackVOBean> packVO = res.getPackVO();
        if (packVO != null) {
            // Hands the returned booking periods to the selector. The same list is kept in
            // meetingInfo for the overlap check in onRangeSelected.
            mMeetTimeSelectView.setDefaultChecked(packVO);
        }
    }

    @Override
    public void showBookingStatusError(String errMsg) {
        mMvLoad.showEmpty(R.layout.status_empty);
        mRefresh.finishRefresh();
    }

    /**
     * Builds the slot range for selectedDate. For today the start is the current time rounded up
     * to a quarter hour: 10:07 gives 10:15, 10:30 gives 10:30 and 10:50 gives hour 10 with minute
     * "60". For other dates the start is the configured opening time.
     */
    private void refreshTimeView() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        // With no date passed in, the first screen shows today by server time.
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = DateUtils.formatDate(calendar.getTime(), DateUtils.dayFormat);
        }
        // Date tabs and the listener are set up again on every call, including after each interval
        // reload.
        mMeetTimeSelectView.initDateTabs(DateUtils.parseDate(selectedDate, DateUtils.dayFormat));
        setTimeSelectListener();
        // 加载时间列表
        loadBookingStatus();
        String currentDay = DateUtils.formatDate(calendar.getTime(), DateUtils.dayFormat);
        boolean isToday = TextUtils.equals(selectedDate, currentDay);
        if (isToday) {
            //计算开始时间，当前时间取整
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String leftMinute;
            if (minute == 0) {
                leftMinute = "00";
            } else if (minute <= 15) {
                leftMinute = "15";
            } else if (minute <= 30) {
                leftMinute = "30";
            } else if (minute <= 45) {
                leftMinute = "45";
            } else {
                leftMinute = "60";
            }
            String time = selectedDate + " " + hour + ":" + leftMinute;
            Date curTime = DateUtils.parseDate(time, DateUtils.minuteFormat);
            calendar.setTime(curTime);
        }

        //最小时间
        Date minStartTime = DateUtils.parseDate(selectedDate + " " + AppPrefs.getMeetingLimitStartTime(), DateUtils.minuteFormat);
        Date endTime = DateUtils.parseDate(selectedDate + " " + AppPrefs.getMeetingLimitEndTime(), DateUtils.minuteFormat);
        // 15 * 60 * 1000 is 900000 ms, one slot. With a closing time of 18:00, a rounded start
        // after 17:45 leaves no whole slot, so the slots and any chosen range are cleared.
        if (calendar.getTimeInMillis() > endTime.getTime() - 15 * 60 * 1000) {
            //清除时间
            mMeetTimeSelectView.clearSlots();
            clearSelectedTime();
            return;
        }
        // Takes the later of the rounded now and the opening time. For a future date, now is
        // earlier than that day's opening, so the opening time wins.
        Date startTime = calendar.getTime().getTime() > minStartTime.getTime() ? calendar.getTime() : minStartTime;
        mMeetTimeSelectView.generateSlots(startTime, endTime, currentTimeMillis);
    }

    /**
     * Links selector events to the booking state. Tab changes reload the day, the back button
     * opens the date picker, and a finished range records the times and checks them against the
     * existing bookings.
     */
    private void setTimeSelectListener() {
        mMeetTimeSelectView.setListener(new MeetingTimeSelectView.Listener() {
            @Override
            public void onDateChanged(Date date) {
                selectDate(date);
            }

            @Override
            public void onBackClicked() {
                Intent intent = new Intent(mContext, TimeSelectActivity.class);
                // The picked date comes back through onActivityResult under REQ_TIME_SELECT.
                intent.putExtra("select_range", 60);
                startActivityForResult(intent, REQ_TIME_SELECT);
            }

            @Override
            public void onSelectionChanged() {
                // Any new tap drops the previous range, so submit refuses until a range is
                // finished again.
                clearSelectedTime();
            }

            @Override
            public void onRangeSelected(Date start, Date end) {
                // Times are stored as hourMinuteFormat strings. The date is sent separately from
                // selectedDate.
                startTime = DateUtils.formatDate(start, DateUtils.hourMinuteFormat);
                endTime = DateUtils.formatDate(end, DateUtils.hourMinuteFormat);
                // Reset before the scan so that a conflict found for an earlier range does not
                // carry over.
                overlapFlag = 0;
                conflictBookingId = null;
                List<MeetingBookingStatusRes.PackVOBean> timeList = meetingInfo.getTimeList();
                // Before the status response arrives the list is null, so the range is accepted
                // without a conflict check.
                if (timeList == null) {
                    return;
                }
                for (MeetingBookingStatusRes.PackVOBean data : timeList) {
                    Date dataStartTime = DateUtils.parseDate(data.getRecordTime() + " " + data.getStartTime(), DateUtils.minuteFormat);
                    Date dataEndTime = DateUtils.parseDate(data.getRecordTime() + " " + data.getEndTime(), DateUtils.minuteFormat);
                    // Intervals overlap when each starts before the other ends. A range of
                    // 10:00-11:00 against a booking of 10:30-12:00 is a conflict, but 11:00-12:00
                    // against 10:00-11:00 is not, because the ends only touch. The first conflict
                    // found wins.
                    if (start.getTime() < dataEndTime.getTime() && end.getTime() > dataStartTime.getTime()) {
                        overlapFlag = 1;
                        conflictBookingId = data.getMeetingroomBookId();
                        conflictBookPerson = data.getBookPerson();
                        conflictBookPersonTel = data.getTel();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Null times make submitBooking show the "choose a time" toast. Resetting overlapFlag stops a
     * stale conflict dialog from appearing.
     */
    private void clearSelectedTime() {
        startTime = null;
        endTime = null;
        overlapFlag = 0;
    }

    /**
     * Same rounding as refreshTimeView, but the rounded now is used only when the date falls
     * within the reference day and the time lies inside the limits. Every other date starts at the
     * opening time. Here the status request comes after the slots are generated.
     */
    private void selectDate(Date date) {
        clearSelectedTime();
        selectedDate = DateUtils.formatDate(date, DateUtils.dayFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        String currentDay = DateUtils.formatDate(calendar.getTime(), DateUtils.dayFormat);
        Date minStartTime = DateUtils.parseDate(selectedDate + " " + AppPrefs.getMeetingLimitStartTime(), DateUtils.minuteFormat);
        Date endTime = DateUtils.parseDate(selectedDate + " " + AppPrefs.getMeetingLimitEndTime(), DateUtils.minuteFormat);
        boolean isToday = TextUtils.equals(selectedDate, currentDay);
        if (isToday) {
            //计算开始时间，当前时间取整
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String leftMinute;
            if (minute == 0) {
                leftMinute = "00";
            } else if (minute <= 15) {
                leftMinute = "15";
            } else if (minute <= 30) {
                leftMinute = "30";
            } else if (minute <= 45) {
                leftMinute = "45";
            } else {
                leftMinute = "60";
            }
            String time = selectedDate + " " + hour + ":" + leftMinute;
            Date curTime = DateUtils.parseDate(time, DateUtils.minuteFormat);
            calendar.setTime(curTime);
        }
        //当前时间大于等于最大预定时间，清空
        if (calendar.getTimeInMillis() >= endTime.getTime() - 15 * 60 * 1000) {
            //清除时间
            mMeetTimeSelectView.clearSlots();
            return;
        }
        Date startTime = date.getTime() < DateUtils.getEndOfDayMillis(calendar.getTime())
                && calendar.getTime().getTime() > minStartTime.getTime()
                && calendar.getTime().getTime() < endTime.getTime() ? calendar.getTime() : minStartTime;
        //生成时间列表
        mMeetTimeSelectView.generateSlots(startTime, endTime, currentTimeMillis);
        loadBookingStatus();
    }

    @SuppressLint("SetTextI18n")
    private void bindMeetingInfo(MeetingInfoBean meetingInfo) {
        // 拦截软键盘回车事件
        mEtSubject.setOnEditorActionListener((v, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

        if (meetingInfo != null) {
            ImageLoader.load(mBanner, meetingInfo.getMeetingImg());
            mTvMeetingName.setText(StringUtils.nullToEmpty(meetingInfo.getMeetingRoomName()));
            mTvArea.setText("面积：" + StringUtils.nullToEmpty(meetingInfo.getMeetingArea()));
            mTvMemberNum.setText("人数：" + StringUtils.nullToEmpty(meetingInfo.getMeetingNum()));
            mEtSubject.setText(StringUtils.nullToEmpty(meetingInfo.getSubject()));
            // In create mode these fields are null and the row shows just " -", but that row is
            // hidden in create mode.
            mTvMeetingTime.setText(StringUtils.nullToEmpty(meetingInfo.getStartDate()) + " " +
                    StringUtils.nullToEmpty(meetingInfo.getStartTime()) + "-" +
                    StringUtils.nullToEmpty(meetingInfo.getEndTime()));
            //参会人
            List<MeetingInfoByMeetingIdRes.PersonInfosBean> personInfos = meetingInfo.getMembers();
            if (personInfos != null) {
                members.clear();
                for (MeetingInfoByMeetingIdRes.PersonInfosBean data : personInfos) {
                    MemberBean memberBean = new MemberBean(data.getPersonId(), data.getPerson(), data.getTel());
                    members.add(memberBean);
                }
                memberAdapter.setNewData(members);
                mLlSelectMember.setVisibility(members.size() > 0 ? View.VISIBLE : View.GONE);
            }
            // Create mode shows the slot picker and its label and hides the fixed time row. Edit
            // mode does the reverse.
            mTvSelectTimeTag.setVisibility(meetingInfo.isCreate() ? View.VISIBLE : View.GONE);
            mMeetTimeSelectView.setVisibility(meetingInfo.isCreate() ? View.VISIBLE : View.GONE);
            mLlMeetingTime.setVisibility(meetingInfo.isCreate() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // 开始时间选择
            if (requestCode == REQ_TIME_SELECT) {
                Date selectDate = (Date) data.getSerializableExtra("select_date");
                // The tabs are rebuilt around the picked date before selectDate clears the range
                // and loads that day.
                mMeetTimeSelectView.initDateTabs(selectDate);
                selectDate(selectDate);
            } else if (requestCode == REQ_MEMBER_SELECT) {
                // The returned list replaces the members reference outright. That is why the
                // adapter is handed the new list as well.
                members = (List<MemberBean>) data.getSerializableExtra("member_select");
                memberAdapter.setNewData(members);
                mLlSelectMember.setVisibility(members.size() > 0 ? View.VISIBLE : View.GONE);
            } else if (requestCode == REQ_MEMBER_EDIT) {
                members = (List<MemberBean>) data.getSerializableExtra("select_members");
                memberAdapter.setNewData(members);
                mLlSelectMember.setVisibility(members.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @OnClick({R.id.btn_submit, R.id.tv_select_member, R.id.btnSelectMember, R.id.btnEditMember})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_member:
            case R.id.btnSelectMember:
                Intent select = new Intent(mContext, MemberSelectActivity.class);
                select.putExtra("member_select", (Serializable) members);
                startActivityForResult(select, REQ_MEMBER_SELECT);
                break;
            case R.id.btnEditMember:
                Intent edit = new Intent(mContext, MemberEditActivity.class);
                edit.putExtra("select_members", (Serializable) members);
                startActivityForResult(edit, REQ_MEMBER_EDIT);
                break;
            case R.id.btn_submit:
                if (overlapFlag == 1) {
                    showConflictDialog(conflictBookPersonTel);
                    return;
                }
                submitBooking("0");
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still places the call.
     */
    private void dialPhone(String phone) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phone));
        startActivity(dialIntent);
    }

    /**
     * grap is "0" for a normal booking and "1" when the user says the other booker agreed. Create
     * mode sends the conflicting booking id, which is null when there is no overlap.
     */
    private void submitBooking(String grap) {
        if (meetingInfo != null) {
            // 新建会议
            if (meetingInfo.isCreate()) {
                if (selectedDate == null || startTime == null || endTime == null) {
                    ToastUtil.showToast("请选择预定时间");
                    return;
                }
                BookMeetingReq req = new BookMeetingReq();
                req.setMeetingroomId(meetingInfo.getMeetingRoomId());
                req.setGrap(grap);
                req.setMeetingroomBookId(conflictBookingId);
                req.setRecordTime(selectedDate);
                req.setStartTime(startTime);
                req.setEndTime(endTime);
                req.setSubject(mEtSubject.getText().toString().trim());
                // Attendee ids are sent in the same order as the member list.
                String[] userIds = new String[members.size()];
                for (int i = 0; i < members.size(); i++) {
                    userIds[i] = members.get(i).getUserId();
                }
                req.setUserIds(userIds);
                presenter.bookMeeting(req);
                LoadingDialog.create(mContext).showDialog();
            } else {
                // Edit mode sends only the booking id, attendees and subject, so the booked time
                // cannot change here.
                ModifyMeetingInfoReq req = new ModifyMeetingInfoReq();
                String[] userIds = new String[members.size()];
                for (int i = 0; i < members.size(); i++) {
                    userIds[i] = members.get(i).getUserId();
                }
                req.setMeetingroomBookId(meetingId);
                req.setUserIds(userIds);
                req.setSubject(mEtSubject.getText().toString().trim());
                presenter.modifyMeetingInfo(req);
                LoadingDialog.create(mContext).showDialog();
            }
        }
    }

    /**
     * The id returned by the server is what a reminder request will carry.
     */
    @Override
    public void showBookSuccess(BookMeetingRes res) {
        LoadingDialog.create(mContext).dismissDialog();
        showBookingResultDialog(res.getMeetingroomBookId(), true);
    }

    @Override
    public void showBookError(String errMsg, String code) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(errMsg);
        // On a "408" code the screen reloads, which rebuilds the slots and booking status for the
        // current mode.
        if (TextUtils.equals(code, "408")) {
            loadData();
        }
    }

    @Override
    public void onModifySuccess() {
        // Edit mode reuses meetingId as the reminder id. The two RxBus events, with arguments 3
        // and 4, go to subscribers outside this screen.
        LoadingDialog.create(mContext).dismissDialog();
        showBookingResultDialog(meetingId, false);
        RxBus.getInstance().post(new RefreshMeetingEvent(3));
        RxBus.getInstance().post(new RefreshMeetingEvent(4));
    }

    @Override
    public void showModifyError(String errMsg) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(errMsg);
    }

    /**
     * showResult only chooses the message text. The dialog can't be cancelled, so the user must
     * pick. "否" leaves at once, and "是" sends a reminder whose callbacks leave the same way.
     */
    private void showBookingResultDialog(String bookId, boolean showResult) {
        DasConfirmDialog dialog = new DasConfirmDialog(mContext, true);
        dialog.setCancelable(false);
        dialog.show();
        if (showResult) {
            dialog.setMessage("会议室预定成功！是否需要通知参会人员？");
        } else {
            dialog.setMessage("会议修改成功！是否需要通知参会人员？");
        }
        dialog.setCancelText("否");
        dialog.setConfirmText("是");
        dialog.setListener(new DasConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                MyMeetingActivity.start(mContext);
                // Closes the room list screen as well, so going back from MyMeetingActivity does
                // not return to the booking flow.
                ActivityStack.finishActivity(MeetingBookingListActivity.class);
                finish();
            }

            @Override
            public void onConfirm() {
                MeetingRemindReq req = new MeetingRemindReq();
                req.setBookId(bookId);
                presenter.remindMeeting(req);
                LoadingDialog.create(mContext).showDialog();
            }
        });
    }

    @Override
    public void onRemindSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("提醒成功");
        MyMeetingActivity.start(mContext);
        ActivityStack.finishActivity(MeetingBookingListActivity.class);
        finish();
    }

    /**
     * Success and failure both end on MyMeetingActivity, and only the toast text differs.
     */
    @Override
    public void showRemindError(String errMsg) {
        //提醒失败也会跳转至我的会议列表
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(errMsg);
        MyMeetingActivity.start(mContext);
        ActivityStack.finishActivity(MeetingBookingListActivity.class);
        finish();
    }

    /**
     * The cancel button, labelled as the other booker having agreed, resubmits with grap "1". The
     * confirm button dials the stored number only when one exists. The name shown comes from the
     * conflictBookPerson field.
     */
    private void showConflictDialog(final String tel) {
        DasConfirmDialog dialog = new DasConfirmDialog(mContext, true);
        dialog.show();
        dialog.setMessage("如需抢占会议室，请先和会议室预约人" + StringUtils.nullToEmpty(conflictBookPerson) + "进行沟通确认，对方同意后再进行抢占");
        dialog.setCancelText("对方已同意");
        dialog.setConfirmText("立即沟通");
        dialog.setListener(new DasConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                submitBooking("1");
            }

            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(tel)) {
                    dialPhone(tel);
                }
            }
        });
    }

    /**
     * Passing a meetingRoomId opens booking mode. Passing only a meetingId opens edit mode.
     * meetingStartTime sets the first selected date.
     */
    public static void start(Context context, String meetingId, String meetingRoomId, String meetingStartTime) {
        Intent starter = new Intent(context, MeetingBookingActivity.class);
        starter.putExtra("meeting_id", meetingId);
        starter.putExtra("meeting_room_id", meetingRoomId);
        starter.putExtra("meeting_start_time", meetingStartTime);
        context.startActivity(starter);
    }
}
