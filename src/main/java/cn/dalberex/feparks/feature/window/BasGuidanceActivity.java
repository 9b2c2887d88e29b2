/*
 * Shows a full-screen guidance screen that steps through guidance images on tap. start() passes
 * the map flag as an intent extra. onCreate() stretches the window, reads the flag back and calls
 * initViews() to position the image and wire the taps. Each tap on the image advances the click
 * count, which picks the next image or finishes the activity.
 */
package cn.dalberex.feparks.feature.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.utils.DisplayUtils;
import cn.dalberex.feparks.utils.ImageLoader;
import cn.dalberex.feparks.utils.SystemUtil;

public class BasGuidanceActivity extends Activity implements View.OnClickListener {
    private ImageView guidanceImage;
    private int clickCount;
    private boolean hasMap;
    private void initViews() {
        guidanceImage = findViewById(R.id.guidance_image);
        // The cast needs the image's parent in the layout to be a FrameLayout; any other parent
        // type throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                guidanceImage.getLayoutParams();
        if (SystemUtil.isAllScreenDevice(this)){
            layoutParams.setMargins(0,0,0,0);
        } else {
            // Devices that are not all-screen get a 28 dp top margin, converted to pixels.
            layoutParams.setMargins(0,DisplayUtils.dpToPxStatic(28.0F), 0, 0);
        }
        guidanceImage.setLayoutParams(layoutParams);
        guidanceImage.setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
    }
    public static void start(Context context, boolean isHasMap) {
        Intent intent = new Intent(context, BasGuidanceActivity.class);
        // This key must match the one read in onCreate(); if they differ, the flag silently falls
        // back to false.
        intent.putExtra("isHasMap", isHasMap);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The count starts at zero, so the first tap shows the second image. Without the map flag
        // the third tap finishes; with it the third tap shows the fourth image and the fourth tap
        // finishes.
        ++clickCount;
        if (clickCount == 1) {
            ImageLoader.load(guidanceImage, R.drawable.bas_guidance_2);
        } else if (clickCount == 2) {
            ImageLoader.load(guidanceImage, R.drawable.bas_guidance_3);
        } else if (clickCount == 3 && hasMap) {
            ImageLoader.load(guidanceImage, R.drawable.bas_guidance_4);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bas_guidance);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        hasMap = getIntent().getBooleanExtra("isHasMap", false);
        initViews();
    }
}
