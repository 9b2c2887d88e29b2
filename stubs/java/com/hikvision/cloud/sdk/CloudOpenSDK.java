// Stand-in for the Hikvision cloud open SDK (com.hikvision.cloud.sdk.CloudOpenSDK) (a camera cloud that is not served): only the members FE Parks calls.
package com.hikvision.cloud.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The camera cloud. {@link #init} accepts any non-empty token. The cameras the cloud knows (their serial,
 * channel, verification code and whether they are online) are given to it by {@link #putDevice}, which the stand-in
 * park server (parkserver.ParkServer) calls for each camera of its seed whenever it loads it; the
 * players it creates play or fail from that data (see {@link CloudVideoPlayer}).
 */
public class CloudOpenSDK {

    private static final String TAG = "CloudOpenSDK";
    private static CloudOpenSDK instance;

    private final Map<String, Device> devices = new HashMap<>();
    private boolean logDebugMode;
    private String token;

    private CloudOpenSDK() {
    }

    public static synchronized CloudOpenSDK getInstance() {
        if (instance == null) {
            instance = new CloudOpenSDK();
        }
        return instance;
    }

    public CloudOpenSDK setLogDebugMode(boolean debug) {
        this.logDebugMode = debug;
        return this;
    }

    public void init(Application application, final String token, final OnCommonCallBack callBack) {
        if (logDebugMode) {
            Log.d(TAG, "init, token " + (TextUtils.isEmpty(token) ? "empty" : "given"));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(token)) {
                this.token = null;
                if (callBack != null) {
                    callBack.onFailed(new IllegalArgumentException("token is empty"));
                }
            } else {
                this.token = token;
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    public CloudVideoPlayer createPlayer(String deviceSerial, int channelNo) {
        return new CloudVideoPlayer(deviceSerial, channelNo);
    }

    /** True once {@link #init} succeeded. */
    public boolean isInitialized() {
        return token != null;
    }

    /**
     * Tells the cloud about a camera.
     *
     * @param verifyCode the device verification code when its video is encrypted, or null / "" when it is not
     */
    public void putDevice(String deviceSerial, int channelNo, String verifyCode, boolean online) {
        devices.put(key(deviceSerial, channelNo), new Device(verifyCode, online));
    }

    public void clearDevices() {
        devices.clear();
    }

    /** The camera the cloud knows under this serial and channel, or null. */
    public Device getDevice(String deviceSerial, int channelNo) {
        return devices.get(key(deviceSerial, channelNo));
    }

    private static String key(String deviceSerial, int channelNo) {
        return deviceSerial + "#" + channelNo;
    }

    public static final class Device {
        private final String verifyCode;
        private final boolean online;

        Device(String verifyCode, boolean online) {
            this.verifyCode = verifyCode;
            this.online = online;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public boolean isEncrypted() {
            return !TextUtils.isEmpty(verifyCode);
        }

        public boolean isOnline() {
            return online;
        }
    }
}
