/*
 * Device and app queries: dialling, network state, package name and version, device model, a
 * tall-screen check, and the debuggable flag. The package lookups return null on failure, and the
 * tall-screen result is computed once and cached in two static fields.
 */
package cn.dalberex.feparks.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class SystemUtil {


  public static void dial(Context context, String phoneNumber) {
    try {
      // ACTION_DIAL opens the dialler with the number filled in and does not place the call. If no
      // activity can handle it, the exception is logged and ignored.
      Intent intent = new Intent(Intent.ACTION_DIAL);
      Uri data = Uri.parse("tel:" + phoneNumber);
      intent.setData(data);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public static boolean isNetworkConnected(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      return false;
    }
    // getActiveNetworkInfo returns null when there is no active network, which is treated as not
    // connected.
    NetworkInfo ni = cm.getActiveNetworkInfo();
    return ni != null && ni.isConnected();
  }

  public static synchronized String getPackageName(Context context) {
    try {
      PackageInfo packageInfo =
          context
              .getPackageManager()
              .getPackageInfo(
                  context.getPackageName(),
                  0);
      // The package looked up is the context's own, so this normally matches
      // context.getPackageName(). It returns null only if the lookup throws.
      return packageInfo.packageName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static String getDeviceModel() {
    return Build.MODEL;
  }

  public static synchronized String getVersionName(Context context) {
    try {
      PackageInfo packageInfo =
          context
              .getPackageManager()
              .getPackageInfo(
                  context.getPackageName(),
                  0);
      // versionName is returned as declared in the manifest, and null is returned if the lookup
      // throws.
      return packageInfo.versionName;
    } catch (Exception e) {

      e.printStackTrace();
    }
    return null;
  }


  /**
   * allScreenChecked marks that allScreenDevice already holds the cached result, so the display is
   * measured only on the first call.
   */
  private static volatile boolean allScreenChecked;
  private static volatile boolean allScreenDevice;

  // 结果缓存；屏幕长边与短边之比 >= 1.97 时返回 true
  public static boolean isAllScreenDevice(Context context) {
    if (allScreenChecked) {
      return allScreenDevice;
    }
    // The checked flag is set before measuring, so even the early return below and a missing
    // WindowManager both cache false.
    allScreenChecked = true;

    allScreenDevice = false;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return false;
    }
    WindowManager windowManager =
            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      Display display = windowManager.getDefaultDisplay();
      Point point = new Point();
      // getRealSize includes the system bars, so the ratio is taken from the full physical screen.
      display.getRealSize(point);
      int shortSize, longSize;
      if (point.x < point.y) {
        shortSize = point.x;
        longSize = point.y;
      } else {
        shortSize = point.y;
        longSize = point.x;
      }
      // A 1080x2340 screen gives 2340/1080 = 2.17, which passes. A 1080x1920 screen gives 1.78,
      // which does not.
      if ((float) longSize / shortSize >= 1.97f) {
        allScreenDevice = true;
      }
    }
    return allScreenDevice;
  }

  public static boolean isDebuggable(Context context) {
    if (context.getApplicationInfo() != null) {
      int ai_flags = context.getApplicationInfo().flags;
      // FLAG_DEBUGGABLE comes from the manifest's debuggable attribute, which debug builds
      // normally set.
      if ((ai_flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
        return true;
      }
    }
    return false;
  }

}
