// Stand-in for BGAQRCode-Android 1.3 (not served by any registry here): only the members FE Parks calls.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * A scanner over the device's camera (android.hardware.Camera, as in the library). While spotting, each preview
 * frame the camera delivers (onPreviewFrame) is decoded; the first text found goes to the delegate's
 * onScanQRCodeSuccess. decodeQRCode(path) / decodeQRCode(bitmap) decode a picture (e.g. from the album) and give the
 * delegate the text, or null when there is no code. Results reach the delegate on the main looper.
 */
public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {

    private static final int AMBIENT_BRIGHTNESS_DARK = 60;

    protected Camera mCamera;
    protected SurfaceView mCameraPreview;
    protected ScanBoxView mScanBoxView;
    protected Delegate mDelegate;
    protected boolean mSpotAble = false;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPreviewing;
    private boolean mIsDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCameraPreview = new SurfaceView(context);
        addView(mCameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.init(attrs);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    // ---------------------------------------------------------------- camera

    /** Opens the back camera (or the first one); does nothing when the device has no camera. */
    public void startCamera() {
        if (mCamera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        try {
            mCamera = Camera.open(cameraId);
            mCamera.setPreviewDisplay(mCameraPreview.getHolder());
            mCamera.startPreview();
            mPreviewing = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera.release();
            mCamera = null;
            mPreviewing = false;
        }
    }

    public void startSpot() {
        mSpotAble = true;
        startCamera();
        setOneShotPreviewCallback();
    }

    public void stopSpot() {
        mSpotAble = false;
        if (mCamera != null) {
            try {
                mCamera.setOneShotPreviewCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        hiddenScanRect();
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void hiddenScanRect() {
        mScanBoxView.setVisibility(GONE);
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null || modes.contains(mode)) {
                parameters.setFlashMode(mode);
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    private void setOneShotPreviewCallback() {
        if (mSpotAble && mCamera != null && mPreviewing) {
            try {
                mCamera.setOneShotPreviewCallback(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** A preview frame (NV21) from the camera: decoded while spotting. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mSpotAble || data == null || camera == null) {
            return;
        }
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int width = size.width;
        int height = size.height;
        handleAmbientBrightness(data, width, height);
        if (getHeight() > getWidth() && width > height) {
            // the sensor is landscape: turn the luminance to portrait, as the library does
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        // In this stub the frame is decoded right here, on the thread that delivers the preview
        // callback, so a slow decode holds that thread. The library instead runs this decode in a
        // background task and returns to the main thread only with the result.
        final String result = processData(data, width, height, scanBoxAreaRect(width, height));
        mHandler.post(() -> {
            if (!mSpotAble) {
                return;
            }
            if (result == null || result.isEmpty()) {
                setOneShotPreviewCallback();
            } else {
                mSpotAble = false;
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    private Rect scanBoxAreaRect(int frameWidth, int frameHeight) {
        if (!mScanBoxView.getIsOnlyDecodeScanBoxArea() || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Rect box = mScanBoxView.getFramingRect();
        float sx = frameWidth / (float) getWidth();
        float sy = frameHeight / (float) getHeight();
        Rect rect = new Rect((int) (box.left * sx), (int) (box.top * sy), (int) (box.right * sx), (int) (box.bottom * sy));
        return rect.intersect(0, 0, frameWidth, frameHeight) && !rect.isEmpty() ? rect : null;
    }

    private void handleAmbientBrightness(byte[] data, int width, int height) {
        long sum = 0;
        int count = 0;
        int pixels = Math.min(data.length, width * height);
        for (int i = 0; i < pixels; i += 10) {
            sum += data[i] & 0xff;
            count++;
        }
        if (count == 0) {
            return;
        }
        boolean isDark = sum / count < AMBIENT_BRIGHTNESS_DARK;
        if (isDark != mIsDark) {
            mIsDark = isDark;
            if (mDelegate != null) {
                mDelegate.onCameraAmbientBrightnessChanged(isDark);
            }
        }
    }

    // ---------------------------------------------------------------- pictures

    /** Decodes the picture at the path (scaled down to about 400 px high, as the library does). */
    public void decodeQRCode(String picturePath) {
        // For the path form, this stub reads the file and decodes the bitmap on the calling
        // thread. The library does both steps in a background task.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);
            int sampleSize = options.outHeight / 400;
            options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(picturePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        decodeQRCode(bitmap);
    }

    public void decodeQRCode(Bitmap bitmap) {
        // In this stub the decode runs synchronously on the caller's thread, and only the delegate
        // call waits for the main looper. The library runs the decode of either decodeQRCode form
        // in a background task.
        final String result = bitmap == null ? null : processBitmapData(bitmap);
        mHandler.post(() -> {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        });
    }

    /** The text of the code in the luminance plane (only in rect when it is not null), or null. */
    protected abstract String processData(byte[] data, int width, int height, Rect rect);

    /** The text of the code in the picture, or null. */
    protected abstract String processBitmapData(Bitmap bitmap);

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
