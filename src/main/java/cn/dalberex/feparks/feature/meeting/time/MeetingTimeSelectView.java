/*
 * Lets the user pick a meeting time range from a row of four day tabs above a horizontal list of
 * 15-minute slots. The host drives it in order: generateSlots builds the slots for a time window
 * and stores the reference time, and setDefaultChecked then marks the slots covered by existing
 * bookings and which of them may be seized. selectRange can restore a saved range. Taps run a
 * small state machine over the shared timeSlots list. A first tap marks a start, a second tap on
 * another slot checks the span against bookings and reports it, and a tap while a range exists
 * starts over. Results, tab changes and the back button go out through Listener.
 */
package cn.dalberex.feparks.feature.meeting.time;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.meeting.adapter.TimeSelectAdapter;
import cn.dalberex.feparks.feature.meeting.bean.TimeSelectBean;
import cn.dalberex.feparks.model.res.MeetingBookingStatusRes;
import cn.dalberex.feparks.utils.DateUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 会议室时间段选择
 */
public class MeetingTimeSelectView extends LinearLayout {
    private Context context;
    private TabLayout dateTabs;//日期的 Tabs
    private MultipleStatusView statusView;
    private Listener listener;

    /**
     * The date of the first tab. onTabSelected adds the tab's index, in days, to it.
     */
    private Date selectedDate = new Date();//日期 Tabs 的起始日期

    private RecyclerView timeRecycler;
    private TimeSelectAdapter adapter;
    /**
     * Slot state shared with the adapter. minPos and maxPos hold indexes into this list, not the
     * slot's own position field.
     */
    private List<TimeSelectBean> timeSlots = new ArrayList<>();

    /**
     * The reference time set by generateSlots. It is compared with the earliest booking's start to
     * decide whether slots can be seized.
     */
    private long currentTimeMillis;//当前时间戳，毫秒

    public MeetingTimeSelectView(Context context) {
        this(context, null);
    }

    public MeetingTimeSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeetingTimeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated into this LinearLayout itself, and its children are looked up
        // through the returned view.
        View view = inflater.inflate(R.layout.view_time_select, this, true);
        dateTabs = view.findViewById(R.id.timeTabs);
        statusView = view.findViewById(R.id.timeStatusView);
        timeRecycler = view.findViewById(R.id.timeRecycler);
        ImageView backImage = view.findViewById(R.id.backImage);

        backImage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClicked();
            }
        });

        // The tabs start from the construction time because selectedDate defaults to it. Hosts can
        // call initDateTabs again with another start date.
        initDateTabs(selectedDate);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The adapter is built on timeSlots, and every later change is pushed to it with
        // setNewData(timeSlots).
        adapter = new TimeSelectAdapter(timeSlots);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        timeRecycler.setLayoutManager(linearLayoutManager);
        timeRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            TimeSelectBean cb = timeSlots.get(position);
            // 不可选的时段
            if (cb.isBooked() && !cb.isCanSeize()) {
                // A booked slot that cannot be seized is refused when its two flags are equal:
                // either it lies inside a booking, or it is both a booking start and a booking
                // end. A slot that is only a booking's start or only its end passes, so a new
                // range can touch an existing booking.
                boolean fullyBooked = cb.isBookedHideLeft() && cb.isBookedHideRight() || (!cb.isBookedHideLeft() && !cb.isBookedHideRight());
                if (fullyBooked) {
                    ToastUtil.showToast("该时段已被预约");
                    return;
                }
            }

            // Only taps on the item's root view change the selection. Other child clicks stop
            // here, after the booked check.
            if (view.getId() == R.id.rootView) {
                // minPos and maxPos are the first and last checked slots, or -1 when none is
                // checked. Together they tell which of the three selection states applies.
                int minPos = -1;
                for (int i = 0; i < timeSlots.size(); i++) {
                    if (timeSlots.get(i).isCheck()) {
                        minPos = i;
                        break;
                    }
                }
                int maxPos = -1;
                for (int i = timeSlots.size() - 1; i >= 0; i--) {
                    if (timeSlots.get(i).isCheck()) {
                        maxPos = i;
                        break;
                    }
                }

                // A range already exists. Every slot is reset, the tapped slot becomes the new
                // single start, and onSelectionChanged is called because the previous range no
                // longer holds.
                if (maxPos > minPos) {
                    //已经选中了一个区间，重新选择
                    for (int i = 0; i < timeSlots.size(); i++) {
                        TimeSelectBean timeSlot = timeSlots.get(i);
                        timeSlot.setCheck(false);
                        timeSlot.setSeize(false);
                        timeSlot.setMinPos(-1);
                        timeSlot.setMaxPos(-1);
                    }
                    cb.setCheck(true);
                    // Seize is set only when the slot lies in the seizable earliest booking and is
                    // not a booking's end slot.
                    if (isPositionSeizable(position) && !cb.isBookedHideRight()) {
                        cb.setSeize(true);
                    }
                    cb.setMinPos(position);
                    cb.setMaxPos(-1);
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                } else if (maxPos == minPos && maxPos > -1) {//已选中一个时间段，再次点击同一时段则取消，否则选择区间
                    // Tapping the lone checked slot again clears it, and no listener is called.
                    if (position == maxPos) {
                        //取消选中
                        cb.setCheck(false);
                        cb.setSeize(false);
                        cb.setMinPos(-1);
                        cb.setMaxPos(-1);
                    } else {
                        // The two ends are ordered, so the second tap may lie before or after the
                        // first.
                        int realMinPos = Math.min(position, maxPos);
                        int realMaxPos = Math.max(position, maxPos);

                        TimeSelectBean timeSelectBeanMin = timeSlots.get(realMinPos);
                        TimeSelectBean timeSelectBeanMax = timeSlots.get(realMaxPos);
                        //判断时间段中是否存在被预约的（不能在已被预订的时间段内添加会议）
                        boolean exist = false;

                        if (isPositionSeizable(realMinPos) && isPositionSeizable(realMaxPos)) {
                            if (cb.getSmallBookedStartTime() == 0) {
                                exist = true;
                            }
                        } else if (!isPositionSeizable(realMinPos)) {//不可抢占时段
                            // Both ends are booked. Any booked slot inside a booking, or carrying
                            // both flags, rejects the range. So one booking's end slot to another
                            // booking's start slot, with free slots between, passes. A booking's
                            // start slot to its own end slot, for a booking of 30 minutes or more,
                            // is rejected at the first interior slot.
                            if (timeSelectBeanMin.isBooked() && timeSelectBeanMax.isBooked()) {
                                for (int i = realMinPos; i < realMaxPos; i++) {
                                    TimeSelectBean bookedBean = timeSlots.get(i);
                                    if (bookedBean.isBooked()) {
                                        if (!bookedBean.isBookedHideLeft() && !bookedBean.isBookedHideRight()) {
                                            exist = true;
                                        }
                                        if (bookedBean.isBookedHideLeft() && bookedBean.isBookedHideRight())
                                            exist = true;
                                    }
                                }
                            } else {
                                // Only the start is booked, so it may be a booking's end slot. Any
                                // other booked slot in the scan rejects the range.
                                if (timeSelectBeanMin.isBooked()) {
                                    for (int i = realMinPos; i < realMaxPos; i++) {
                                        TimeSelectBean bookedBean = timeSlots.get(i);
                                        if (bookedBean.isBooked() && i != realMinPos) {
                                            exist = true;
                                            break;
                                        }
                                    }
                                } else if (timeSelectBeanMax.isBooked()) {
                                    // Only the end is booked. Booked slots from realMinPos to
                                    // realMaxPos - 2 reject the range; the slot just before the
                                    // end is not tested.
                                    for (int i = realMinPos; i < realMaxPos; i++) {
                                        TimeSelectBean bookedBean = timeSlots.get(i);
                                        if (bookedBean.isBooked() && i != (realMaxPos - 1)) {
                                            exist = true;
                                            break;
                                        }
                                    }
                                } else {
                                    // Neither end is booked, so any booked slot in the scan
                                    // rejects the range.
                                    for (int i = realMinPos; i < realMaxPos; i++) {
                                        TimeSelectBean bookedBean = timeSlots.get(i);
                                        if (bookedBean.isBooked()) {
                                            exist = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {//起始位置处于可抢占的已预约时段内
                            // The start lies in the seizable earliest booking and is a booking's
                            // end slot. Any later booked slot that is not a booking start rejects
                            // the range, and so does any booking-end slot after the start.
                            if (timeSelectBeanMin.isBookedHideRight()) {
                                int maxRightPos = realMinPos;
                                int cunZai = 0;
                                for (int i = realMinPos; i < realMaxPos; i++) {
                                    TimeSelectBean bookedBean = timeSlots.get(i);

                                    if (bookedBean.isBooked() && i != realMinPos) {
                                        if (!bookedBean.isBookedHideLeft()) {
                                            cunZai = 1;
                                        }
                                    }
                                    if (bookedBean.isBookedHideRight()) {
                                        maxRightPos = i;
                                    }
                                }
                                if (maxRightPos > realMinPos) {
                                    cunZai = 1;
                                }
                                if (cunZai == 1) exist = true;
                            } else {
                                // The start lies inside the seizable earliest booking, not at its
                                // end. The range is rejected by any booked slot that has no
                                // earliest-booking start (smallBookedStartTime 0) and is not a
                                // booking start. It is also rejected when the span holds more than
                                // one booking-end slot.
                                int rightCount = 0;
                                int cunZai = 0;
                                for (int i = realMinPos; i < realMaxPos; i++) {
                                    TimeSelectBean bookedBean = timeSlots.get(i);
                                    if (bookedBean.isBooked() && bookedBean.getSmallBookedStartTime() == 0 && !bookedBean.isBookedHideLeft()) {
                                        cunZai = 1;
                                    }
                                    if (bookedBean.isBookedHideRight()) {
                                        rightCount++;
                                    }
                                }
                                if (rightCount > 1) {
                                    cunZai = 1;
                                }
                                if (cunZai == 1) exist = true;

                            }

                        }
                        // A rejected range leaves the single start selected and skips the adapter
                        // refresh.
                        if (exist) {
                            ToastUtil.showToast("存在已被预约时段");
                            return;
                        }
                        // Every slot gets the range bounds, not only the slots inside it. Seize is
                        // set across the range only when the start is seizable and is not a
                        // booking's end slot.
                        for (int i = 0; i < timeSlots.size(); i++) {
                            TimeSelectBean timeSelectBean = timeSlots.get(i);
                            timeSelectBean.setCheck(i >= realMinPos && i <= realMaxPos);
                            if (isPositionSeizable(realMinPos) && !timeSlots.get(realMinPos).isBookedHideRight()) {
                                timeSelectBean.setSeize(i >= realMinPos && i <= realMaxPos);
                            }
                            timeSelectBean.setMinPos(realMinPos);
                            timeSelectBean.setMaxPos(realMaxPos);
                        }

                        if (listener != null) {
                            // Both reported dates are slot start times, taken from the chosen
                            // slots' calendars.
                            Calendar calendarMin = timeSlots.get(realMinPos).getCalendar();
                            Date minDate = calendarMin.getTime();
                            Calendar calendarMax = timeSlots.get(realMaxPos).getCalendar();
                            Date maxDate = calendarMax.getTime();
                            listener.onRangeSelected(minDate, maxDate);
                        }
                    }
                } else {//第一次点击
                    // Nothing is checked yet. The tapped slot becomes the start, and no listener
                    // is called until the range is completed.
                    cb.setCheck(true);
                    if (isPositionSeizable(position) && !cb.isBookedHideRight()) {
                        cb.setSeize(true);
                    }
                    //记录起始位置
                    cb.setMinPos(position);
                    cb.setMaxPos(-1);
                }
                // Refreshes the list after any of the three paths; the early returns above skip
                // this.
                adapter.setNewData(timeSlots);
            }
        });
    }

    /**
     * Orders bookings by their date plus start time, both parsed with minuteFormat.
     */
    private Comparator<MeetingBookingStatusRes.PackVOBean> startTimeComparator = (meetingA, meetingB) -> {
        Date startA = DateUtils.parseDate(meetingA.getRecordTime() + " " + meetingA.getStartTime(), DateUtils.minuteFormat);
        Date startB = DateUtils.parseDate(meetingB.getRecordTime() + " " + meetingB.getStartTime(), DateUtils.minuteFormat);
        return Long.compare(startA.getTime(), startB.getTime());
    };

    // 判断该位置的时段，按currentTimeMillis是否可以被抢占
    private boolean isPositionSeizable(int position) {
        TimeSelectBean timeSelectBean = timeSlots.get(position);
        // True only when the slot has a positive earliest-booking start and the reference time is
        // at least 15 minutes past it, e.g. a 09:00 start becomes seizable at exactly 09:15. A
        // zero or negative start is never seizable.
        return !(timeSelectBean.getSmallBookedStartTime() <= 0) && !((currentTimeMillis - timeSelectBean.getSmallBookedStartTime()) < (15 * 60 * 1000));
    }

    /**
     * Empties the slots, and with them the selection state, then shows the empty layout.
     */
    public void clearSlots() {
        timeSlots.clear();
        adapter.setNewData(timeSlots);
        statusView.showEmpty(R.layout.loading_view_empty);
    }

    //初始化日期 Tabs
    public void initDateTabs(Date selectedDate) {
        this.selectedDate = selectedDate;
        // Old tabs and listeners are removed first, so repeated calls do not stack tabs or
        // listeners.
        dateTabs.removeAllTabs();
        dateTabs.clearOnTabSelectedListeners();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        // Builds one tab for each of four consecutive days, starting at selectedDate.
        for (int i = 0; i < 4; i++) {//共4天
            TabLayout.Tab currentTabView = dateTabs.newTab();
            View view = LayoutInflater.from(context).inflate(R.layout.view_item_scc_main, null);
            TextView tvScMainWeek = view.findViewById(R.id.tvScMainWeek);
            TextView tvScMainDate = view.findViewById(R.id.tvScMainDate);

            // TabLayout selects the first tab added, and the listener is attached only after this
            // loop, so that tab's selected style is applied here by hand.
            if (i == 0) {
                tvScMainWeek.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvScMainDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvScMainWeek.setTextColor(context.getResources().getColor(R.color.white));
                tvScMainDate.setTextColor(context.getResources().getColor(R.color.white));
            }

            String weekStr = DateUtils.getWeekdayName(calendar);
            String dateStr = DateUtils.formatDate(calendar.getTime(), DateUtils.monthDayFormat);
            tvScMainWeek.setText(weekStr);
            tvScMainDate.setText(dateStr);
            currentTabView.setCustomView(view);
            dateTabs.addTab(currentTabView);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        dateTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The chosen day is selectedDate plus the tab index in days, e.g. tab index 2
                // gives the date two days after selectedDate.
                if (listener != null && MeetingTimeSelectView.this.selectedDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(MeetingTimeSelectView.this.selectedDate);
                    calendar.add(Calendar.DAY_OF_YEAR, tab.getPosition());
                    listener.onDateChanged(calendar.getTime());

                    View customView = tab.getCustomView();
                    if (customView != null) {
                        TextView tvScMainWeek = customView.findViewById(R.id.tvScMainWeek);
                        TextView tvScMainDate = customView.findViewById(R.id.tvScMainDate);

                        tvScMainWeek.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvScMainDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvScMainWeek.setTextColor(context.getResources().getColor(R.color.white));
                        tvScMainDate.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the normal grey style of an unselected day.
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvScMainWeek = customView.findViewById(R.id.tvScMainWeek);
                    TextView tvScMainDate = customView.findViewById(R.id.tvScMainDate);


                    tvScMainWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvScMainDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvScMainWeek.setTextColor(context.getResources().getColor(R.color.color_666666));
                    tvScMainDate.setTextColor(context.getResources().getColor(R.color.color_666666));
                }
            }
        });
    }

    /**
     * Candidate times run from midnight of start's day in 97 quarter-hour steps, midnight to the
     * next midnight inclusive. Only those within start and end, inclusive, are kept. For 08:00 to
     * 20:00 this keeps steps 32 to 80, which are 49 slots at list indexes 0 to 48. A slot's
     * position is its step number, not its list index. Slots are new beans, so any previous
     * selection and booking marks are dropped.
     */
    public void generateSlots(Date start, Date end, long currentMills) {
        currentTimeMillis = currentMills;
        timeSlots.clear();
        for (int i = 0; i < 97; i++) {
            TimeSelectBean slot = new TimeSelectBean();
            Calendar cal = Calendar.getInstance();
            Date date = new Date();
            long startOfDayMillis = DateUtils.getStartOfDayMillis(start);
            date.setTime(startOfDayMillis);
            cal.setTime(date);
            cal.add(Calendar.MINUTE, i * 15);

            long tempTimeMillis = cal.getTime().getTime();
            if (tempTimeMillis >= start.getTime() && tempTimeMillis <= end.getTime()) {
                slot.setPosition(i);
                slot.setCalendar(cal);
                timeSlots.add(slot);
            }
        }
        adapter.setNewData(timeSlots);
        // Replaces the empty or loading state shown by clearSlots.
        statusView.showContent();
    }

    /**
     * minDate and maxDate are matched to slot times exactly, so each must equal a quarter-hour
     * slot start in the current list. Every slot between them, inclusive, is checked.
     */
    public void selectRange(Date minDate, Date maxDate) {
        if (timeSlots == null || adapter == null)
            return;
        int realMinPos = -1;
        int realMaxPos = -1;
        for (int i = 0; i < timeSlots.size(); i++) {
            TimeSelectBean cb = timeSlots.get(i);
            long lng = cb.getCalendar().getTime().getTime();
            if (lng == minDate.getTime()) {
                cb.setMinPos(i);
                realMinPos = i;
            }

            if (lng == maxDate.getTime()) {
                cb.setMaxPos(i);
                realMaxPos = i;
            }

            if (lng >= minDate.getTime() && lng <= maxDate.getTime()) {
                cb.setCheck(true);
            }
        }

        // The found indexes, or -1 when a date matched no slot, are written onto every slot, as
        // the tap handler does.
        for (TimeSelectBean cb : timeSlots
        ) {
            cb.setMinPos(realMinPos);
            cb.setMaxPos(realMaxPos);
        }
        adapter.setNewData(timeSlots);
    }

    /**
     * Sorts the caller's list in place by start time and drops bookings that end at or before the
     * first slot. It then marks each remaining booking on the slots and gives the earliest one
     * seize data.
     */
    public void setDefaultChecked(List<MeetingBookingStatusRes.PackVOBean> booked) {
        if (timeSlots == null || adapter == null || booked == null)
            return;
        if (timeSlots.size() > 0 && booked.size() > 0) {
            Collections.sort(booked, startTimeComparator);

            List<MeetingBookingStatusRes.PackVOBean> realBooked = new ArrayList<>();
            // The first slot's time is the cut-off, so bookings that end before the window opens
            // are ignored.
            long nowMillis = timeSlots.get(0).getCalendar().getTimeInMillis();

            for (int i = 0; i < booked.size(); i++) {
                MeetingBookingStatusRes.PackVOBean bookedItem = booked.get(i);
                Date bookedEndTime = DateUtils.parseDate(bookedItem.getRecordTime() + " " + bookedItem.getEndTime(), DateUtils.minuteFormat);
                if (bookedEndTime.getTime() > nowMillis) {
                    realBooked.add(bookedItem);
                }
            }

            for (int i = 0; i < realBooked.size(); i++) {
                MeetingBookingStatusRes.PackVOBean bookedItem = realBooked.get(i);
                Date bookedStartTime = DateUtils.parseDate(bookedItem.getRecordTime() + " " + bookedItem.getStartTime(), DateUtils.minuteFormat);
                Date bookedEndTime = DateUtils.parseDate(bookedItem.getRecordTime() + " " + bookedItem.getEndTime(), DateUtils.minuteFormat);

                int startPos = 0;
                int endPos = -1;

                for (int j = 0; j < timeSlots.size(); j++) {
                    TimeSelectBean cb = timeSlots.get(j);
                    long lng = cb.getCalendar().getTimeInMillis();

                    // The slot at the booking's start gets hideLeft, and the slot at its end gets
                    // hideRight. Every slot from start to end inclusive is marked booked, so the
                    // end slot is booked too. If the start matches no slot, startPos stays 0.
                    if (lng == bookedStartTime.getTime()) {
                        cb.setBookedHideLeft(true);
                        startPos = j;
                    }

                    if (lng == bookedEndTime.getTime()) {
                        cb.setBookedHideRight(true);
                        endPos = j;
                    }

                    if (lng >= bookedStartTime.getTime() && lng <= bookedEndTime.getTime()) {
                        cb.setBooked(true);
                    }
                }

                // Only the earliest remaining booking sets seize data, and only when its end slot
                // lies after its start slot. Slots 0 through endPos get its start time, and
                // canSeize is set when the reference time is more than 15 minutes past it.
                // Example: with slots from 08:00, a booking from 09:00 to 10:00 and a reference
                // time of 09:20, endPos is 8, slots 0 to 8 are marked, and canSeize is true.
                if (i == 0 && endPos > startPos) {
                    for (int pos = 0; pos <= endPos; pos++) {
                        TimeSelectBean cb = timeSlots.get(pos);
                        cb.setSmallBookedStartTime(bookedStartTime.getTime());
                        boolean can = (currentTimeMillis - bookedStartTime.getTime()) > (15 * 60 * 1000);
                        cb.setCanSeize(can);
                    }
                }
            }
            adapter.setNewData(timeSlots);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks: a completed range, a day tab change, a range dropped by a new tap, and the
     * back button.
     */
    public interface Listener {
        void onRangeSelected(Date minDate, Date maxDate);

        void onDateChanged(Date date);

        void onSelectionChanged();

        void onBackClicked();
    }
}
