/*
 * Lets the user pick one day in a window from today to a caller-given number of days ahead, and
 * returns it as the activity result. initParams reads the window length. initData seeds the
 * selection with the current time and builds the calendar, whose select listener then overwrites
 * that Date in place. A month listener keeps the header text and the two arrow buttons matched to
 * the month on screen.
 */
package cn.dalberex.feparks.feature.meeting.time;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.utils.DateUtils;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.view.CustomToolbar;

import com.haibin.calendarview.CalendarView;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择时间
 */
public class TimeSelectActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_select_time)
    TextView mTvSelectTime;

    /**
     * Window length in days, read from the select_range extra with a default of 60; initView reads
     * it, so initParams must run before initData.
     */
    private int rangeDays;

    /**
     * Changed in place on each selection; confirming before any tap returns the time the screen
     * opened.
     */
    private Date selectedDate;
    private Calendar startCalendar;
    private Calendar endCalendar;

    @Override
    protected void initToolbar() {

        // 设置标题
        mToolbar.setTitle("时间选择");
        // 设置右侧标题
        mToolbar.setTvRight1Visible(true);
        mToolbar.setTvRight1Text("确定");
        // Date is Serializable, so it goes back in the result under select_date.
        mToolbar.getTvRight1().setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("select_date", selectedDate);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        super.initData();

        selectedDate = new Date();
        // 初始化日历
        initView();
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);

        rangeDays = getIntent().getIntExtra("select_range", 60);
    }

    /**
     * The left arrow starts hidden because the calendar opens on the start month, which is the
     * first month in range.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {

        // 隐藏左侧箭头
        mIvLeft.setVisibility(View.INVISIBLE);
        // 设置标题
        String todayStr = DateUtils.formatDate(new Date(), DateUtils.monthFormat);
        mTvSelectTime.setText(todayStr);

        startCalendar = Calendar.getInstance();

        int startYear = startCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the 1-based months used by setRange
        // and by the month listener's comparisons.
        int startMonth = startCalendar.get(Calendar.MONTH) + 1;
        int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);

        endCalendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over months and years: the 15th of month 11 plus 60 days
        // gives the 14th of month 1 of the next year.
        endCalendar.add(Calendar.DAY_OF_YEAR, rangeDays);

        int endYear = endCalendar.get(Calendar.YEAR);
        int endMonth = endCalendar.get(Calendar.MONTH) + 1;
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);

        mCalendarView.setRange(startYear, startMonth, startDay, endYear, endMonth, endDay);

        // 月份改变事件
        mCalendarView.setOnMonthChangeListener((year, month) -> {
            // The start, end and shown months are all parsed from year-month strings in one
            // format, so the checks compare whole months and ignore days. An arrow hides when
            // there is no month beyond it in range.
            String dateStr = year + "-" +  StringUtils.formatTwoDigits(month);
            mTvSelectTime.setText(dateStr);
            Date selectDate = DateUtils.parseDate(dateStr, DateUtils.monthFormat);
            Date startDate = DateUtils.parseDate(startYear + "-" +  StringUtils.formatTwoDigits(startMonth), DateUtils.monthFormat);
            Date endDate = DateUtils.parseDate(endYear + "-" +  StringUtils.formatTwoDigits(endMonth), DateUtils.monthFormat);
            mIvLeft.setVisibility(selectDate.getTime() == startDate.getTime() ? View.INVISIBLE : View.VISIBLE);
            mIvRight.setVisibility(selectDate.getTime() == endDate.getTime() ? View.INVISIBLE : View.VISIBLE);
        });

        // 日期选择事件
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            // Taps on days outside the range set above land here; the empty body leaves
            // selectedDate unchanged.
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                selectedDate.setTime(calendar.getTimeInMillis());
            }
        });
    }

    /**
     * Arrows page the calendar one month back or forward; the month listener then updates the
     * title and arrow visibility.
     */
    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                mCalendarView.scrollToPre(true);
                break;
            case R.id.iv_right:
                mCalendarView.scrollToNext(true);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_time_select;
    }
}
