// Stand-in for Android-PickerView 4.1 (not served by any registry here): only the members FE Parks calls.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The six wheels of the time picker (year, month, day, hours, minutes, seconds), each limited by the range: the
 * months of the first/last year and the days of the first/last month follow the range, and the days follow the
 * length of the month.
 */
public class WheelTime {

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHours;
    private final WheelView wvMinutes;
    private final WheelView wvSeconds;

    private int startYear = 1900;
    private int endYear = 2100;
    private int startMonth = 1;
    private int endMonth = 12;
    private int startDay = 1;
    private int endDay = 31;

    /**
     * The library's WheelTime takes the inflated picker view and finds its wheels itself, while
     * here the six wheels are passed in.
     */
    public WheelTime(WheelView year, WheelView month, WheelView day, WheelView hours, WheelView minutes,
                     WheelView seconds, boolean[] type) {
        wvYear = year;
        wvMonth = month;
        wvDay = day;
        wvHours = hours;
        wvMinutes = minutes;
        wvSeconds = seconds;
        WheelView[] wheels = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setCyclic(false);
            wheels[i].setVisibility(type != null && type.length > i && type[i] ? View.VISIBLE : View.GONE);
        }
        wvHours.setAdapter(new NumericWheelAdapter(0, 23));
        wvMinutes.setAdapter(new NumericWheelAdapter(0, 59));
        wvSeconds.setAdapter(new NumericWheelAdapter(0, 59));
        wvYear.setOnItemSelectedListener(index -> refreshMonthsAndDays());
        wvMonth.setOnItemSelectedListener(index -> refreshDays());
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView w : new WheelView[]{wvYear, wvMonth, wvDay, wvHours, wvMinutes, wvSeconds}) {
            w.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
            startMonth = startDate.get(Calendar.MONTH) + 1;
            startDay = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
            endMonth = endDate.get(Calendar.MONTH) + 1;
            endDay = endDate.get(Calendar.DAY_OF_MONTH);
        }
    }

    /** Shows the given date (month 0-based as in Calendar), kept within the range. */
    public void setPicker(int year, int month, int day, int h, int m, int s) {
        year = Math.max(startYear, Math.min(endYear, year));
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wvYear.setCurrentItem(year - startYear);
        refreshMonths();
        wvMonth.setCurrentItem(Math.max(0, month + 1 - monthMin()));
        refreshDays();
        wvDay.setCurrentItem(Math.max(0, day - dayMin()));
        wvHours.setCurrentItem(h);
        wvMinutes.setCurrentItem(m);
        wvSeconds.setCurrentItem(s);
    }

    private int year() {
        return startYear + wvYear.getCurrentItem();
    }

    private int monthMin() {
        return year() == startYear ? startMonth : 1;
    }

    private int monthMax() {
        return year() == endYear ? endMonth : 12;
    }

    private int month() {
        return monthMin() + wvMonth.getCurrentItem();
    }

    private int dayMin() {
        return year() == startYear && month() == startMonth ? startDay : 1;
    }

    private int dayMax() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year(), month() - 1, 1);
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year() == endYear && month() == endMonth ? Math.min(last, endDay) : last;
    }

    private void refreshMonths() {
        int month = wvMonth.getAdapter() == null ? 1 : (int) wvMonth.getAdapter().getItem(wvMonth.getCurrentItem());
        wvMonth.setAdapter(new NumericWheelAdapter(monthMin(), monthMax()));
        wvMonth.setCurrentItem(Math.max(0, Math.min(monthMax(), Math.max(monthMin(), month)) - monthMin()));
    }

    private void refreshDays() {
        int day = wvDay.getAdapter() == null ? 1 : (int) wvDay.getAdapter().getItem(wvDay.getCurrentItem());
        wvDay.setAdapter(new NumericWheelAdapter(dayMin(), dayMax()));
        wvDay.setCurrentItem(Math.max(0, Math.min(dayMax(), Math.max(dayMin(), day)) - dayMin()));
    }

    private void refreshMonthsAndDays() {
        refreshMonths();
        refreshDays();
    }

    /** The shown date as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return String.format(Locale.US, "%d-%d-%d %d:%d:%d", year(), month(), dayMin() + wvDay.getCurrentItem(),
                wvHours.getCurrentItem(), wvMinutes.getCurrentItem(), wvSeconds.getCurrentItem());
    }
}
