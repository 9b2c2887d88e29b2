/*
 * Draws a one-day booking bar for a meeting room, divided into 15-minute slots between the start
 * and end limits held in AppPrefs. The constructor runs initTimeline, which fixes the slot count,
 * the slot width and the paints. setData later supplies the booked periods, the reference time and
 * the shown day as a dayFormat string, then schedules a redraw. onDraw outlines the bar and fills
 * booked slots, using a darker colour for selected ones. When the shown day is the reference
 * time's day, it also fills the slots already past, and it writes an hour label under every fourth
 * slot.
 */
package cn.dalberex.feparks.feature.meeting.time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.MeetingBookingListRes;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.DateUtils;
import cn.dalberex.feparks.utils.DisplayUtils;
import cn.dalberex.feparks.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomTimeLineView extends View {
    private static final String TAG = CustomTimeLineView.class.getSimpleName();
    private Context context;
    private int startHour;//时间轴的起始小时
    private int slotCount;//时间轴分成的时间段数量
    private long currentMillis;//我的时间轴指示的当前时间戳
    private String currentDate;//我的时间轴当前日期

    private int timelineWidth;//时间轴宽度
    private int timelineHeight;//时间轴高度
    private int slotWidth;//时间段的宽度

    private List<MeetingBookingListRes.ResultListBean.TimeBean> timeBeans;//已经被预订的时间段

    private Paint borderPaint;//时间轴边框画笔
    private Paint slotPaint;//时间段画笔
    private Paint selectedPaint;//选中的时间段画笔
    private Paint textPaint;//小时文字的画笔

    /**
     * Runs once, from the constructor, so later changes to the AppPrefs limits do not alter
     * slotCount or slotWidth. Both limits are parsed as hour and minute only. slotCount is the
     * number of whole quarter hours between them, e.g. 08:00 to 20:00 gives 48. The end must be at
     * least 15 minutes after the start, because slotWidth is divided by slotCount.
     */
    private void initTimeline() {
        currentMillis = System.currentTimeMillis();
        Date startTime = DateUtils.parseDate(AppPrefs.getMeetingLimitStartTime(), DateUtils.hourMinuteFormat);
        Date endTime = DateUtils.parseDate(AppPrefs.getMeetingLimitEndTime(), DateUtils.hourMinuteFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        startHour = calendar.get(Calendar.HOUR_OF_DAY);
        slotCount = (int) ((endTime.getTime() - startTime.getTime()) / (15 * 60 * 1000));
        //初始化时间轴组件宽度
        timelineWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 24);
        timelineHeight = DisplayUtils.dpToPx(context, 16);
        // The bar width is the screen width less 24 dp, which is the 12 dp margin onDraw adds on
        // each side. The integer division drops the remainder, e.g. 1032 px over 48 slots gives 21
        // px each, 1008 px in all, so filled slots can end a little short of the outline's right
        // edge.
        slotWidth = timelineWidth / slotCount;

        borderPaint = new Paint();
        borderPaint.setColor(context.getResources().getColor(R.color.color_F2F2F2));
        borderPaint.setStyle(Paint.Style.STROKE);

        // Booked and past slots share the outline's colour; only a booking whose isSelect() is
        // true gets the darker paint.
        slotPaint = new Paint();
        slotPaint.setColor(context.getResources().getColor(R.color.color_F2F2F2));

        selectedPaint = new Paint();
        selectedPaint.setColor(context.getResources().getColor(R.color.color_999999));

        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.color_bfbfbf));
        // Paint text size is in raw pixels, not dp.
        textPaint.setTextSize(30);
    }

    public CustomTimeLineView(Context context) {
        this(context, null);
    }

    public CustomTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initTimeline();
    }

    /**
     * A null list skips the booked pass in onDraw. currentDate must use the same dayFormat string
     * that onDraw builds from the reference time, or past slots are never filled.
     */
    public void setData(List<MeetingBookingListRes.ResultListBean.TimeBean> timeBeans, long currentMillis, String currentDate) {
        this.timeBeans = timeBeans;
        this.currentMillis = currentMillis;
        this.currentDate = currentDate;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(TAG, "onDraw");

        //绘制边框
        canvas.drawRect(new Rect(DisplayUtils.dpToPx(context, 12), 0, timelineWidth + DisplayUtils.dpToPx(context, 12), timelineHeight), borderPaint);

        //绘制被预定的时间段
        if (timeBeans != null) {
            // Each booking is laid out independently; overlapping bookings simply repaint the same
            // slots.
            for (int i = 0; i < timeBeans.size(); i++) {
                MeetingBookingListRes.ResultListBean.TimeBean res = timeBeans.get(i);
                // The booking's own date is joined with the start limit, so its offset is measured
                // from the bar's origin on that same day.
                Date startLimitTime = DateUtils.parseDate(res.getRecordTime() + " " + AppPrefs.getMeetingLimitStartTime(), DateUtils.minuteFormat);
                Date bookedStartTime = DateUtils.parseDate(res.getRecordTime() + " " + res.getStartTime(), DateUtils.minuteFormat);
                Date bookedEndTime = DateUtils.parseDate(res.getRecordTime() + " " + res.getEndTime(), DateUtils.minuteFormat);
                long subtractTime = bookedStartTime.getTime() - startLimitTime.getTime();
                // A booking that begins before the start limit is skipped whole, not clipped to
                // the bar.
                if (subtractTime >= 0) {
                    // With an 08:00 limit, a booking from 09:30 to 10:15 gives startPosition 6 and
                    // bookedSlots 3, filling slots 6, 7 and 8. A part quarter hour at either end
                    // is dropped by the integer division.
                    int startPosition = (int) (subtractTime / (15 * 60 * 1000));
                    int bookedSlots = (int) ((bookedEndTime.getTime() - bookedStartTime.getTime()) / (15 * 60 * 1000));
                    for (int j = startPosition; j < (startPosition + bookedSlots); j++) {
                        int left = slotWidth * j + DisplayUtils.dpToPx(context, 12);
                        canvas.drawRect(new Rect(left, 0, left + slotWidth, timelineHeight), res.isSelect() ? selectedPaint : slotPaint);
                    }
                }
            }
        }

        //绘制当前时间之前的时间段
        Calendar calendar = Calendar.getInstance();
        // The reference time is the one passed to setData, or the construction time if setData was
        // never called.
        calendar.setTimeInMillis(currentMillis);
        String currentDay = DateUtils.formatDate(calendar.getTime(), DateUtils.dayFormat);
        // Past slots are filled only when the reference time falls on the shown day.
        if (TextUtils.equals(currentDay, currentDate)) {
            // endPosition counts quarter hours from the start limit to the rounded reference time.
            // Before the limit it is zero or negative, and the loop draws nothing.
            long roundedMillis = DateUtils.roundToQuarterHourMillis(currentMillis);
            Date startLimitTime = DateUtils.parseDate(currentDay + " " + AppPrefs.getMeetingLimitStartTime(), DateUtils.minuteFormat);
            int endPosition = (int) ((roundedMillis - startLimitTime.getTime()) / (15 * 60 * 1000));
            for (int j = 0; j < endPosition; j++) {
                int left = slotWidth * j + DisplayUtils.dpToPx(context, 12);
                // Slots past the bar's right edge are skipped, so a reference time after the end
                // limit fills the whole bar and no more.
                if (left + slotWidth <= timelineWidth + DisplayUtils.dpToPx(context, 12)) {
                    canvas.drawRect(new Rect(left, 0, left + slotWidth, timelineHeight), slotPaint);
                }
            }
        }

        //绘制小时数字
        for (int i = 0; i <= (slotCount / 4); i++) {
            // The loop draws slotCount / 4 + 1 labels, one per hour boundary, e.g. 48 slots give
            // labels startHour through startHour + 12. Each label sits 6 dp right of its boundary
            // measured from x = 0, not from the 12 dp bar margin, with its baseline at 30 dp,
            // below the 16 dp bar.
            int k = slotWidth * i * 4;
            canvas.drawText(StringUtils.formatTwoDigits(startHour + i), k + DisplayUtils.dpToPx(context, 6), DisplayUtils.dpToPx(context, 30), textPaint);
        }
    }

    /**
     * onLayout and onMeasure only add logging to the View defaults.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d(TAG, "onLayout");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "onMeasure");
    }
}
