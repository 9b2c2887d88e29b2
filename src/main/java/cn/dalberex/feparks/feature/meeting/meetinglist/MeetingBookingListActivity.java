/*
 * Lists meeting rooms in one of two modes. Smart mode shows rooms recommended for a time slot
 * passed in by the caller and books one directly; manual mode lets the user filter by date, floor
 * and head count, then opens a booking screen for the chosen room. On start the server time
 * interval is fetched first, and both its success and error callbacks build the date options and
 * only then load the list, so the pickers follow the server timestamp when one arrives. One
 * reusable popup serves all three filters, switched by a type number. The date picker keeps
 * provisional year and month clicks in its option lists until a day is picked, which commits
 * selectedYear, selectedMonth and selectedDay.
 */
package cn.dalberex.feparks.feature.meeting.meetinglist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.SmartMeetingEvent;
import cn.dalberex.feparks.feature.meeting.adapter.BookingListAdapter;
import cn.dalberex.feparks.feature.meeting.adapter.ConditionAdapter;
import cn.dalberex.feparks.feature.meeting.bean.ConditionSelectBean;
import cn.dalberex.feparks.feature.meeting.booking.MeetingBookingActivity;
import cn.dalberex.feparks.feature.meeting.mine.MyMeetingActivity;
import cn.dalberex.feparks.feature.window.MeetingGuidanceActivity;
import cn.dalberex.feparks.model.req.BookMeetingReq;
import cn.dalberex.feparks.model.req.MeetingBookingListReq;
import cn.dalberex.feparks.model.res.MeetingBookingListRes;
import cn.dalberex.feparks.model.res.MeetingPersonNumRes;
import cn.dalberex.feparks.model.res.MeetingSmartBookRes;
import cn.dalberex.feparks.model.res.TimeIntervalRes;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.DateUtils;
import cn.dalberex.feparks.utils.DisplayUtils;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.RecyclerDivider;
import cn.dalberex.feparks.view.dialog.CustomPopWindow;
import cn.dalberex.feparks.view.dialog.DasConfirmDialog;
import cn.dalberex.feparks.view.dialog.MeetingBookedTimeDialog;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeetingBookingListActivity extends BaseMvpActivity<MeetingBookingListPresenter> implements MeetingBookingListView<MeetingBookingListRes> {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.rv)
    RecyclerView mRvMeeting;
    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;
    @BindView(R.id.ll_condition)
    LinearLayout mLlCondition;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_date)
    ImageView mIvDate;
    @BindView(R.id.tv_floor)
    TextView mTvFloor;
    @BindView(R.id.iv_floor)
    ImageView mIvFloor;
    @BindView(R.id.tv_member)
    TextView mTvMember;
    @BindView(R.id.iv_member)
    ImageView mIvMember;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.view_shade)
    View mViewShade;

    /**
     * Read from the intent extra with a default of true, so a caller that omits the extra gets
     * smart mode; it also picks the toolbar title and which request each reload sends.
     */
    private boolean isSmart;//是否为智能推送会议室
    private BookingListAdapter bookingAdapter;

    /**
     * Filled only by initDefaultDate, so the floor popup needs a time-interval callback to have
     * run first.
     */
    private List<ConditionSelectBean> floorList;
    /**
     * Rebuilt from each person-count response; each entry's condition is the shown label and its
     * value is the type sent as memberType.
     */
    private List<ConditionSelectBean> memberConditions = new ArrayList<>();
    /**
     * Year, month and day option lists back the three columns of the date popup; their select
     * flags hold the provisional choice until a day is picked.
     */
    private List<ConditionSelectBean> yearConditions = new ArrayList<>();
    private List<ConditionSelectBean> monthConditions = new ArrayList<>();
    private List<ConditionSelectBean> dayConditions = new ArrayList<>();

    private CustomPopWindow customPopWindow;
    /**
     * Starts as the device clock and is replaced by the server timestamp in showTimeIntervals;
     * every date range and the adapter's timestamp are computed from it.
     */
    private long currentTimeMillis;
    /**
     * Committed date parts, with a 1-based month; they change only on a day pick or in
     * initDefaultDate, and requestBookingList, buildTimeKey and the manual booking screen read
     * them.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Both stay null until the user picks a floor or a head count, and are sent as is in each
     * filtered request.
     */
    private String floorId;
    private String memberType;

    /**
     * Set when a day is picked so the popup's dismiss listener keeps the new selection instead of
     * rolling the option lists back; the listener clears it again after each dismiss.
     */
    private boolean skipNextReset;

    /**
     * In smart mode this holds the caller's request, whose date and times are reused for booking;
     * in manual mode requestBookingList replaces it on every filtered load.
     */
    private MeetingBookingListReq bookingReq;
    private List<MeetingBookingListRes.ResultListBean> bookingList = new ArrayList<>();
    /**
     * Updated on every child click in the list, before the view id is checked.
     */
    private MeetingBookingListRes.ResultListBean selectedRoom;

    /**
     * Packs the mode flag and request as extras; the request must be Serializable, as initParams
     * reads it back with getSerializableExtra.
     */
    public static void start(Context context, boolean isSmart, MeetingBookingListReq req) {
        Intent starter = new Intent(context, MeetingBookingListActivity.class);
        starter.putExtra("booking_tag", isSmart);
        starter.putExtra("booking_req", req);

        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_booking_list;
    }

    @Override
    protected void initToolbar() {
        mToolbar.setTitle(isSmart ? "智能推送会议室" : "手动预定会议室");
    }

    @Override
    protected void initData() {
        super.initData();
        // initView uses isSmart and currentTimeMillis, so they must already be set from the intent
        // by initParams.
        initView();

        // The booking list is not requested here; it loads from the time-interval callbacks so it
        // uses the server time when that arrives.
        presenter.loadTimeIntervals();
        presenter.loadPersonNum();

        // The guidance screen opens at most once, as the preference flag is set right after the
        // first launch.
        if (!AppPrefs.isGuideMeetingList()) {
            MeetingGuidanceActivity.start(mContext, isSmart);
            AppPrefs.setGuideMeetingList(true);
        }
    }

    @Override
    protected void initParams(Bundle extras) {
        super.initParams(extras);
        currentTimeMillis = System.currentTimeMillis();
        isSmart = getIntent().getBooleanExtra("booking_tag", true);
        bookingReq = (MeetingBookingListReq) getIntent().getSerializableExtra("booking_req");
    }

    @Override
    protected MeetingBookingListPresenter createPresenter() {
        return new MeetingBookingListPresenter();
    }

    private void initView() {
        // The adapter wraps bookingList itself, so showData refills that list in place before
        // handing it back via setNewData.
        bookingAdapter = new BookingListAdapter(bookingList);
        bookingAdapter.setSelected(isSmart);
        bookingAdapter.setTimestamp(currentTimeMillis);
        bookingAdapter.setDate(buildTimeKey());
        mRvMeeting.setLayoutManager(new LinearLayoutManager(mContext));
        // Separator between rows, 8dp high in the line color.
        mRvMeeting.addItemDecoration(RecyclerDivider.create(mContext, getResources().getColor(R.color.colorLine), DisplayUtils.dpToPx(mContext, 8.0f)));
        mRvMeeting.setAdapter(bookingAdapter);
        bookingAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            selectedRoom = bookingList.get(position);

            switch (view.getId()) {
                case R.id.custom_time_line_view://查看更多已选时间
                    // Collects only the unselected time beans, so in smart mode the slot that
                    // showData appends with select set to true is left out of the dialog.
                    List<MeetingBookingListRes.ResultListBean.TimeBean> packVO = selectedRoom.getPackVO();
                    List<MeetingBookingListRes.ResultListBean.TimeBean> list = new ArrayList<>();
                    if (packVO != null) {
                        for (MeetingBookingListRes.ResultListBean.TimeBean bean : packVO) {
                            if (!bean.isSelect()) {
                                list.add(bean);
                            }
                        }
                    }
                    MeetingBookedTimeDialog timeDialog = new MeetingBookedTimeDialog(mContext, list);
                    timeDialog.showWithWidth(0.98f);
                    timeDialog.setDialogInfo(selectedRoom.getMeetingroomName(), selectedRoom.getArea(), selectedRoom.getPersonNum());
                    break;
                case R.id.tv_book://会议室预定
                    // Smart booking builds the request from the room id plus the date and times of
                    // the original smart request, shows a loading dialog, and relies on
                    // showSmartBookResult or showBookError to dismiss it.
                    if (isSmart) {
                        BookMeetingReq req = new BookMeetingReq();
                        req.setMeetingroomId(selectedRoom.getMeetingroomId());
                        req.setRecordTime(bookingReq.getRecordDate());
                        req.setStartTime(bookingReq.getStartTime());
                        req.setEndTime(bookingReq.getEndTime());

                        presenter.bookMeeting(req);
                        LoadingDialog.create(mContext).showDialog();
                    } else {
                        // Manual mode does not book here; it passes the room id and the committed
                        // date joined with hyphens, with month and day sent through
                        // StringUtils.formatTwoDigits.
                        MeetingBookingActivity.start(mContext, null, selectedRoom.getMeetingroomId(), selectedYear + "-" + StringUtils.formatTwoDigits(selectedMonth) + "-" + StringUtils.formatTwoDigits(selectedDay));
                    }
                    break;
                default:
                    break;
            }
        });

        // The filter bar is revealed only in manual mode.
        if (!isSmart) {
            mLlCondition.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void initDefaultDate() {
        // Derives the default date from currentTimeMillis; Calendar months are 0-based, hence the
        // plus one.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        mTvDate.setText(StringUtils.formatTwoDigits(selectedMonth) + "月" + StringUtils.formatTwoDigits(selectedDay) + "日");

        // Order matters: months read the year selection and days read both, so years must be built
        // before months and months before days.
        buildYearOptions();
        buildMonthOptions(true);
        buildDateOptions(true);

        //TODO 默认楼层数据
        floorList = new ArrayList<>();
        floorList.add(new ConditionSelectBean("9楼", "9"));
        floorList.add(new ConditionSelectBean("10楼", "10"));
        floorList.add(new ConditionSelectBean("12楼", "12"));
        floorList.add(new ConditionSelectBean("13楼", "13"));
        floorList.add(new ConditionSelectBean("14楼", "14"));
    }

    /**
     * 智能推送时请求推荐列表，否则按筛选条件请求
     */
    private void loadBookingData() {
        // Both modes send their own request type; smart mode reuses the caller's request
        // unchanged.
        if (isSmart) {
            presenter.loadBookingList(bookingReq);
        } else {
            requestBookingList();
        }
    }

    @Override
    protected void initRefresh() {
        // Only pull-to-refresh is enabled; the same reload plus a person-count refresh runs for
        // refresh and for retry.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            if (isSmart) {
                presenter.loadBookingList(bookingReq);
            } else {
                requestBookingList();
            }
            presenter.loadPersonNum();
        });
    }

    @Override
    public void showTimeIntervals(TimeIntervalRes res) {
        // Replaces the local clock with the server timestamp before the date options are built,
        // and stores the returned start and end limits in preferences.
        currentTimeMillis = res.getTimestamp();
        AppPrefs.setMeetingLimitStartTime(res.getStartTime());
        AppPrefs.setMeetingLimitEndTime(res.getEndTime());

        initDefaultDate();
        loadBookingData();
    }

    @Override
    public void showTimeIntervalError(String message) {
        // Falls back to the device time taken in initParams, so the screen still fills its pickers
        // and list when the interval request fails.
        initDefaultDate();
        loadBookingData();
    }

    @Override
    protected void initStatusView() {
        // The loading state shows until showData or showError switches it; retry repeats the
        // mode's request and reloads head counts.
        mMvLoad.showLoading();
        mMvLoad.setOnRetryClickListener(v -> {
            if (isSmart) {
                presenter.loadBookingList(bookingReq);
            } else {
                requestBookingList();
            }
            presenter.loadPersonNum();
        });
    }

    @Override
    public void showData(MeetingBookingListRes res) {
        // Ends a pull-to-refresh whether or not rows came back.
        mRefresh.finishRefresh();

        List<MeetingBookingListRes.ResultListBean> resultList = res.getResultList();
        // A non-empty result replaces every row; an empty one only switches to the empty view.
        if (resultList.size() > 0) {
            mMvLoad.showContent();

            bookingList.clear();
            bookingList.addAll(resultList);

            // Each recommended room gets one extra time bean for the requested slot, marked
            // selected so the adapter can show it and the time-line dialog can skip it.
            if (isSmart && bookingReq != null) {//智能推送会议，默认加入一个已选时段
                for (MeetingBookingListRes.ResultListBean bookingsBean : bookingList) {
                    List<MeetingBookingListRes.ResultListBean.TimeBean> packVO = bookingsBean.getPackVO();

                    MeetingBookingListRes.ResultListBean.TimeBean timeBean = new MeetingBookingListRes.ResultListBean.TimeBean();
                    timeBean.setRecordTime(bookingReq.getRecordDate());
                    timeBean.setStartTime(bookingReq.getStartTime());
                    timeBean.setEndTime(bookingReq.getEndTime());
                    timeBean.setSelect(true);

                    packVO.add(timeBean);
                }
            }

            // Timestamp and date key are pushed again because the server time or the chosen date
            // may have changed since initView.
            bookingAdapter.setTimestamp(currentTimeMillis);
            bookingAdapter.setDate(buildTimeKey());
            bookingAdapter.setNewData(bookingList);
        } else {
            mMvLoad.showEmpty(R.layout.layout_empty_view);
        }

        // The tip header is added only in smart mode when the response is not flagged isOther;
        // removing existing headers first keeps repeated loads from stacking it.
        if (isSmart && !res.isOther()) {
            addTipHeader();
        }
    }

    @Override
    public void showError(String message) {
        // Errors reuse the empty layout, so retry from that view reloads.
        mMvLoad.showEmpty(R.layout.layout_empty_view);
        mRefresh.finishRefresh();
    }

    @OnClick({R.id.iv_date, R.id.tv_date, R.id.iv_floor, R.id.tv_floor, R.id.iv_member, R.id.tv_member, R.id.view_shade})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_date:
            case R.id.tv_date:
                // Tapping the header of the popup type already open closes it; otherwise the popup
                // opens for that type. Either way the other two headers are reset to gray.
                if (customPopWindow != null && customPopWindow.getType() == 2) {
                    customPopWindow.dismiss();
                    mTvDate.setTextColor(getResources().getColor(R.color.colorGray));
                    mIvDate.setImageResource(R.mipmap.ic_arrow_down_gray);
                } else {
                    showConditionPopup(2);
                    mTvDate.setTextColor(getResources().getColor(R.color.colorOrange));
                    mIvDate.setImageResource(R.mipmap.ic_up_orange);
                }

                mTvFloor.setTextColor(getResources().getColor(R.color.colorGray));
                mIvFloor.setImageResource(R.mipmap.ic_arrow_down_gray);
                mTvMember.setTextColor(getResources().getColor(R.color.colorGray));
                mIvMember.setImageResource(R.mipmap.ic_arrow_down_gray);
                break;
            case R.id.iv_floor:
            case R.id.tv_floor:
                if (customPopWindow != null && customPopWindow.getType() == 1) {
                    customPopWindow.dismiss();
                    mTvFloor.setTextColor(getResources().getColor(R.color.colorGray));
                    mIvFloor.setImageResource(R.mipmap.ic_arrow_down_gray);
                } else {
                    showConditionPopup(1);
                    mTvFloor.setTextColor(getResources().getColor(R.color.colorOrange));
                    mIvFloor.setImageResource(R.mipmap.ic_up_orange);
                }

                mTvDate.setTextColor(getResources().getColor(R.color.colorGray));
                mIvDate.setImageResource(R.mipmap.ic_arrow_down_gray);
                mTvMember.setTextColor(getResources().getColor(R.color.colorGray));
                mIvMember.setImageResource(R.mipmap.ic_arrow_down_gray);
                break;
            case R.id.iv_member:
            case R.id.tv_member:
                if (customPopWindow != null && customPopWindow.getType() == 3) {
                    customPopWindow.dismiss();
                    mTvMember.setTextColor(getResources().getColor(R.color.colorGray));
                    mIvMember.setImageResource(R.mipmap.ic_arrow_down_gray);
                } else {
                    showConditionPopup(3);
                    mTvMember.setTextColor(getResources().getColor(R.color.colorOrange));
                    mIvMember.setImageResource(R.mipmap.ic_up_orange);
                }

                mTvFloor.setTextColor(getResources().getColor(R.color.colorGray));
                mIvFloor.setImageResource(R.mipmap.ic_arrow_down_gray);
                mTvDate.setTextColor(getResources().getColor(R.color.colorGray));
                mIvDate.setImageResource(R.mipmap.ic_arrow_down_gray);
                break;
            case R.id.view_shade:
                // The shade is visible only while the popup shows, so this tap always has a popup
                // to close.
                customPopWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The PopupWindow inside customPopWindow, kept so the dismiss and touch listeners can read its
     * size and state.
     */
    private PopupWindow popupWindow;

    @SuppressLint("ClickableViewAccessibility")
    private void showConditionPopup(int type) {
        // The popup is built once and reused; only its type and content change between openings.
        if (customPopWindow == null) {
            CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(this);
            builder.setView(R.layout.popup_condition);
            builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            builder.setAnimationStyle(R.style.PopupAnimation);
            builder.setFocusable(true);
            builder.setOutsideTouchable(true);
            builder.enableBackgroundDark(false);

            customPopWindow = builder.create();
        }
        customPopWindow.setType(type);
        customPopWindow.showAsDropDown(mLlCondition, 0, 0);


        // Listeners are set again on each opening; the dismiss listener sets the type to 0, so the
        // next header tap reopens instead of closing.
        popupWindow = customPopWindow.getPopupWindow();
        popupWindow.setOnDismissListener(() -> {
            customPopWindow.setType(0);
            mViewShade.setVisibility(View.GONE);
            mTvFloor.setTextColor(getResources().getColor(R.color.colorGray));
            mIvFloor.setImageResource(R.mipmap.ic_arrow_down_gray);
            mTvDate.setTextColor(getResources().getColor(R.color.colorGray));
            mIvDate.setImageResource(R.mipmap.ic_arrow_down_gray);
            mTvMember.setTextColor(getResources().getColor(R.color.colorGray));
            mIvMember.setImageResource(R.mipmap.ic_arrow_down_gray);

            //重置选择
            if (!skipNextReset) {
                buildYearOptions();
                buildMonthOptions(true);
                buildDateOptions(true);

                for (ConditionSelectBean bean : yearConditions) {
                    bean.setSelect(TextUtils.equals(bean.getCondition(), selectedYear + ""));
                }
                for (ConditionSelectBean bean : monthConditions) {
                    bean.setSelect(TextUtils.equals(bean.getCondition(), selectedMonth + ""));
                }
                for (ConditionSelectBean bean : dayConditions) {
                    bean.setSelect(TextUtils.equals(bean.getCondition(), StringUtils.formatTwoDigits(selectedDay)));
                }
            }
            skipNextReset = false;
        });
        // Returning true for ACTION_OUTSIDE consumes it so PopupWindow does not dismiss on touches
        // outside its window; a down press outside the content bounds is left unconsumed so the
        // default handling can close it.
        popupWindow.setTouchInterceptor((v, event) -> {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if ((event.getAction() == MotionEvent.ACTION_DOWN)
                    && ((x < 0) || (x >= popupWindow.getWidth()) || (y < 0) || (y >= popupWindow.getHeight()))) {
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                return true;
            }

            return false;
        });
        // The shade under the filter bar tracks whether the popup really showed.
        mViewShade.setVisibility(popupWindow.isShowing() ? View.VISIBLE : View.GONE);

        RecyclerView rvFirst;
        RecyclerView rvSecond;
        RecyclerView rvThird;
        View view = popupWindow.getContentView();
        rvFirst = view.findViewById(R.id.rv1);
        rvSecond = view.findViewById(R.id.rv2);
        rvThird = view.findViewById(R.id.rv3);
        // Type 1 and type 3 use only the first column; type 2 shows all three for year, month and
        // day.
        if (type == 1) {
            rvSecond.setVisibility(View.GONE);
            rvThird.setVisibility(View.GONE);

            bindFloorList(rvFirst);
        } else if (type == 2) {
            rvSecond.setVisibility(View.VISIBLE);
            rvThird.setVisibility(View.VISIBLE);

            bindDateLists(rvFirst, rvSecond, rvThird);
        } else if (type == 3) {
            rvSecond.setVisibility(View.GONE);
            rvThird.setVisibility(View.GONE);

            bindMemberList(rvFirst);
        }
    }

    private void bindFloorList(RecyclerView rv) {
        // A new adapter is made on each opening over the same list, so the previous selection flag
        // persists between openings.
        ConditionAdapter adapter = new ConditionAdapter(floorList, 1);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Keeps exactly one floor selected, then closes the popup and reloads with the new
            // floor.
            for (int i = 0; i < floorList.size(); i++) {
                floorList.get(i).setSelect(i == position);
            }

            adapter.notifyDataSetChanged();
            customPopWindow.dismiss();

            floorId = floorList.get(position).getValue();
            mTvFloor.setText(floorList.get(position).getCondition());

            requestBookingList();
        });
    }

    /**
     * 初始化员工数量数据
     *
     * @param rv RecyclerView
     */
    private void bindMemberList(RecyclerView rv) {
        // Same single-choice flow as floors, over the list rebuilt by showPersonNum; it is empty
        // until a person-count response arrives.
        ConditionAdapter adapter = new ConditionAdapter(memberConditions, 1);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            for (int i = 0; i < memberConditions.size(); i++) {
                memberConditions.get(i).setSelect(i == position);
            }

            adapter.notifyDataSetChanged();
            customPopWindow.dismiss();

            memberType = memberConditions.get(position).getValue();
            mTvMember.setText(memberConditions.get(position).getCondition());

            requestBookingList();
        });
    }

    private void requestBookingList() {
        // Builds a fresh request each call from the committed date and the current floor and
        // head-count filters, then asks for the filtered list.
        bookingReq = new MeetingBookingListReq();
        bookingReq.setRecordDate(selectedYear + "-" + StringUtils.formatTwoDigits(selectedMonth) + "-" + StringUtils.formatTwoDigits(selectedDay));
        bookingReq.setType(memberType);
        bookingReq.setFloor(floorId);
        presenter.loadBookingListFiltered(bookingReq);
    }

    @SuppressLint("SetTextI18n")
    private void bindDateLists(RecyclerView rvFirst, RecyclerView rvSecond, RecyclerView rvThird) {
        ConditionAdapter adapterFirst = new ConditionAdapter(yearConditions, 2);
        // Year, month and day columns get units 1, 2 and 3.
        adapterFirst.setUnit(1);
        ConditionAdapter adapterSecond = new ConditionAdapter(monthConditions, 2);
        adapterSecond.setUnit(2);
        ConditionAdapter adapterThird = new ConditionAdapter(dayConditions, 2);
        adapterThird.setUnit(3);

        rvFirst.setLayoutManager(new LinearLayoutManager(mContext));
        rvFirst.setAdapter(adapterFirst);
        rvSecond.setLayoutManager(new LinearLayoutManager(mContext));
        rvSecond.setAdapter(adapterSecond);
        rvThird.setLayoutManager(new LinearLayoutManager(mContext));
        rvThird.setAdapter(adapterThird);

        // Picking a year rebuilds months with the first selected and days with none selected, and
        // scrolls both columns back to the top; nothing is committed yet.
        adapterFirst.setOnItemClickListener((adapter1, view, position) -> {
            for (int i = 0; i < yearConditions.size(); i++) {
                yearConditions.get(i).setSelect(i == position);
            }

            adapterFirst.notifyDataSetChanged();

            //年切换后，重置月份数据
            buildMonthOptions(false);
            //月份切换后，重置日期数据
            buildDateOptions(false);

            adapterSecond.notifyDataSetChanged();
            adapterThird.notifyDataSetChanged();

            if (monthConditions.size() > 0) {
                rvSecond.scrollToPosition(0);
            }
            if (dayConditions.size() > 0) {
                rvThird.scrollToPosition(0);
            }
        });

        // Picking a month rebuilds days for the chosen year and month, with no day selected.
        adapterSecond.setOnItemClickListener((adapter12, view, position) -> {
            for (int i = 0; i < monthConditions.size(); i++) {
                monthConditions.get(i).setSelect(i == position);
            }

            adapterSecond.notifyDataSetChanged();

            //年日数据
            buildDateOptions(false);

            adapterThird.notifyDataSetChanged();

            if (dayConditions.size() > 0) {
                rvThird.scrollToPosition(0);
            }
        });

        adapterThird.setOnItemClickListener((adapter13, view, position) -> {
            // Set before dismiss so the dismiss listener keeps this choice rather than rolling
            // back.
            skipNextReset = true;

            for (int i = 0; i < dayConditions.size(); i++) {
                dayConditions.get(i).setSelect(i == position);
            }

            adapterThird.notifyDataSetChanged();

            // The committed year and month come from whichever entries are flagged in their lists;
            // if none is flagged the previous value stays.
            for (int i = 0; i < yearConditions.size(); i++) {
                if (yearConditions.get(i).isSelect()) {
                    selectedYear = Integer.parseInt(yearConditions.get(i).getCondition());
                }
            }
            for (int i = 0; i < monthConditions.size(); i++) {
                if (monthConditions.get(i).isSelect()) {
                    selectedMonth = Integer.parseInt(monthConditions.get(i).getCondition());
                }
            }
            selectedDay = Integer.parseInt(dayConditions.get(position).getCondition());

            mTvDate.setText(StringUtils.formatTwoDigits(selectedMonth) + "月" + StringUtils.formatTwoDigits(selectedDay) + "日");

            // The reload runs before dismiss, using the values just committed.
            requestBookingList();//时间改变，重新请求

            customPopWindow.dismiss();
        });

        //滚动到相应位置
        for (int i = 0; i < yearConditions.size(); i++) {
            if (yearConditions.get(i).isSelect()) {
                rvFirst.scrollToPosition(i);
                break;
            }
        }
        for (int i = 0; i < monthConditions.size(); i++) {
            if (monthConditions.get(i).isSelect()) {
                rvSecond.scrollToPosition(i);
                break;
            }
        }
        for (int i = 0; i < dayConditions.size(); i++) {
            if (dayConditions.get(i).isSelect()) {
                rvThird.scrollToPosition(i);
                break;
            }
        }
    }

    private void buildYearOptions() {
        yearConditions.clear();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        int currentYear = calendar.get(Calendar.YEAR);
        // Always offers the year of currentTimeMillis, and the next year when two months later
        // falls in it; for example a current month of November in year Y gives Y and Y plus one,
        // while March gives only Y.
        ConditionSelectBean startBean = new ConditionSelectBean(currentYear + "");
        yearConditions.add(startBean);

        calendar.add(Calendar.MONTH, 2);
        int addTwoYear = calendar.get(Calendar.YEAR);
        if (addTwoYear > currentYear) {//将日期向后推两个月，如果还有下一年，则添加该数据
            yearConditions.add(new ConditionSelectBean(addTwoYear + ""));
        }

        // Selection follows the committed selectedYear, so a provisional year switch is cleared by
        // this rebuild.
        for (ConditionSelectBean bean : yearConditions) {
            bean.setSelect(TextUtils.equals(bean.getCondition(), selectedYear + ""));
        }
    }

    private void buildMonthOptions(boolean isInit) {
        monthConditions.clear();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        // Lower bound built from only the current year and month, with an upper bound two months
        // on from it; a month qualifies when its own year-month value lies in that inclusive
        // range.
        Date todayDate = DateUtils.parseDate(currentYear + "-" + StringUtils.formatTwoDigits(currentMonth), DateUtils.FORMAT_YEAR_MONTH);

        Calendar calendarTwo = Calendar.getInstance();
        calendarTwo.setTime(todayDate);
        calendarTwo.add(Calendar.MONTH, 2);

        // Uses the flagged year if any, so a provisional year switch picks the months for that
        // year.
        int selectYear = selectedYear;
        //先确定当前年份，如果切换了年份数据，则以切换的年份为准构建数据
        for (int j = 0; j < yearConditions.size(); j++) {
            if (yearConditions.get(j).isSelect()) {
                selectYear = Integer.parseInt(yearConditions.get(j).getCondition());
            }
        }

        // For example with today in November of Y: year Y gives months 11 and 12, and year Y plus
        // one gives only month 1, at the upper bound; with today in March only 3, 4 and 5 pass.
        for (int i = 0; i < 12; i++) {
            int month = i + 1;
            Date date = DateUtils.parseDate(selectYear + "-" + StringUtils.formatTwoDigits(month), DateUtils.FORMAT_YEAR_MONTH);
            if (date.getTime() >= todayDate.getTime()//TODO 默认月份方案，以当前月份为起始，后两个月为结束
                    && date.getTime() <= calendarTwo.getTimeInMillis()) {
                ConditionSelectBean bean = new ConditionSelectBean(month + "");
                // On init the committed month is flagged; otherwise none is flagged in the loop
                // and the first listed month is chosen below.
                if (isInit) {
                    bean.setSelect(month == selectedMonth);
                }
                monthConditions.add(bean);
            }
        }

        //月份选项默认处理
        //切换年份时，默认选中第一个月份
        if (!isInit) {
            if (monthConditions.size() > 0) {
                monthConditions.get(0).setSelect(true);
            }
        }
    }

    private void buildDateOptions(boolean isInit) {
        dayConditions.clear();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDate = calendar.get(Calendar.DAY_OF_MONTH);
        // Lower bound is today's date and the upper bound is the same day two months on, both
        // inclusive; for example with today the 15th of March, March offers 15 to 31, April every
        // day and May 1 to 15.
        Date todayDate = DateUtils.parseDate(currentYear + "-" + StringUtils.formatTwoDigits(currentMonth) + "-" + StringUtils.formatTwoDigits(currentDate), DateUtils.FORMAT_DATE);

        Calendar calendarTwo = Calendar.getInstance();
        calendarTwo.setTime(todayDate);
        calendarTwo.add(Calendar.MONTH, 2);

        // The flagged year and month take priority over the committed ones, so after a provisional
        // year or month click the days match that choice.
        int selectYear = selectedYear;
        int selectMonth = selectedMonth;
        //先确定当前年份月份，如果切换了年份月份数据，则以切换的年份月份为准构建数据
        for (int i = 0; i < yearConditions.size(); i++) {
            if (yearConditions.get(i).isSelect()) {
                selectYear = Integer.parseInt(yearConditions.get(i).getCondition());
            }
        }

        for (int i = 0; i < monthConditions.size(); i++) {
            if (monthConditions.get(i).isSelect()) {
                selectMonth = Integer.parseInt(monthConditions.get(i).getCondition());
            }
        }

        //TODO 选中年份月份的日数据处理
        int days = DateUtils.getDaysOfMonth(selectYear, selectMonth);
        for (int i = 0; i < days; i++) {
            int day = i + 1;
            Date date = DateUtils.parseDate(selectYear + "-" + StringUtils.formatTwoDigits(selectMonth) + "-" + StringUtils.formatTwoDigits(day), DateUtils.FORMAT_DATE);
            if (date.getTime() >= todayDate.getTime()//TODO 默认月份方案，以当前月份为起始，后两个月为结束
                    && date.getTime() <= calendarTwo.getTimeInMillis()) {
                // Day labels go through formatTwoDigits, which is why the dismiss listener
                // compares them with the day formatted the same way.
                ConditionSelectBean bean = new ConditionSelectBean(StringUtils.formatTwoDigits(day));
                // Only the initial build flags the committed day; after a year or month click no
                // day is flagged until the user picks one.
                if (isInit) {
                    bean.setSelect(day == selectedDay);
                }
                dayConditions.add(bean);
            }
        }
    }

    @Override
    public void showSmartBookResult(MeetingSmartBookRes res) {
        // Closes the loading dialog opened by the book button, then posts SmartMeetingEvent on
        // RxBus before asking about extra details.
        LoadingDialog.create(mContext).dismissDialog();

        RxBus.getInstance().post(new SmartMeetingEvent());

        showBookSuccessDialog(res.getMeetingroomBookId());//弹出需补充内容dialog
    }

    private void showBookSuccessDialog(String bookId) {
        DasConfirmDialog dialog = new DasConfirmDialog(mContext);
        // The dialog cannot be cancelled, so the user must pick one of its two buttons, and both
        // finish this screen.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setMessage("您的会议室已经预定成功！是否需要补充会议信息？");
        dialog.setCancelText("暂不需要");
        dialog.setConfirmText("去添加");
        dialog.setListener(new DasConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                MyMeetingActivity.start(mContext);
                finish();
            }

            @Override
            public void onConfirm() {
                // Opens the booking screen with the new booking id and no room or date, so it
                // edits that booking.
                MeetingBookingActivity.start(mContext, bookId, null, null);
                finish();
            }
        });
    }

    public void addTipHeader() {
        // Existing headers are removed first so a refresh does not add a second tip.
        bookingAdapter.removeAllHeaderView();
        View header = LayoutInflater.from(mContext).inflate(R.layout.item_meeting_list_header, null);
        bookingAdapter.addHeaderView(header);
    }

    private String buildTimeKey() {
        String nowDate = selectedYear + "-" + StringUtils.formatTwoDigits(selectedMonth) + "-" + StringUtils.formatTwoDigits(selectedDay);
        // Smart mode shows the requested slot's date; manual mode shows the committed picker date.
        if (isSmart) {
            nowDate = bookingReq.getRecordDate();
        }
        return nowDate;
    }

    @Override
    public void showBookError(String message, String errorCode) {
        // Every booking error closes the loading dialog and shows the message; only the two codes
        // below take further action.
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(message);

        if (TextUtils.equals(errorCode, "408")) {//超时处理：重新请求消息列表，并返回列表页
            RxBus.getInstance().post(new SmartMeetingEvent());
            finish();
        } else if (TextUtils.equals(errorCode, "403")) {//预定失败处理：重新请求消息列表
            // Scrolls to the top and starts a refresh, which runs the refresh listener's reload of
            // the list and head counts.
            mRvMeeting.scrollToPosition(0);
            mRefresh.autoRefresh();
        }
    }

    @Override
    public void showPersonNumError(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showPersonNum(MeetingPersonNumRes res) {
        // The previous options are cleared first, so each refresh replaces the head-count list
        // rather than appending to it; this also drops any earlier selection flag.
        memberConditions.clear();

        List<MeetingPersonNumRes.DataBean> personNumList = res.getData();
        for (MeetingPersonNumRes.DataBean bean : personNumList) {
            ConditionSelectBean selectBean = new ConditionSelectBean(bean.getPersonNum(), bean.getType());
            memberConditions.add(selectBean);
        }
    }
}
