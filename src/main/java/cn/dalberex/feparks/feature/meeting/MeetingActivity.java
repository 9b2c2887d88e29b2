/*
 * Drives the meeting-room screen: it shows the user's nearest booking with buttons to open the
 * door, end or cancel it and dial the booker, and it collects a date, a quarter-hour time range,
 * an attendee option and a floor to search for free rooms. initPresenter takes the device clock as
 * the current time. initData asks the presenter for the bookable hours and the attendee options.
 * onTimeIntervalsLoaded replaces the clock with the server timestamp, stores the bookable window
 * in AppPrefs, rebuilds the slot selector and then loads the recent meeting. The fields
 * recordDate, startTime, endTime, meetingType and floor carry the choices to submitBooking, whose
 * result opens the room list or a no-room dialog.
 */
package cn.dalberex.feparks.feature.meeting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.SmartMeetingEvent;
import cn.dalberex.feparks.feature.meeting.bean.FloorConditionBean;
import cn.dalberex.feparks.feature.meeting.meetinglist.MeetingBookingListActivity;
import cn.dalberex.feparks.feature.meeting.mine.MyMeetingActivity;
import cn.dalberex.feparks.feature.meeting.time.MeetingTimeSelectView;
import cn.dalberex.feparks.feature.meeting.time.TimeSelectActivity;
import cn.dalberex.feparks.model.req.MeetingBookingListReq;
import cn.dalberex.feparks.model.req.ModifyMeetingStatusReq;
import cn.dalberex.feparks.model.req.OpenMeetingRoomReq;
import cn.dalberex.feparks.model.res.MeetingBookingListRes;
import cn.dalberex.feparks.model.res.MeetingPersonNumRes;
import cn.dalberex.feparks.model.res.RecentMeetingRes;
import cn.dalberex.feparks.model.res.TimeIntervalRes;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.utils.DateUtils;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.dialog.DasConfirmDialog;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeetingActivity extends BaseMvpActivity<MeetingPresenter> implements MeetingView<RecentMeetingRes> {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.card_current_meeting)
    CardView mCardCurrentMeeting;
    @BindView(R.id.tv_meeting_info)
    TextView mTvMeetingInfo;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_meeting_host)
    TextView mTvMeetingHost;
    @BindView(R.id.tv_meeting_host_info)
    TextView mTvMeetingHostInfo;
    @BindView(R.id.tv_end_meeting)
    TextView mTvEndMeeting;
    @BindView(R.id.tv_open_door)
    TextView mTvOpenDoor;
    @BindView(R.id.meet_time_select_view)
    MeetingTimeSelectView mMeetTimeSelectView;
    @BindView(R.id.tv_meeting_time)
    TextView mTvMeetingTime;
    @BindView(R.id.tv_meeting_members)
    TextView mTvMeetingMembers;
    @BindView(R.id.tv_floor)
    TextView mTvFloor;

    /**
     * Booker phone number of the shown meeting, set to an empty string rather than null by
     * showCurrentMeeting; dialHost does nothing while it is empty or unset.
     */
    private String hostTel;
    /**
     * Set only in showData when the response has a booking id, and a later empty or failed load
     * leaves it as it was; confirmEndMeeting returns early while it is null.
     */
    private RecentMeetingRes currentMeeting;
    /**
     * 获取的时间戳
     */
    private long timeMillis;
    /**
     * 预约时间
     */
    private String recordDate;
    /**
     * Hour-minute bounds of the chosen range; null means no range, which submitBooking rejects.
     */
    private String startTime;
    private String endTime;
    /**
     * Type code of the chosen attendee entry; null until picked and reset by SmartMeetingEvent.
     */
    private String meetingType;
    /**
     * Optional floor value; submitBooking does not require it and sends null when unset.
     */
    private String floor;
    /**
     * Attendee options from the presenter; while it is empty the picker loads them instead of
     * opening.
     */
    private List<MeetingPersonNumRes.DataBean> personNumList = new ArrayList<>();

    /**
     * Sets the selector's listener again each time refreshTimeSelector runs; a selection change
     * clears the stored range before onRangeSelected stores the new bounds.
     */
    private void bindTimeSelectListener() {
        mMeetTimeSelectView.setListener(new MeetingTimeSelectView.Listener() {
            @Override
            public void onDateChanged(Date selectDate) {
                onDateSelected(selectDate);
            }

            @Override
            public void onBackClicked() {
                // Request code 1 is not checked in onActivityResult, which treats any OK result
                // with data as the chosen date.
                Intent intent = new Intent(mContext, TimeSelectActivity.class);
                intent.putExtra("select_range", 60);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onSelectionChanged() {
                clearSelectedTime();
            }

            @Override
            public void onRangeSelected(Date startTime, Date endTime) {
                MeetingActivity.this.startTime = DateUtils.formatDate(startTime, DateUtils.hourMinuteFormat);
                MeetingActivity.this.endTime = DateUtils.formatDate(endTime, DateUtils.hourMinuteFormat);
            }
        });
    }

    /**
     * Rebuilds the date tabs and slots around timeMillis and preselects a 15-minute range starting
     * at the current time rounded up to the quarter hour.
     */
    private void refreshTimeSelector() {
        Calendar curCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(timeMillis);
        // 初始化日期
        mMeetTimeSelectView.initDateTabs(curCalendar.getTime());
        bindTimeSelectListener();

        recordDate = DateUtils.formatDate(curCalendar.getTime(), DateUtils.dayFormat);
        int hour = curCalendar.get(Calendar.HOUR_OF_DAY);
        int min = curCalendar.get(Calendar.MINUTE);
        String minStr;
        // Rounds the minutes up to a quarter, so 10:00 stays 10:00, 10:07 becomes 10:15 and 10:31
        // becomes 10:45.
        if (min == 0) {
            minStr = "00";
        } else if (min > 0 && min <= 15) {
            minStr = "15";
        } else if (min > 15 && min <= 30) {
            minStr = "30";
        } else if (min > 30 && min <= 45) {
            minStr = "45";
        } else {
            minStr = "60";
        }
        // The date string and the rounded time give the default start, and the copy shifted by 15
        // minutes gives the end, for example 10:15 to 10:30.
        Date startTimeDate = DateUtils.parseDate(recordDate + " " + hour + ":" + minStr, DateUtils.minuteFormat);
        curCalendar.setTime(startTimeDate);
        startTime = DateUtils.formatDate(curCalendar.getTime(), DateUtils.hourMinuteFormat);
        calendar.setTime(startTimeDate);
        calendar.add(Calendar.MINUTE, 15);
        endTime = DateUtils.formatDate(calendar.getTime(), DateUtils.hourMinuteFormat);

        // Reads the stored window for the day, which after a failed interval load is whatever was
        // stored earlier.
        Date startTimeLimit = DateUtils.parseDate(recordDate + " " +
                AppPrefs.getMeetingLimitStartTime(), DateUtils.minuteFormat);
        Date endTimeLimit = DateUtils.parseDate(recordDate + " " +
                AppPrefs.getMeetingLimitEndTime(), DateUtils.minuteFormat);

        // No full slot is left when the start is later than 15 minutes before closing: with an
        // 18:00 limit, 17:50 empties the slots, while 17:45 still passes here.
        if (curCalendar.getTimeInMillis() > (endTimeLimit.getTime() - 15 * 60 * 1000)) {
            mMeetTimeSelectView.clearSlots();

            // 清除选定的时间区间
            clearSelectedTime();
            return;
        }

        // Slots start at the later of the rounded start and the opening limit, so a start of 08:15
        // with a 09:00 opening gives slots from 09:00.
        Date startTime = curCalendar.getTimeInMillis() > startTimeLimit.getTime() ? curCalendar.getTime() :
                startTimeLimit;
        // A start exactly at opening time is not earlier, so it keeps the default range.
        if (curCalendar.getTimeInMillis() < startTimeLimit.getTime()) {
            // 默认时段在可预定时段之外，不选中
            clearSelectedTime();
        }
        mMeetTimeSelectView.generateSlots(startTime, endTimeLimit, timeMillis);
        mMeetTimeSelectView.selectRange(curCalendar.getTime(), calendar.getTime());
    }

    /**
     * Fills the booking card with null fields shown as empty text. Only a Starting status colours
     * the state as selected and enables the door button. Type "1" shows the end button, labelled
     * end when started and cancel otherwise, and other types hide it.
     */
    private void showCurrentMeeting(RecentMeetingRes recentMeetingRes) {
        hostTel = StringUtils.nullToEmpty(recentMeetingRes.getBookTel());
        String title = StringUtils.nullToEmpty(recentMeetingRes.getTitle());
        String itemName = StringUtils.nullToEmpty(recentMeetingRes.getSubject());
        String time = StringUtils.nullToEmpty(recentMeetingRes.getRecordTime()) + " " +
                StringUtils.nullToEmpty(recentMeetingRes.getStartTime()) + "-" +
                StringUtils.nullToEmpty(recentMeetingRes.getEndTime());
        String member = StringUtils.nullToEmpty(recentMeetingRes.getPreBookPerson()) + " " + hostTel;
        mTvMeetingInfo.setText(title);
        mTvMeetingHost.setText(itemName);
        mTvMeetingTime.setText(time);
        mTvState.setText(recentMeetingRes.getBookStatus());
        mTvMeetingHostInfo.setText(member);
        if (RecentMeetingRes.MeetingStatus.parseValue(recentMeetingRes.getBookCode()) == RecentMeetingRes.MeetingStatus.Starting) {
            mTvState.setTextColor(mContext.getResources().getColor(R.color.tab_text_selected));
            mTvOpenDoor.setEnabled(true);
            if (TextUtils.equals(recentMeetingRes.getType(), "1")) {
                mTvEndMeeting.setText("结束会议");
                mTvEndMeeting.setVisibility(View.VISIBLE);
            } else {
                mTvEndMeeting.setVisibility(View.GONE);
            }
        } else {
            mTvState.setTextColor(mContext.getResources().getColor(R.color.color_meeting_state));
            mTvOpenDoor.setEnabled(false);
            if (TextUtils.equals(recentMeetingRes.getType(), "1")) {
                mTvEndMeeting.setText("取消会议");
                mTvEndMeeting.setVisibility(View.VISIBLE);
            } else {
                mTvEndMeeting.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开门
     */
    private void openMeetingRoom() {
        // Reads currentMeeting directly, and the loading dialog is dismissed in
        // onOpenRoomSucceeded or onOpenRoomFailed.
        presenter.openMeetingRoom(new OpenMeetingRoomReq(currentMeeting.getMeetingroomId()));
        LoadingDialog.create(mContext).showDialog();
    }

    /**
     * 清除选中的时间区段
     */
    private void clearSelectedTime() {
        startTime = null;
        endTime = null;
    }

    /**
     * 无空闲会议室提示
     */
    private void showNoFreeRoomDialog() {
        // Shown when a search returns no rooms; confirming opens the booking list with false and
        // no request, as the booking list button does.
        DasConfirmDialog dialog = new DasConfirmDialog(mContext);
        dialog.show();
        dialog.setMessage("暂无符合您需求的空闲会议室推荐，请调整开会时间，或切换自主选择会议室");
        dialog.setCancelText("返回修改");
        dialog.setConfirmText("去自主选择");
        dialog.setListener(new DasConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                MeetingBookingListActivity.start(mContext, false, null);
            }
        });
    }

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void start(Context activity) {
        Intent starter = new Intent(activity, MeetingActivity.class);
        activity.startActivity(starter);
    }

    /**
     * Checks the date and range, then the attendee type, and reports only the first gap found; the
     * floor is optional. The answer arrives in onBookingListLoaded or onBookingListFailed.
     */
    private void submitBooking() {
        if (TextUtils.isEmpty(recordDate) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast("请选择会议时间");
            return;
        }
        if (TextUtils.isEmpty(meetingType)) {
            ToastUtil.showToast("请选择参会人数");
            return;
        }

        LoadingDialog.create(mContext).showDialog();
        presenter.loadBookingList(buildBookingRequest());
    }

    /**
     * Reads the fields when it is called, so the request passed on in onBookingListLoaded carries
     * the fields as they are when the response arrives.
     */
    private MeetingBookingListReq buildBookingRequest() {
        MeetingBookingListReq req = new MeetingBookingListReq();
        req.setRecordDate(recordDate);
        req.setStartTime(startTime);
        req.setEndTime(endTime);
        req.setType(meetingType);
        req.setFloor(floor);
        return req;
    }

    /**
     * ACTION_DIAL only fills in the dialer with the number; the user still places the call.
     */
    private void dialHost() {
        if (TextUtils.isEmpty(hostTel))
            return;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + hostTel);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Clears the old range so it cannot be sent with the new date, then rebuilds the slots for the
     * chosen day without preselecting a range.
     */
    private void onDateSelected(Date selectDate) {
        clearSelectedTime();

        recordDate = DateUtils.formatDate(selectDate, DateUtils.dayFormat);
        // 更新时间段
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(timeMillis);

        Date startTimeLimit = DateUtils.parseDate(recordDate + " " +
                AppPrefs.getMeetingLimitStartTime(), DateUtils.minuteFormat);
        Date endTimeLimit = DateUtils.parseDate(recordDate + " " +
                AppPrefs.getMeetingLimitEndTime(), DateUtils.minuteFormat);

        // Only today's time is rounded up; for other days curCalendar keeps the unrounded
        // timeMillis.
        String cur = DateUtils.formatDate(curCalendar.getTime(), DateUtils.dayFormat);
        // 如果选择的是当天，当前时间向上取整到刻钟
        if (TextUtils.equals(recordDate, cur)) {
            int hour = curCalendar.get(Calendar.HOUR_OF_DAY);
            int min = curCalendar.get(Calendar.MINUTE);
            String minStr;
            if (min == 0) {
                minStr = "00";
            } else if (min > 0 && min <= 15) {
                minStr = "15";
            } else if (min > 15 && min <= 30) {
                minStr = "30";
            } else if (min > 30 && min <= 45) {
                minStr = "45";
            } else {
                minStr = "60";
            }
            Date startTimeDate = DateUtils.parseDate(recordDate + " " + hour + ":" + minStr, DateUtils.minuteFormat);
            curCalendar.setTime(startTimeDate);
        }

        // Uses >= where refreshTimeSelector uses >, so a rounded start of exactly 17:45 before an
        // 18:00 close empties the slots here.
        if (curCalendar.getTimeInMillis() >= (endTimeLimit.getTime() - 15 * 60 * 1000)) {
            mMeetTimeSelectView.clearSlots();
            return;
        }

        // A future day, or today before opening time, starts at the opening limit: choosing
        // tomorrow with a 09:00 to 18:00 window gives slots from 09:00.
        Date startTime = selectDate.getTime() < DateUtils.getEndOfDayMillis(curCalendar.getTime()) &&
                curCalendar.getTime().getTime() >= startTimeLimit.getTime() ? curCalendar.getTime() :
                startTimeLimit;
        mMeetTimeSelectView.generateSlots(startTime, endTimeLimit, timeMillis);
    }

    @Override
    public void onStatusModified() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("结束成功");
        presenter.loadRecentMeetings();
    }

    @Override
    public void onModifyStatusFailed(String info) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(info);
    }

    /**
     * Asks for confirmation before changing the booking: UnStart gets the cancel wording and any
     * other status the end wording.
     */
    private void confirmEndMeeting() {
        if (currentMeeting == null)
            return;
        String message;
        if (RecentMeetingRes.MeetingStatus.parseValue(currentMeeting.getBookCode()) == RecentMeetingRes.MeetingStatus.UnStart) {
            message = "是否取消会议室？";
        } else {
            message = "是否结束会议室？";
        }
        DasConfirmDialog mDialog = new DasConfirmDialog(mContext);
        mDialog.showWithWidth(0.9f);
        mDialog.setMessage(message);
        mDialog.setConfirmText("是");
        mDialog.setCancelText("否");
        mDialog.setListener(new DasConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ModifyMeetingStatusReq req = new ModifyMeetingStatusReq();
                req.setBookId(currentMeeting.getMeetingroomBookId());
                // UnStart sends method type "1" and any other status sends "2", with the status
                // read again from currentMeeting when the user confirms.
                if (RecentMeetingRes.MeetingStatus.parseValue(currentMeeting.getBookCode()) == RecentMeetingRes.MeetingStatus.UnStart) {
                    req.setMethodType("1");
                } else {
                    req.setMethodType("2");
                }
                presenter.modifyMeetingStatus(req);
                LoadingDialog.create(mContext).showDialog();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Offers five fixed floors; the chosen index keeps the value in floor and shows the key, so
     * the third entry stores "12" and shows "12楼".
     */
    private void showFloorPicker() {
        List<FloorConditionBean> floorList = new ArrayList<>();
        floorList.add(new FloorConditionBean("9楼", "9"));
        floorList.add(new FloorConditionBean("10楼", "10"));
        floorList.add(new FloorConditionBean("12楼", "12"));
        floorList.add(new FloorConditionBean("13楼", "13"));
        floorList.add(new FloorConditionBean("14楼", "14"));

        com.bigkoo.pickerview.builder.OptionsPickerBuilder pickerBuilder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mContext, (options1, option2, options3, view) -> {
            FloorConditionBean bean = floorList.get(options1);
            floor = bean.getValue();
            mTvFloor.setText(floorList.get(options1).getKey());
        });
        pickerBuilder.setTitleText("选择期望楼层");
        com.bigkoo.pickerview.view.OptionsPickerView<FloorConditionBean> floorPickerView = pickerBuilder.build();
        floorPickerView.setPicker(floorList);
        floorPickerView.show();
    }

    @Override
    public void onPersonNumLoaded(MeetingPersonNumRes res) {
        // Replaces the list instead of adding to it, so repeated loads from refresh or retry do
        // not duplicate entries.
        personNumList.clear();
        personNumList.addAll(res.getData());
    }

    @Override
    public void onPersonNumFailed(String info) {
        ToastUtil.showToast(info);
    }

    /**
     * When the options are missing it only starts a load, and onPersonNumLoaded does not open the
     * picker, so the user has to tap again.
     */
    private void showPersonNumPicker() {
        if (personNumList == null || personNumList.size() <= 0) {
            presenter.loadPersonNum();
            return;
        }
        com.bigkoo.pickerview.builder.OptionsPickerBuilder pickerBuilder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mContext, (options1, option2, options3, view) -> {
            // Stores the entry's type code and shows its person count as the label.
            meetingType = personNumList.get(options1).getType();
            mTvMeetingMembers.setText(personNumList.get(options1).getPersonNum());
        });
        pickerBuilder.setTitleText("选择参会人数");
        com.bigkoo.pickerview.view.OptionsPickerView<MeetingPersonNumRes.DataBean> personNumPicker = pickerBuilder.build();
        personNumPicker.setPicker(personNumList);
        personNumPicker.show();
    }

    @OnClick(value = {R.id.tv_open_door, R.id.tv_end_meeting, R.id.tv_submit, R.id.tv_booking_list,
            R.id.iv_dial, R.id.tv_meeting_host_info, R.id.tv_meeting_members, R.id.tv_floor})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open_door:
                openMeetingRoom();
                break;
            case R.id.tv_end_meeting:
                confirmEndMeeting();
                break;
            case R.id.tv_submit:
                submitBooking();
                break;
            case R.id.tv_booking_list:
                MeetingBookingListActivity.start(mContext, false, null);
                break;
            // The dial icon and the host info text both dial the booker.
            case R.id.iv_dial:
            case R.id.tv_meeting_host_info:
                dialHost();
                break;
            case R.id.tv_floor:
                showFloorPicker();
                break;
            case R.id.tv_meeting_members:
                showPersonNumPicker();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting;
    }

    @Override
    protected void initToolbar() {
        mToolbar.setTitle("智能会议室");
        mToolbar.setTvRight1Visible(true);
        mToolbar.setTvRight1Text("我的会议");
        // The right toolbar text opens MyMeetingActivity.
        mToolbar.getTvRight1().setOnClickListener(v -> MyMeetingActivity.start(mContext));
    }

    @Override
    protected MeetingPresenter createPresenter() {
        return new MeetingPresenter();
    }

    @Override
    protected void initData() {
        super.initData();

        // The recent meeting is not loaded here; it follows the interval callback and onResume.
        presenter.loadTimeIntervals();
        presenter.loadPersonNum();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        // The device clock is the fallback until the server timestamp arrives.
        timeMillis = System.currentTimeMillis();
    }

    @Override
    protected void initRefresh() {
        mRefresh.setEnableLoadMore(false);
        // Pull-to-refresh reloads the meeting, intervals and attendee options; load-more is
        // disabled.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            presenter.loadRecentMeetings();

            presenter.loadTimeIntervals();
            presenter.loadPersonNum();
        });
    }

    @Override
    protected void initStatusView() {
        // Stays in the loading state until showData or showError calls showContent; retry reloads
        // the same three requests.
        mMvLoad.showLoading();
        mMvLoad.setOnRetryClickListener(v -> {
            presenter.loadRecentMeetings();

            presenter.loadTimeIntervals();
            presenter.loadPersonNum();
        });
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();
        // A SmartMeetingEvent resets the attendee and floor choices and labels and then starts a
        // refresh; the subscription is kept in mDisposables.
        Disposable disposable = RxBus.getInstance().toObservable(SmartMeetingEvent.class)
                .subscribe(smartMeetingEvent -> {
                    mTvMeetingMembers.setText("请选择");
                    mTvFloor.setText("请选择");
                    meetingType = null;
                    floor = null;
                    mRefresh.autoRefresh();
                });
        mDisposables.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Date date = (Date) data.getSerializableExtra("select_date");
            // Resets the date tabs to the returned date before rebuilding its slots; a cast to
            // Date fails if the extra holds another type.
            mMeetTimeSelectView.initDateTabs(date);

            onDateSelected(date);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the card updates after returning from the other screens.
        presenter.loadRecentMeetings();
    }

    @Override
    public void onBookingListLoaded(MeetingBookingListRes res) {
        LoadingDialog.create(mContext).dismissDialog();
        // Any result opens the list with true and the request; an empty list shows the no-room
        // dialog instead.
        if (res.getResultList().size() > 0) {
            MeetingBookingListActivity.start(mContext, true,
                    buildBookingRequest());
        } else {
            showNoFreeRoomDialog();
        }
    }

    @Override
    public void onBookingListFailed(String msg, String code) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(msg);
        // 返回码为 408 时重新获取时间段
        if (TextUtils.equals(code, "408")) {
            presenter.loadTimeIntervals();
        }
    }

    @Override
    public void showData(RecentMeetingRes data) {
        mMvLoad.showContent();
        mRefresh.finishRefresh();
        // An empty booking id means there is no current meeting, so the empty view is shown; the
        // message count is set either way.
        if (!TextUtils.isEmpty(data.getMeetingroomBookId())) {
            mCardCurrentMeeting.setVisibility(View.VISIBLE);
            mLlEmptyView.setVisibility(View.GONE);
            currentMeeting = data;
            showCurrentMeeting(data);
        } else {
            mCardCurrentMeeting.setVisibility(View.GONE);
            mLlEmptyView.setVisibility(View.VISIBLE);
        }

        mToolbar.setMsgNum(data.getNum());
    }

    @Override
    public void showError(String info) {
        // Shows the empty view and a zero count but keeps any earlier currentMeeting.
        mMvLoad.showContent();
        mRefresh.finishRefresh();
        ToastUtil.showToast(info);
        mCardCurrentMeeting.setVisibility(View.GONE);
        mLlEmptyView.setVisibility(View.VISIBLE);

        mToolbar.setMsgNum(0);
    }

    @Override
    public void onOpenRoomSucceeded() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("开门成功");
    }

    @Override
    public void onOpenRoomFailed(String info) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(info);
    }

    @Override
    public void onTimeIntervalsLoaded(TimeIntervalRes res) {
        // The timestamp and window must be stored before refreshTimeSelector, which reads
        // timeMillis and AppPrefs.
        timeMillis = res.getTimestamp();

        AppPrefs.setMeetingLimitStartTime(res.getStartTime());
        AppPrefs.setMeetingLimitEndTime(res.getEndTime());
        refreshTimeSelector();

        // 获取时间段成功后获取当前会议
        presenter.loadRecentMeetings();
    }

    @Override
    public void onTimeIntervalsFailed(String info) {
        // Rebuilds with the current timeMillis and the window stored earlier in AppPrefs.
        refreshTimeSelector();

        // 获取时间段失败后继续获取当前会议
        presenter.loadRecentMeetings();
    }
}
