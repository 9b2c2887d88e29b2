/*
 * Shows toasts through one shared static Toast, cancelling the previous toast before each new one
 * so messages replace each other instead of queueing. showToast uses a custom centred layout,
 * while updateToast uses the system's default look. Both ignore null or empty text.
 */
package cn.dalberex.feparks.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalberex.feparks.MyApplication;
import cn.dalberex.feparks.R;

public class ToastUtil {

  /**
   * Holds the most recently shown toast so the next call can cancel it.
   */
  private static Toast toast;

  public static void cancelToast() {
    if (toast != null) {
      toast.cancel();
    }
  }


  @SuppressLint("InflateParams")
  public static void showToast(String text) {
    if (TextUtils.isEmpty(text)) {
      return;
    }
    cancelToast();

    // The layout is inflated with the application context and no parent, and its TextView carries
    // the text that is actually shown.
    View inflate = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.toast_text, null);
    TextView textView = inflate.findViewById(R.id.toast_text);
    textView.setText(text);

    // Text of 10 or more characters gets the long duration. For example, a 9-character message is
    // short and a 10-character one is long.
    int duration = text.length() >= 10 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    toast = Toast.makeText(MyApplication.getInstance(), text, duration);
    toast.setGravity(Gravity.CENTER, 0, 0);
    // setView replaces the default view made by makeText, so the inflated layout is what appears.
    toast.setView(inflate);
    toast.show();
  }

  public static void updateToast(String text) {
    if (TextUtils.isEmpty(text)) {
      return;
    }
    cancelToast();
    int duration = text.length() >= 10 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    toast = Toast.makeText(MyApplication.getInstance(), text, duration);
    toast.setText(text);
    toast.show();
  }

}
