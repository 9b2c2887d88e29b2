// Stand-in for the Hikvision cloud open SDK (com.hikvision.cloud.sdk.core.CloudVideoPlayer) (a camera cloud that is not served): only the members FE Parks calls.
package com.hikvision.cloud.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.hikvision.cloud.sdk.CloudOpenSDK;

/**
 * A live-view player. startRealPlay/stopRealPlay answer the listener later on the main thread (the
 * listener set by then is the one told), as the SDK does. The play succeeds, or fails with the SDK's codes,
 * from the camera data the cloud holds (CloudOpenSDK.putDevice) and the verification code given here.
 */
public class CloudVideoPlayer {

    /** accessToken invalid (the SDK was not initialised) */
    public static final int ERROR_TOKEN_INVALID = 110002;
    /** the device does not exist */
    public static final int ERROR_DEVICE_NOT_EXIST = 120002;
    /** the device is offline */
    public static final int ERROR_DEVICE_NOT_ONLINE = 120007;
    /** the device is encrypted and needs its verification code */
    public static final int ERROR_VERIFY_CODE_NEED = 400035;
    /** the verification code is wrong */
    public static final int ERROR_VERIFY_CODE_ERROR = 400036;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String deviceSerial;
    private final int channelNo;

    private CloudOpenSDKListener.OnRealPlayListener listener;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private boolean playing;
    private boolean soundOn;
    /** Bumped by every start/stop, so that a stop cancels the answer of a start still under way. */
    private int session;

    public CloudVideoPlayer(String deviceSerial, int channelNo) {
        this.deviceSerial = deviceSerial;
        this.channelNo = channelNo;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setOnRealPlayListener(CloudOpenSDKListener.OnRealPlayListener listener) {
        this.listener = listener;
    }

    public void startRealPlay() {
        final int mySession = ++session;
        handler.post(() -> {
            if (mySession != session) {
                return;
            }
            CloudOpenSDK sdk = CloudOpenSDK.getInstance();
            CloudOpenSDK.Device device = sdk.getDevice(deviceSerial, channelNo);
            if (!sdk.isInitialized()) {
                fail(ERROR_TOKEN_INVALID, "accessToken异常或失效", "请重新初始化SDK");
            } else if (device == null) {
                fail(ERROR_DEVICE_NOT_EXIST, "设备不存在", "请确认设备序列号和通道号");
            } else if (!device.isOnline()) {
                fail(ERROR_DEVICE_NOT_ONLINE, "设备不在线", "请检查设备网络");
            } else if (device.isEncrypted() && TextUtils.isEmpty(verifyCode)) {
                fail(ERROR_VERIFY_CODE_NEED, "设备已加密，需要输入验证码", "请输入设备验证码");
            } else if (device.isEncrypted() && !device.getVerifyCode().equals(verifyCode)) {
                fail(ERROR_VERIFY_CODE_ERROR, "验证码错误", "请输入正确的设备验证码");
            } else {
                playing = true;
                if (listener != null) {
                    listener.onRealPlaySuccess();
                }
            }
        });
    }

    private void fail(int errorCode, String description, String solution) {
        playing = false;
        if (listener != null) {
            listener.onRealPlayFailed(errorCode, "", description, solution);
        }
    }

    public void stopRealPlay() {
        ++session;
        playing = false;
        soundOn = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onStopRealPlaySuccess();
            }
        });
    }

    /** @return true when the sound is on (only while playing) */
    public boolean openSound() {
        if (!playing) {
            return false;
        }
        soundOn = true;
        return true;
    }

    public boolean closeSound() {
        soundOn = false;
        return true;
    }
}
