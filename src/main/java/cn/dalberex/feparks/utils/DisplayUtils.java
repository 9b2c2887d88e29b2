/*
 * Converts between dp, sp and pixels and reads the screen width, the status bar height and the
 * fullscreen window flag; each method reads metrics, resources or window attributes at call time
 * and keeps no state.
 */
package cn.dalberex.feparks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 尺寸转换与屏幕信息
 */
public class DisplayUtils {

    /**
     * dp 转 px，使用系统的屏幕密度，不需要 Context
     */
    public static int dpToPxStatic(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int pxToSp(Context context, int px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Divides by scaledDensity, which includes the user's font scale; 43 px at scaledDensity 3
        // gives 14.33 + 0.5, truncated to 14.
        return (int) (px / scaledDensity + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * 屏幕宽度（dp）
     */
    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Truncates rather than rounds: 1080 px at density 2.75 is 392.7, returned as 392.
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // Looks up the platform dimen by name; getIdentifier returns 0 when the dimen is absent,
        // and the method then returns 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 当前窗口是否全屏（隐藏状态栏）
     */
    public static boolean isFullScreen(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // Masks the fullscreen bit out of the window flags, so other flags that are set do not
        // affect the result.
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
}
