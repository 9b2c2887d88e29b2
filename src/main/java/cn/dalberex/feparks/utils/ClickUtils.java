/*
 * Debounces clicks through one static timestamp shared by all callers, so a click on any view
 * within 500 ms of the last accepted one counts as fast.
 */
package cn.dalberex.feparks.utils;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 500;

    private static long lastClickTime;

    /**
     * @return 距上一次有效点击不足 500ms 时返回 true
     */
    public static boolean isFastClick() {
        long curClickTime = SystemClock.elapsedRealtime();
        // A rejected click leaves lastClickTime unchanged, so the window is measured from the last
        // accepted click; elapsedRealtime is unaffected by wall-clock changes.
        if (lastClickTime != 0 && curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }
}
