// Stand-in for Umeng share (com.umeng.socialize.ShareAction) (a sharing service that is not rebuilt): only the members FE Parks calls.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Records what is shared (see {@link #getLastShare()}) and answers the listener as the platform would:
 * onStart at once, then onResult (or onError when the platform was not configured or there is nothing
 * to share) on the main thread.
 */
public class ShareAction {

    private static ShareAction lastShare;

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * Starts no platform app, unlike the real SDK, and never calls onCancel; without a callback it
     * only records.
     */
    public void share() {
        lastShare = this;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(PlatformConfig.getAppId(platform))) {
                listener.onError(platform, new Throwable("分享平台未配置：" + platform));
            } else if (media == null || TextUtils.isEmpty(media.toUrl())) {
                listener.onError(platform, new Throwable("分享内容为空"));
            } else {
                listener.onResult(platform);
            }
        });
    }

    /** The last ShareAction that was shared, or null. */
    public static ShareAction getLastShare() {
        return lastShare;
    }

    public Activity getActivity() {
        return activity;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }
}
