/*
 * Date helpers that work in the default locale and time zone. They provide SimpleDateFormat
 * pattern strings, parsing and formatting with a new formatter on each call, the first and last
 * millisecond of a day, rounding up to a quarter hour, month lengths and Chinese weekday labels.
 */
package cn.dalberex.feparks.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateUtils {

    public static final String minuteFormat = "yyyy-MM-dd HH:mm";
    public static final String dayFormat = "yyyy-MM-dd";
    public static final String hourMinuteFormat = "HH:mm";
    public static final String monthFormat = "yyyy-MM";
    public static final String monthDayFormat = "MM月dd日";

    public static final String FORMAT_DATE = dayFormat;
    public static final String FORMAT_YEAR_MONTH = monthFormat;

    /**
     * Indexed by DAY_OF_WEEK minus 1; Calendar.SUNDAY is 1, so Sunday maps to index 0.
     */
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static final long QUARTER_HOUR_MILLIS = 15 * 60 * 1000L;

    /**
     * 按格式解析，失败时返回 null
     */
    public static Date parseDate(String text, String format) {
        try {
            // A new formatter on each call means no formatter instance is shared between threads.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 当天 00:00:00.000 的毫秒值
     */
    public static long getStartOfDayMillis(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the fields below the day are set, so the date itself is kept, in the default time
        // zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 当天 23:59:59.999 的毫秒值
     */
    public static long getEndOfDayMillis(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * 向后取整到最近的一刻钟（已开始的一刻钟视为已过去）
     */
    public static long roundToQuarterHourMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        long startOfDay = getStartOfDayMillis(calendar.getTime());
        long offset = millis - startOfDay;
        // This is ceiling division on the offset from midnight. For 09:07 the offset is 547
        // minutes, and (547 + 15 minus 1 ms) / 15 minutes gives 37 quarters, which is 09:15. An
        // exact 09:15 stays at 09:15 because of the minus 1. A time of 23:50 gives 96 quarters,
        // which is the next day's 00:00.
        long quarters = (offset + QUARTER_HOUR_MILLIS - 1) / QUARTER_HOUR_MILLIS;
        return startOfDay + quarters * QUARTER_HOUR_MILLIS;
    }

    /**
     * 某年某月的天数，month 从 1 开始
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current date, so the day of month defaults to 1 and cannot roll the
        // month over. A leap-year February (month 2, MONTH 1) gives 29.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String getWeekdayName(Calendar calendar) {
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
