/*
 * Vibrates the device once for the given duration using the application instance, and does nothing
 * when there is no vibrator.
 */
package cn.dalberex.feparks.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import cn.dalberex.feparks.MyApplication;

public class VibratorUtils {

    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) MyApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26 (O); earlier versions use the older vibrate(long)
        // call with the same duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
