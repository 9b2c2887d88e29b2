// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent) (an analytics service that is not rebuilt): only the members FE Parks calls.
package com.umeng.analytics;

public class MobclickAgent {

    private static boolean catchUncaughtExceptions = true;

    public static void setCatchUncaughtExceptions(boolean enable) {
        catchUncaughtExceptions = enable;
    }
}
