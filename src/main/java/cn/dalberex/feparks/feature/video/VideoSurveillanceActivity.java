/*
 * Shows live video from cameras through the cloud player SDK: it fetches a token from the backend,
 * initializes the SDK with it, and only then loads the device list into a RecyclerView of rows
 * that each hold devices. The first device found is auto-selected and played on the SurfaceView.
 * Tapping a list item, the play/stop button or the large play button goes through
 * playSelectedDevice, which stops any running stream before creating a new player. The fields
 * playing, soundOn, sdkReady, selectedDevice and player are shared between the SDK callbacks, the
 * click listeners and the lifecycle methods. FullScreenController and onConfigurationChanged
 * switch the player area between a fixed-height portrait layout and a full-screen landscape
 * layout.
 */
package cn.dalberex.feparks.feature.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.MyApplication;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.feature.video.adapter.VideoListAdapter;
import cn.dalberex.feparks.model.base.BasePageNumberReq;
import cn.dalberex.feparks.model.res.HikDeviceListRes;
import cn.dalberex.feparks.model.res.HikTokenRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.DisplayUtils;
import cn.dalberex.feparks.utils.FullScreenController;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.CloudOpenSDKListener;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.videogo.widget.CheckTextButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页
 */
public class VideoSurveillanceActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;
    @BindView(R.id.player_area_rl)
    RelativeLayout mPlayerAreaRl;
    @BindView(R.id.sv)
    SurfaceView mSurfaceView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Built in initView over the same deviceRows list, so loadDevices refreshes the list by
     * refilling deviceRows and handing it back to the adapter.
     */
    private VideoListAdapter adapter;
    @BindView(R.id.player_play_large_btn)
    RelativeLayout mPlayerPlayLargeBtn;
    @BindView(R.id.player_sound_btn)
    ImageView mPlayerSoundBtn;
    @BindView(R.id.player_stop_btn)
    ImageView mPlayerStopBtn;
    @BindView(R.id.player_control_ll)
    LinearLayout mPlayerControlLl;
    @BindView(R.id.player_fullscreen_btn)
    CheckTextButton mPlayerFullScreenBtn;
    @BindView(R.id.player_control_ll_top)
    LinearLayout mPlayerControlLlTop;
    @BindView(R.id.iv_video_back)
    ImageView mIvVideoBack;
    @BindView(R.id.mTvDeviceId)
    TextView mTvDeviceId;
    /**
     * Rows from the last successful device-list response; each row may hold null or several
     * DeviceBean entries.
     */
    private List<HikDeviceListRes.RowsBean> deviceRows = new ArrayList<>();
    /**
     * Device whose stream is played; stays null until the first non-empty device list arrives, and
     * every play path returns early while it is null.
     */
    private HikDeviceListRes.RowsBean.DeviceBean selectedDevice;
    /**
     * Created anew by each startRealPlay call, so after a device switch this points at the newest
     * player only.
     */
    private CloudVideoPlayer player;
    /**
     * Set true as soon as a play is requested, before the SDK reports success, and cleared by
     * stopRealPlay and the failure and stop callbacks; the sound button and the resume logic rely
     * on it.
     */
    private boolean playing;
    private boolean soundOn;
    /**
     * Set only by the SDK init success callback; loadDevices refuses to request devices until it
     * is true, so a pull-to-refresh before init just ends the refresh.
     */
    private boolean sdkReady;
    /**
     * Created in initData, so onStart, onStop and onBackPressed assume initData has already run.
     */
    private FullScreenController fullScreenController = null;

    public static void start(Context context) {
        Intent starter = new Intent(context, VideoSurveillanceActivity.class);
        context.startActivity(starter);
    }

    /**
     * Requests devices, fills the list, and on the first load selects and plays the first device;
     * on later loads it re-marks the previously selected device instead of switching.
     */
    private void loadDevices() {
        // Without an initialized SDK nothing could be played, so the refresh spinner is stopped
        // and no request is made.
        if (!sdkReady) {
            mRefresh.finishRefresh();
            return;
        }
        // Only page 1 with up to 100 rows is requested; load-more is disabled in initRefresh, so
        // rows past the first 100 never appear.
        BasePageNumberReq basePageNumberReq = new BasePageNumberReq();
        basePageNumberReq.setPageNo("1");
        basePageNumberReq.setPageSize("100");
        ApiClient.getInstance().getApi().listHikDevices(basePageNumberReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<HikDeviceListRes>() {
                    @Override
                    public void handleError(String msg, String statusCode) {
                        // The refresh indicator is finished on both error and success, so a
                        // pull-to-refresh never stays spinning.
                        mRefresh.finishRefresh();
                        mMvLoad.showError(R.layout.status_error);
                    }

                    @Override
                    public void onSuccess(HikDeviceListRes body) {
                        mRefresh.finishRefresh();
                        try {
                            // A null or empty rows list falls through to the empty status view.
                            if (body.getRows() != null && body.getRows().size() > 0) {
                                mMvLoad.showContent();

                                // Clearing and refilling the same list object keeps the adapter
                                // and the click listener working on the list they already hold.
                                deviceRows.clear();
                                deviceRows.addAll(body.getRows());
                                adapter.setNewData(deviceRows);
                                List<HikDeviceListRes.RowsBean> rows = body.getRows();
                                HikDeviceListRes.RowsBean firstRow = null;
                                // Finds the first row with at least one device; rows whose device
                                // list is null or empty are skipped, and if every row is like that
                                // the empty view is shown.
                                for (HikDeviceListRes.RowsBean row : rows) {
                                    if (row != null && row.getDevice() != null && row.getDevice().size() > 0) {
                                        firstRow = row;
                                        break;
                                    }
                                }
                                if (firstRow != null) {
                                    // A non-null selection means this is a refresh: the matching
                                    // device in the new data is marked checked by id, and playback
                                    // is not restarted.
                                    if (selectedDevice != null) {
                                        //非第一次加载
                                        for (HikDeviceListRes.RowsBean row : rows) {
                                            if (row != null && row.getDevice() != null) {
                                                List<HikDeviceListRes.RowsBean.DeviceBean> device = row.getDevice();
                                                for (HikDeviceListRes.RowsBean.DeviceBean deviceBean : device) {
                                                    if (TextUtils.equals(selectedDevice.getDeviceId(), deviceBean.getDeviceId())) {
                                                        deviceBean.setCheck(true);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // First load: the first device of the first non-empty row
                                        // becomes the selection.
                                        HikDeviceListRes.RowsBean.DeviceBean bean = firstRow.getDevice().get(0);
                                        if (bean != null) {
                                            bean.setCheck(true);
                                            selectedDevice = bean;

                                            // Posting to the SurfaceView delays playback until the
                                            // view has been laid out, and the playing check avoids
                                            // a second start if onResume's posted task already
                                            // began playing.
                                            mSurfaceView.post(() -> {
                                                if (!playing) {
                                                    playSelectedDevice();
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    // Rows exist but none holds a device, which is treated the
                                    // same as an empty response.
                                    mMvLoad.showEmpty(R.layout.status_empty);
                                }
                            } else {
                                mMvLoad.showEmpty(R.layout.status_empty);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * First step of the startup chain: token request, then initSdk, then loadDevices; the retry
     * button of the status view restarts from here.
     */
    private void fetchHikToken() {
        ApiClient.getInstance().getApi().getHikToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<HikTokenRes>() {
                    @Override
                    public void handleError(String msg, String statusCode) {
                        mMvLoad.showError(R.layout.status_error);
                    }

                    @Override
                    public void onSuccess(HikTokenRes body) {
                        try {
                            if (body != null) {
                                // The token is stored before initSdk runs because initSdk reads it
                                // back from HikTokenStore and returns early if it is empty.
                                HikTokenStore.saveToken(body.getHik_token());
                                initSdk();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 开始/重新播放
     */
    private void startRealPlay() {
        // Marked as playing before the SDK answers, so a second tap on play while loading goes
        // through the stop-then-restart path.
        playing = true;
        // 获取播放器对象
        player = CloudOpenSDK.getInstance().createPlayer(selectedDevice.getDeviceSerial(), selectedDevice.getChannelNo());
        player.setSurfaceHolder(mSurfaceView.getHolder());
        // The verification code is set only when the device has one; devices without it are played
        // without a code.
        if (!TextUtils.isEmpty(selectedDevice.getDeviceVerificationCode())) {
            //如果有验证码，则设置验证码
            player.setPlayVerifyCode(selectedDevice.getDeviceVerificationCode());
        }
        // Every stream starts muted, which matches soundOn being false after any stop or failure.
        player.closeSound();
        player.startRealPlay();
        mPlayerPlayLargeBtn.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mTvDeviceId.setText(selectedDevice.getDeviceModel());
        // This listener is installed after startRealPlay is called, and it replaces any listener
        // installed by playSelectedDevice on the earlier player.
        player.setOnRealPlayListener(new CloudOpenSDKListener.OnRealPlayListener() {

            @Override
            public void onRealPlaySuccess() {
                // Playback confirmed: the spinner is hidden and the stop button shows the stop
                // icon.
                playing = true;
                fullScreenController.onPlayStarted();
                mPlayerPlayLargeBtn.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mPlayerStopBtn.setBackgroundResource(R.drawable.ic_player_stop);
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onRealPlayFailed(final int errorCode, String moduleCode, String description, String solution) {
                // Both flags are reset so the sound and play buttons behave as for a stopped
                // stream.
                playing = false;
                soundOn = false;
                mProgressBar.setVisibility(View.GONE);
                // These two error codes are reported as a wrong verification code; any other code
                // gets the generic network message.
                if (errorCode == 400035 || errorCode == 400036) {
                    ToastUtil.showToast("验证码错误");
                } else {
                    ToastUtil.showToast("播放失败，请检查网络..");
                }
                // Stopping after a failure makes the SDK call onStopRealPlaySuccess, which shows
                // the large play button again so the user can retry.
                stopRealPlay();
            }

            @Override
            public void onStopRealPlaySuccess() {
                // Resets the player UI to its stopped state: large play button shown, sound icon
                // reset, play icon on the stop button, and both control bars hidden.
                playing = false;
                soundOn = false;
                mPlayerPlayLargeBtn.setVisibility(View.VISIBLE);
                mPlayerSoundBtn.setBackgroundResource(R.drawable.ic_player_sound_on);
                mPlayerStopBtn.setBackgroundResource(R.drawable.ic_player_play);
                mPlayerControlLl.setVisibility(View.GONE);
                mPlayerControlLlTop.setVisibility(View.GONE);
            }

            @Override
            public void onVideoSizeChanged(int w, int h) {
            }
        });
    }

    /**
     * 播放选定设备
     */
    private void playSelectedDevice() {
        // Nothing is selected before the device list has loaded, so calls from onResume or the
        // play buttons do nothing then.
        if (selectedDevice == null) {
            return;
        }
        // A running stream must stop before a new player is created; the listener below waits for
        // the stop to finish and then calls startRealPlay for the now selected device.
        if (playing) {
            stopRealPlay();
            // Replaces the normal listener for this stop, so the stopped-state UI updates are
            // skipped and the stream restarts straight away; startRealPlay then installs the
            // normal listener again.
            player.setOnRealPlayListener(new CloudOpenSDKListener.OnRealPlayListener() {
                @Override
                public void onRealPlaySuccess() {
                }

                @Override
                public void onRealPlayFailed(int errorCode, String moduleCode, String description, String solution) {
                }

                @Override
                public void onStopRealPlaySuccess() {
                    startRealPlay();
                }

                @Override
                public void onVideoSizeChanged(int videoWidth, int videoHeight) {
                }
            });
        } else {
            // No stream is running, so a new player can start at once.
            startRealPlay();
        }
    }

    /**
     * Clears playing before stopping, so it can be called when nothing plays, and it is a no-op on
     * the SDK when no player was ever created.
     */
    private void stopRealPlay() {
        playing = false;
        if (player != null) {
            player.closeSound();
            player.stopRealPlay();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_surveillance;
    }

    /**
     * Wires the device list and all player controls; it must run before fetchHikToken because
     * loadDevices uses the adapter created here.
     */
    private void initView() {
        adapter = new VideoListAdapter(deviceRows);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(adapter);
        // On a tap, the device with the tapped id is checked and played and every other device in
        // every row is unchecked, so at most one item stays checked.
        adapter.setListener((adapter, item) -> {
            try {
                //切换设备&播放
                for (HikDeviceListRes.RowsBean deviceListResRows : deviceRows) {
                    if (deviceListResRows.getDevice() == null) {
                        continue;
                    }
                    // Rows with a null device list are skipped above, so only rows that actually
                    // hold devices are scanned here.
                    for (HikDeviceListRes.RowsBean.DeviceBean device : deviceListResRows.getDevice()) {
                        if (TextUtils.equals(item.getDeviceId(), device.getDeviceId())) {
                            device.setCheck(true);
                            selectedDevice = device;
                            playSelectedDevice();
                        } else {
                            device.setCheck(false);
                        }
                    }
                    VideoSurveillanceActivity.this.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //点击画面，显示/隐藏控制面板
        mSurfaceView.setOnClickListener(v -> {
            // Tapping the video toggles the bottom and top control bars independently, each
            // flipping its own visibility.
            if (mPlayerControlLl.getVisibility() == View.VISIBLE) {
                mPlayerControlLl.setVisibility(View.GONE);
            } else {
                mPlayerControlLl.setVisibility(View.VISIBLE);
            }

            //顶部控制条同样切换
            if (mPlayerControlLlTop.getVisibility() == View.VISIBLE) {
                mPlayerControlLlTop.setVisibility(View.GONE);
            } else {
                mPlayerControlLlTop.setVisibility(View.VISIBLE);
            }
        });

        // The large play button reuses the same path as a list tap, so it also stops a running
        // stream first.
        mPlayerPlayLargeBtn.setOnClickListener(v -> playSelectedDevice());

        // Acts as a play/pause toggle: it stops when playing and otherwise replays the selected
        // device.
        mPlayerStopBtn.setOnClickListener(v -> {
            if (playing) {
                stopRealPlay();
            } else {
                playSelectedDevice();
            }
        });

        // Sound can only be toggled on a running stream, and the soundOn flag and icon change only
        // when the SDK call returns true.
        mPlayerSoundBtn.setOnClickListener(v -> {
            if (!playing) {
                return;
            }
            if (soundOn) {
                if (player.closeSound()) {
                    soundOn = false;
                    mPlayerSoundBtn.setBackgroundResource(R.drawable.ic_player_sound_on);
                }
            } else {
                if (player.openSound()) {
                    soundOn = true;
                    mPlayerSoundBtn.setBackgroundResource(R.drawable.ic_player_sound_off);
                }
            }
        });
    }

    /**
     * Landscape uses the mine status bar color with light icons; portrait restores the default
     * status bar color with dark icons.
     */
    private void setImmersiveMode(boolean enable) {
        if (enable) {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.color_status_bar_mine);
            immersionBar.fitsSystemWindows(true);
            immersionBar.statusBarDarkFont(false);
            immersionBar.init();
        } else {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.color_status_bar);
            immersionBar.fitsSystemWindows(true);
            immersionBar.statusBarDarkFont(true);
            immersionBar.init();
        }
    }

    /**
     * Second step of the startup chain; it runs only when a non-empty token has been stored, and
     * its success callback starts loadDevices.
     */
    public void initSdk() {
        //如果没有token，直接返回
        if (TextUtils.isEmpty(HikTokenStore.getToken())) {
            return;
        }
        // SDK init failure shows the error view, whose retry button fetches a new token and
        // initializes again.
        try {
            // 初始化SDK
            CloudOpenSDK.getInstance().setLogDebugMode(true).init(MyApplication.getInstance(), HikTokenStore.getToken(), new OnCommonCallBack() {
                @Override
                public void onSuccess() {
                    sdkReady = true;
                    Log.d("MyApplication", "SDK初始化成功");
                    //加载设备列表
                    loadDevices();
                }

                @Override
                public void onFailed(Exception e) {
                    Log.d("MyApplication", "SDK初始化失败");
                    mMvLoad.showError(R.layout.status_error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the full-screen button's checked state in step with the current orientation; the null
     * check guards against an unbound view.
     */
    public void setFullScreenChecked(boolean isFull) {
        if (mPlayerFullScreenBtn != null) {
            mPlayerFullScreenBtn.setChecked(isFull);
        }
        if (mPlayerFullScreenBtn != null) {
            mPlayerFullScreenBtn.setChecked(isFull);
        }
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // The loading view stays up until the device list callback replaces it with content, empty
        // or error.
        mMvLoad.showLoading();
        mMvLoad.setOnRetryClickListener(v -> {
            mMvLoad.showLoading();
            fetchHikToken();
        });
    }

    @Override
    protected void initRefresh() {
        super.initRefresh();
        // Only pull-to-refresh is enabled, since a single page of devices is requested.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> loadDevices());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("视频监控");
    }

    @Override
    protected void initData() {
        super.initData();
        // The controller must exist before onStart runs, because onStart calls it directly.
        fullScreenController = new FullScreenController(this, mPlayerFullScreenBtn, mIvVideoBack);
        initView();
        // Starts the token, SDK and device list chain once the views are ready.
        fetchHikToken();
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back first returns to portrait and hides the video back button; it closes
        // the activity only when already in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreenController.switchToPortrait();
            mIvVideoBack.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Resizes the player area and toggles the toolbar, control bars and status bar style to
        // match the new orientation.
        switch (config.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:  // 横屏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                // In landscape the player area fills the whole screen and the control bars and
                // toolbar are hidden until the video is tapped.
                ViewGroup.LayoutParams fullLayoutParams = mPlayerAreaRl.getLayoutParams();
                fullLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                fullLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                mPlayerControlLlTop.setVisibility(View.GONE);  // 控件隐藏
                mPlayerControlLl.setVisibility(View.GONE);
                mToolbar.setVisibility(View.GONE);

                setImmersiveMode(true);
                setFullScreenChecked(true);
                //显示返回按钮
                mIvVideoBack.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:  // 竖屏
                // In portrait the player area returns to a fixed 200 dp height at full width, with
                // the toolbar and control bars shown again.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // 设置播放区域的宽高
                int height = DisplayUtils.dpToPxStatic(200.0F);
                ViewGroup.LayoutParams verticalLayoutParams = mPlayerAreaRl.getLayoutParams();
                verticalLayoutParams.height = height;
                verticalLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                mPlayerControlLlTop.setVisibility(View.VISIBLE);  // 控件显示
                mPlayerControlLl.setVisibility(View.VISIBLE);
                mToolbar.setVisibility(View.VISIBLE);

                setImmersiveMode(false);
                setFullScreenChecked(false);
                //隐藏返回按钮
                mIvVideoBack.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here releases the live stream when the activity is destroyed.
        stopRealPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground; onResume restarts it.
        stopRealPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted so the restart runs once the surface view is laid out; before the first device
        // load selectedDevice is null and nothing happens.
        mSurfaceView.post(() -> {
            if (!playing) {
                playSelectedDevice();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lets the controller start its work for the visible activity and then apply the current
        // orientation.
        fullScreenController.onActivityStart();
        fullScreenController.applyOrientation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the onActivityStart call in onStart.
        fullScreenController.onActivityStop();
    }

}
