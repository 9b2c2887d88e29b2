/*
 * Styles a tab MsgView badge from a count: it makes the badge visible with a fixed red background
 * and 10sp text, then picks size and text by range. Counts of zero or below draw a small dot, 1 to
 * 9 a fixed 18dp box, 10 to 99 a padded wrap-width box, and 100 and up the text 99+.
 */
package cn.dalberex.feparks.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

public class BadgeUtil {
    /**
     * A null view is ignored; the cast needs the badge's layout params to be RelativeLayout ones,
     * otherwise it throws ClassCastException.
     */
    public static void updateBadge(MsgView msgView, int number) {
        if (msgView == null) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        final Resources resources = msgView.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msgView.setBackgroundColor(Color.parseColor("#ED4D18"));
        if (number <= 0) {
            msgView.setStrokeWidth(0);
            msgView.setText("");
            // dp sizes become pixels through density and are truncated: at density 2.75 a 5dp dot
            // is 13 pixels.
            params.width = (int) (5 * metrics.density);
            params.height = (int) (5 * metrics.density);
            msgView.setLayoutParams(params);
        } else {
            params.height = (int) (18 * metrics.density);
            if (number > 0 && number < 10) {
                params.width = (int) (18 * metrics.density);
                msgView.setText(number + "");
            } else if (number > 9 && number < 100) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * metrics.density), 0, (int) (6 * metrics.density), 0);
                msgView.setText(number + "");
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (3 * metrics.density), 0, (int) (3 * metrics.density), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(params);
        }
    }
}
