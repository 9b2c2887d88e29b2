// Stand-in for haibin CalendarView 3.x (not served by any registry here): only the members FE Parks calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A month grid (weeks start on Sunday, days of the neighbouring months shown greyed), limited to a range of days.
 * The selected day starts as today. A tap on a day in range selects it (onCalendarSelect(day, true)); a tap out of
 * range gives onCalendarOutOfRange. Turning the month (scrollToPre / scrollToNext, or a tap on a day of the
 * neighbouring month) gives onMonthChange and, as in the library's default select mode, selects the first day of
 * that month (today in the current month), kept within the range (onCalendarSelect(day, false)).
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_OTHER_MONTH = 0xFFBBBBBB;
    private static final int COLOR_SELECTED_TEXT = 0xFFFFFFFF;
    private static final int COLOR_SELECTED = 0xFF046CEA;

    private final TextView[] cells = new TextView[42];
    private final Calendar[] cellDays = new Calendar[42];

    private Calendar minCalendar = day(1971, 1, 1);
    private Calendar maxCalendar = day(2055, 12, 31);
    private int shownYear;
    private int shownMonth;
    private Calendar selectedCalendar;

    private OnCalendarSelectListener calendarSelectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        for (String w : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(COLOR_TEXT);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            weekBar.addView(tv, new LayoutParams(0, dp(40), 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                final int index = row * 7 + col;
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setOnClickListener(v -> onDayClick(cellDays[index]));
                cells[index] = tv;
                line.addView(tv, new LayoutParams(0, dp(48), 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        selectedCalendar = today();
        shownYear = selectedCalendar.getYear();
        shownMonth = selectedCalendar.getMonth();
        showMonth();
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private boolean isInRange(Calendar c) {
        return c.compareTo(minCalendar) >= 0 && c.compareTo(maxCalendar) <= 0;
    }

    /** Limits the days that can be selected (months 1-12). */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        Calendar min = day(minYear, minYearMonth, minYearDay);
        Calendar max = day(maxYear, maxYearMonth, maxYearDay);
        if (min.compareTo(max) > 0) {
            return;
        }
        minCalendar = min;
        maxCalendar = max;
        if (!isInRange(selectedCalendar)) {
            selectedCalendar = min;
        }
        shownYear = selectedCalendar.getYear();
        shownMonth = selectedCalendar.getMonth();
        showMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.calendarSelectListener = listener;
        if (listener != null && isInRange(selectedCalendar)) {
            listener.onCalendarSelect(selectedCalendar, false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /** Shows the previous month, if the range has it. */
    public void scrollToPre(boolean smoothScroll) {
        // smoothScroll is ignored and the month changes at once. The library animates the page
        // turn when smoothScroll is true.
        turnMonth(-1);
    }

    /** Shows the next month, if the range has it. */
    public void scrollToNext(boolean smoothScroll) {
        // As in scrollToPre, smoothScroll is ignored here, while the library animates the turn to
        // the next page when it is true.
        turnMonth(1);
    }

    private void turnMonth(int delta) {
        int index = shownYear * 12 + shownMonth - 1 + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        if (year * 12 + month < minCalendar.getYear() * 12 + minCalendar.getMonth()
                || year * 12 + month > maxCalendar.getYear() * 12 + maxCalendar.getMonth()) {
            return;
        }
        shownYear = year;
        shownMonth = month;
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        Calendar today = today();
        Calendar select = today.getYear() == year && today.getMonth() == month ? today : day(year, month, 1);
        if (select.compareTo(minCalendar) < 0) {
            select = minCalendar;
        } else if (select.compareTo(maxCalendar) > 0) {
            select = maxCalendar;
        }
        selectedCalendar = select;
        showMonth();
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(selectedCalendar, false);
        }
    }

    private void onDayClick(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        if (!isInRange(calendar)) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (calendar.getYear() != shownYear || calendar.getMonth() != shownMonth) {
            shownYear = calendar.getYear();
            shownMonth = calendar.getMonth();
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(shownYear, shownMonth);
            }
        }
        selectedCalendar = calendar;
        showMonth();
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(calendar, true);
        }
    }

    private void showMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        int firstWeekday = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        c.add(java.util.Calendar.DAY_OF_MONTH, -firstWeekday);
        for (int i = 0; i < 42; i++) {
            Calendar d = day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            cellDays[i] = d;
            TextView tv = cells[i];
            tv.setText(String.valueOf(d.getDay()));
            boolean inMonth = d.getMonth() == shownMonth;
            boolean selected = d.equals(selectedCalendar);
            tv.setTextColor(selected ? COLOR_SELECTED_TEXT : inMonth && isInRange(d) ? COLOR_TEXT : COLOR_OTHER_MONTH);
            if (selected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(COLOR_SELECTED);
                tv.setBackground(bg);
            } else {
                tv.setBackground(null);
            }
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {

        void onMonthChange(int year, int month);
    }
}
