/*
 * Plays one video full screen. The path comes from the intent, either as a "videoPath" string or
 * as the path of a LocalMedia under "mediaKey". onCreate stores the extras, initWidgets resolves
 * the path and wires the views, and onStart loads and starts the video each time the screen
 * starts. onPause and onResume save and restore the playback position across that reload. An
 * optional delete button posts a bean carrying the "extras" value over RxBus and then leaves the
 * screen.
 */
package cn.dalberex.feparks.feature.video;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.model.fms.FMSFilePreviewBean;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;

public class VideoPlayActivity extends PictureBaseActivity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        View.OnClickListener {
    private String videoPath;
    private ImageButton backButton;
    private VideoView videoView;
    private ImageView playButton;
    private MediaController mediaController;
    /**
     * A value of -1 means no position is saved; any value of zero or more is a position in
     * milliseconds waiting to be restored.
     */
    private int savedPosition = -1;
    private String triggerParam;
    private boolean showDelete;
    private TextView deleteButton;

    @Override
    public int getResourceId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the audio service is fetched from the application context instead
        // of this activity; every other service comes from the normal base context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    protected void initPictureSelectorStyle() {
        // This uses backButton, so it depends on initWidgets having already found that view.
        if (PictureSelectionConfig.style != null) {
            if (PictureSelectionConfig.style.pictureLeftBackIcon != 0) {
                backButton.setImageResource(PictureSelectionConfig.style.pictureLeftBackIcon);
            }
        }

    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        videoPath = getIntent().getStringExtra("videoPath");
        // The plain path extra takes priority, and the media object is read only when it is empty.
        // If neither gives a usable path, the screen closes.
        if (TextUtils.isEmpty(videoPath)) {
            LocalMedia media =
                    getIntent().getParcelableExtra("mediaKey");
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                finish();
                return;
            }
            videoPath = media.getPath();
        }

        if (TextUtils.isEmpty(videoPath)) {
            exit();
            return;
        }

        backButton = findViewById(R.id.left_back);
        videoView = findViewById(R.id.video_view);
        // The background stays black until the first frame renders; the info listener set in
        // onPrepared then makes it transparent.
        videoView.setBackgroundColor(Color.BLACK);
        playButton = findViewById(R.id.play_btn);
        mediaController = new MediaController(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setMediaController(mediaController);

        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.tv_delete);
        // showDelete is already set here because onCreate reads the extras before calling
        // super.onCreate.
        deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);

        deleteButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read ahead of super.onCreate, so later setup such as initWidgets sees
        // triggerParam and showDelete.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        triggerParam = getIntent().getStringExtra("extras");
        showDelete = getIntent().getBooleanExtra("is_show_delete", false);
        super.onCreate(savedInstanceState);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.black_status_bar_color);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    protected void onDestroy() {
        mediaController = null;
        videoView = null;
        playButton = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The position is kept because onStart reloads the video from the beginning. For example,
        // pausing at 12000 ms makes onResume seek back to 12000 after the reload.
        savedPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        // This runs after onStart has loaded and started the video. The value is reset so that a
        // later resume without a pause does not seek again.
        if (savedPosition >= 0) {
            videoView.seekTo(savedPosition);
            savedPosition = -1;
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // A configured exit animation is applied together with finish; otherwise the base class's
        // exit handles leaving the screen.
        if (PictureSelectionConfig.windowAnimationStyle != null
                && PictureSelectionConfig.windowAnimationStyle.activityPreviewExitAnimation != 0) {
            finish();
            overridePendingTransition(0, PictureSelectionConfig.windowAnimationStyle.activityPreviewExitAnimation);
        } else {
            exit();
        }
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_back) {
            onBackPressed();
        } else if (v.getId() == R.id.play_btn) {
            // The play button hides during playback, and onCompletion shows it again.
            videoView.start();
            playButton.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.tv_delete) {
            // Nothing is deleted here. The bean, carrying the "extras" value from the intent, is
            // posted for subscribers and the screen then closes.
            FMSFilePreviewBean bean = new FMSFilePreviewBean();
            bean.setTriggerParam(triggerParam);
            RxBus.getInstance().post(bean);
            onBackPressed();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // playButton is nulled in onDestroy, which is why this check is needed.
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false lets the platform player go on to call onCompletion, so an error also
        // brings the play button back.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        mp.setOnInfoListener((mp1, what, extra) -> {
            // Only the first-frame event is consumed; every other info event returns false.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                videoView.setBackgroundColor(Color.TRANSPARENT);
                return true;
            }
            return false;
        });
    }

    @Override
    public boolean isRequestedOrientation() {
        return false;
    }

    @Override
    public void onStart() {
        // Play Video
        if (SdkVersionUtils.checkedAndroid_Q()
                && PictureMimeType.isContent(videoPath)) {
            videoView.setVideoURI(Uri.parse(videoPath));
        } else {
            videoView.setVideoPath(videoPath);
        }
        // This runs on every start, so the video begins again from zero until onResume seeks to
        // any saved position.
        videoView.start();
        super.onStart();
    }
}
