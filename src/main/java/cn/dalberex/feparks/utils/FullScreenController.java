/*
 * Controls a video page's orientation. The fullscreen button toggles between portrait and
 * landscape, the back button forces portrait, and after onPlayStarted an OrientationEventListener
 * also rotates the activity when the device is tilted. All requests go through setOrientation,
 * which stores the value so applyOrientation can restore it later. The host should call
 * onActivityStart and onActivityStop so the sensor listener is paused while the page is not
 * visible.
 */
package cn.dalberex.feparks.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.View;

/**
 * 视频播放的横竖屏切换：全屏按钮切换横竖屏，返回按钮回到竖屏；
 * 开始播放后跟随重力感应旋转
 */
public class FullScreenController {

    private final Activity activity;
    private final View fullScreenButton;
    private final View backButton;
    private final OrientationEventListener orientationListener;

    /** 开始播放后才允许随传感器旋转 */
    private boolean sensorEnabled;
    private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * The last band reported by the sensor. It is kept apart from requestedOrientation so that a
     * button switch does not reset it; the sensor overrides the button only when the device turns
     * into a different band.
     */
    private int lastSensorOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public FullScreenController(Activity activity, View fullScreenButton, View backButton) {
        this.activity = activity;
        this.fullScreenButton = fullScreenButton;
        this.backButton = backButton;

        if (fullScreenButton != null) {
            fullScreenButton.setOnClickListener(v -> {
                // Decides from the current configuration, not from requestedOrientation, so the
                // toggle matches what is on screen now.
                if (isLandscape()) {
                    switchToPortrait();
                } else {
                    switchToLandscape();
                }
            });
        }
        if (backButton != null) {
            backButton.setOnClickListener(v -> switchToPortrait());
        }

        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // orientation is in degrees 0–359; ORIENTATION_UNKNOWN arrives when the angle
                // cannot be determined, for example when the device lies flat.
                if (!sensorEnabled || orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int sensorOrientation;
                // Angles between the bands (30–60, 120–240 and 300–330) are ignored, so small
                // tilts near a boundary do not flip the screen. For example, 90° maps to reverse
                // landscape, 270° to landscape and 10° to portrait.
                if (orientation > 60 && orientation < 120) {
                    sensorOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (orientation > 240 && orientation < 300) {
                    sensorOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (orientation < 30 || orientation > 330) {
                    sensorOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    return;
                }
                // 只在手机实际转动时跟随，避免覆盖按钮的切换
                if (sensorOrientation != lastSensorOrientation) {
                    lastSensorOrientation = sensorOrientation;
                    setOrientation(sensorOrientation);
                }
            }
        };
    }

    private boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void setOrientation(int orientation) {
        // Skips the call when this value is already requested, so repeated sensor events in one
        // band do not resend it.
        if (requestedOrientation != orientation) {
            requestedOrientation = orientation;
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * 开始播放：打开重力感应旋转
     */
    public void onPlayStarted() {
        sensorEnabled = true;
        // canDetectOrientation is false on devices without a suitable sensor; sensorEnabled is
        // still set there, but rotation stays off.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void switchToPortrait() {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void switchToLandscape() {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 重新应用当前的方向（页面重新可见时）
     */
    public void applyOrientation() {
        // Unlike setOrientation, this always calls setRequestedOrientation, so the stored request
        // is restored even if something else changed the activity's orientation.
        activity.setRequestedOrientation(requestedOrientation);
    }

    public void onActivityStart() {
        // Re-enables the listener only after playback has started; before that the sensor stays
        // off.
        if (sensorEnabled && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void onActivityStop() {
        orientationListener.disable();
    }
}
