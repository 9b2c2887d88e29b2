/*
 * Runs a QR-code scanner screen that reads a code either from the live camera or from an image
 * picked in the gallery, posts the result on RxBus and then closes. The start methods put the scan
 * type and extras into the launching Intent, and initViews reads them back, wires the gallery
 * button and registers this activity as the scanner's delegate. Camera and gallery decoding both
 * end in onScanQRCodeSuccess. There the scan type picks the event that is posted: raw text for
 * type 0, or JSON parsed into ScanResultBeanEvent for type 1.
 */
package cn.dalberex.feparks.feature.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.ScanResultBeanEvent;
import cn.dalberex.feparks.model.fms.FMSQrScanResult;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.utils.glide.GlideEngine;
import cn.dalberex.feparks.view.CustomToolbar;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class DasScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = DasScanActivity.class.getSimpleName();
    /**
     * Starts false, so the first tap turns the flash on; it is flipped after every tap so that the
     * flash and the button label stay in step.
     */
    private boolean flashLightOn;

    /**
     * 获取当前扫码类型
     */
    private int scanType;
    /**
     * Holds the trigger extras from the Intent; start() passes an empty string, which
     * onScanQRCodeSuccess treats as no trigger parameter.
     */
    private String extras;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.zxingview)
    ZXingView mZXIngView;
    @BindView(R.id.tv_flash_light)
    TextView mTvFlashLight;

    /**
     * Same as startWithExtras with empty extras, so a type-0 result carries no trigger parameter.
     */
    public static void start(Context context, int scanType) {
        startWithExtras(context, scanType, "");
    }

    /**
     * The two Intent keys must match the keys read in initViews, or the defaults apply there.
     */
    public static void startWithExtras(Context context, int scanType, String triggerExtras) {
        Intent intent = new Intent(context, DasScanActivity.class);
        intent.putExtra("qr_scan_type", scanType);
        intent.putExtra("qr_scan_extras", triggerExtras);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_das_scan;
    }

    @OnClick({R.id.tv_flash_light})
    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_flash_light) {
            if (!flashLightOn) {
                mZXIngView.openFlashlight();
                mTvFlashLight.setText("关闭闪光灯");
            } else {
                mZXIngView.closeFlashlight();
                mTvFlashLight.setText("打开闪光灯");
            }
            flashLightOn = !flashLightOn;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A missing type defaults to 0, so a launch without this extra behaves as a raw-text scan.
        scanType = getIntent().getIntExtra("qr_scan_type", 0);
        extras = getIntent().getStringExtra("qr_scan_extras");

        /** toolbar 相关 */
        mToolbar.setTitle("扫码");
        mToolbar.setTvRight1Visible(true);
        mToolbar.setTvRight1Text("相册");
        // Opens a single-image picker whose choice comes back in onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        mToolbar.getTvRight1()
                .setOnClickListener(view ->
                        PictureSelector.create(DasScanActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.getInstance())
                                // 选择类型
                                .selectionMode(PictureConfig.SINGLE)
                                // 是否压缩
                                .isCompress(true)
                                // 压缩质量
                                .compressQuality(80)
                                // 小于100kb的图片不压缩
                                .minimumCompressSize(100)
                                // 请求码
                                .forResult(PictureConfig.CHOOSE_REQUEST));

        /** ZXIng 相关 */
        mZXIngView.setDelegate(this);

        // 只识别扫码界面区域内的二维码
        mZXIngView.getScanBoxView().setOnlyDecodeScanBoxArea(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts spotting on any return to this screen, including a cancelled pick, so live
        // scanning resumes after the picker closes.
        mZXIngView.startSpotAndShowRect();
        if (resultCode == RESULT_OK) {
            // 相册选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，以压缩路径为准
                String imgPath = "";
                // Keeps the last item's path, and with SINGLE mode that is the only item. The
                // original path is replaced by the Android Q path on API 29 and above. For a
                // cropped image it is then replaced by the compressed path if compressed, else by
                // the crop path; compression alone does not change the path.
                if (mediaList.size() > 0) {
                    for (LocalMedia media : mediaList) {
                        imgPath = media.getPath();
                        if (Build.VERSION.SDK_INT > 28) {
                            imgPath = media.getAndroidQToPath();
                        }
                        // 是否裁剪
                        if (media.isCut()) {
                            // 是否开启压缩
                            if (media.isCompressed()) {
                                imgPath = media.getCompressPath();
                            } else {
                                // 裁剪过
                                imgPath = media.getCutPath();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(imgPath)) {
                        // The decoded text reaches onScanQRCodeSuccess through the delegate, the
                        // same as a camera scan.
                        mZXIngView.decodeQRCode(imgPath);
                    } else {
                        ToastUtil.showToast("图片信息错误");
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view before the base class tears the activity down.
        mZXIngView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with stopCamera in onStop, so the camera is held only while the screen is visible.
        mZXIngView.startCamera();
        mZXIngView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZXIngView.stopCamera();
        super.onStop();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        vibrate();

        // The phone vibrates even for an empty result; this branch returns before finish(), so the
        // screen stays open.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast("未发现二维码");
            return;
        }

        // Type 0 posts the raw text, with the extras attached only when they are non-empty. Any
        // type other than 0 or 1 posts nothing, but the screen still finishes.
        if (scanType == 0) {
            FMSQrScanResult qrScanAction = new FMSQrScanResult();
            qrScanAction.setResult(result);
            if (!TextUtils.isEmpty(extras)) {
                qrScanAction.setTriggerParam(extras);
            }
            RxBus.getInstance().post(qrScanAction);
        } else if (scanType == 1) {
            try {
                ScanResultBeanEvent scanBean = new Gson().fromJson(result, ScanResultBeanEvent.class);
                RxBus.getInstance().post(scanBean);
            } catch (Exception e) {
                e.printStackTrace();
                RxBus.getInstance().post(new ScanResultBeanEvent());
            }
        }
        // Closes the scanner after any non-empty result, whatever the scan type.
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXIngView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        // Adds the dark-environment suffix only once when the scene is dark. When it is bright
        // again, the tip is cut back to the text before that suffix, which also drops anything
        // after it.
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXIngView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXIngView.getScanBoxView().setTipText(tipText);
            }
        }
    }
}
