/*
 * Installs, once per process, a default uncaught-exception handler. The handler logs the crash
 * with the most recently supplied user description, then passes the exception to whichever handler
 * was installed before.
 */
package cn.dalberex.feparks.utils;

import android.content.Context;
import android.util.Log;

/**
 * 崩溃信息：记录当前用户的描述，崩溃时随异常一起输出
 */
public class CrashReporter {

    private static final String TAG = "CrashReporter";

    private static volatile String userDescription = "";
    private static boolean installed;

    public static synchronized void initCrashReporter(Context context, String userDesc) {
        // The description is updated on every call, even after installation, and is read at crash
        // time, so the log shows the latest value; volatile makes the write visible to the
        // crashing thread.
        userDescription = userDesc;
        if (installed) {
            return;
        }
        installed = true;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Forwarding to previous keeps any earlier handler in the chain running after the log
        // line.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e(TAG, "crash, user: " + userDescription, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
