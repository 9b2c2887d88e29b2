/*
 * Shows a full-window ad image whose URL and tap-through link arrive as extras from start().
 * onCreate sets the layout and widens the window before initViews reads those extras. The close
 * button and the jump text both just finish the screen. Tapping the image opens the link in the
 * web view screen and then finishes, but only when a link was given.
 */
package cn.dalberex.feparks.feature.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;
import cn.dalberex.feparks.utils.ImageLoader;

public class IndexAdActivity extends Activity implements View.OnClickListener {
    private void initViews() {
        ImageView imageView = findViewById(R.id.iv_ad);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.tv_jump).setOnClickListener(this);
        String imageUrl = getIntent().getStringExtra("image_url");
        String skipUrl =getIntent().getStringExtra("skip_url");
        ImageLoader.load(imageView, imageUrl);
        // A null or empty skip URL makes the image tap do nothing, so the ad stays open until
        // closed.
        imageView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(skipUrl)) {
                DasWebViewActivity.start(IndexAdActivity.this, skipUrl, "");
                finish();
            }
        });
    }
    /**
     * The only place shown that fills the "image_url" and "skip_url" extras that initViews reads
     * back.
     */
    public static void start(Context context, String imageUrl, String skipUrl) {
        Intent intent = new Intent(context, IndexAdActivity.class);
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("skip_url", skipUrl);
        context.startActivity(intent);
    }

    /**
     * Shared by the close button and the jump text, so both only dismiss the ad without following
     * the link.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)   {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_ad);
        // Overrides the window's size to match its parent on both axes, so the ad fills the screen
        // whatever size the theme would give.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        initViews();
    }
}
