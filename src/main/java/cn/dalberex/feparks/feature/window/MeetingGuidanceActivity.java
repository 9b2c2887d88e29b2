/*
 * Shows a full-window guidance overlay that closes on any tap of its linear layout. The top
 * padding of that layout is built from a fixed base plus extra space that depends on the screen
 * mode and on how the overlay was launched.
 */
package cn.dalberex.feparks.feature.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.utils.DisplayUtils;

public class MeetingGuidanceActivity extends Activity {
    /**
     * Read once from the launch intent in onCreate and used only to decide the extra top padding.
     */
    private boolean isAuto;

    public static void start(Context context, boolean isAuto) {
        Intent intent = new Intent(context, MeetingGuidanceActivity.class);
        intent.putExtra("is_auto", isAuto);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_guidance);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        // A missing extra reads as false, which adds the extra 45dp gap below.
        this.isAuto = getIntent().getBooleanExtra("is_auto", false);

        // For example, a launch that is neither full screen nor auto gets 79dp plus the status bar
        // height plus 45dp as top padding.
        int bottom = DisplayUtils.dpToPx(this, 79.0F);
        // Outside full-screen mode the status bar takes space at the top, so its height is added.
        if (!DisplayUtils.isFullScreen(this)) {
            bottom += DisplayUtils.getStatusBarHeight(this);
        }
        if (!isAuto) {
            bottom += DisplayUtils.dpToPx(this, 45.0F);
        }
        LinearLayout linearLayout = findViewById(R.id.linear_layout);
        linearLayout.setPadding(0, bottom, 0, 0);
        linearLayout.setOnClickListener(v -> finish());
    }
}
