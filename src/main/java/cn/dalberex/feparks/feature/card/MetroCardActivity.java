/*
 * Shows a metro card screen: a QR code drawn at full screen brightness, plus payment and
 * face-collection states. Resuming the screen, tapping the QR image, the retry button and a
 * repeating timer all call activateCard, which hands off to the presenter. loadCardDetails
 * requests the QR code, pay status and face status, and the show* view callbacks display each
 * result. Activation and QR errors switch the status view to a retry layout, while status errors
 * only toast. onDestroy restores the system brightness and cancels the timer under the same key
 * that initData used to start it.
 */
package cn.dalberex.feparks.feature.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.feature.card.facecollect.FaceCollectActivity;
import cn.dalberex.feparks.feature.card.guide.PaymentGuideActivity;
import cn.dalberex.feparks.model.res.C3FaceStatusRes;
import cn.dalberex.feparks.model.res.C3PayStatusRes;
import cn.dalberex.feparks.model.res.C3QrCodeRes;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.utils.TimerUtils;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class MetroCardActivity extends BaseMvpActivity<MetroCardPresenter> implements MetroCardView {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;
    @BindView(R.id.tv_metro_card_info)
    TextView mTvMetroCardInfo;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.tv_pay_state)
    TextView mTvPayState;
    @BindView(R.id.tv_face_state)
    TextView mTvFaceState;

    /*
     * 生成二维码图片并显示
     * */
    private void drawQrCode(String qrCode) {
        // An empty or null code stops here with a toast and leaves whatever image the view already
        // shows.
        if (TextUtils.isEmpty(qrCode)) {
            ToastUtil.showToast("\u4e8c\u7ef4\u7801\u4e3a\u7a7a");
            return;
        }
        // These hints for the ZXing writer set UTF-8 so non-ASCII content encodes correctly,
        // medium error correction, and a zero quiet-zone margin so the code fills the bitmap edge
        // to edge.
        Map<EncodeHintType, Object> hashMap = new HashMap<>();
        // 字符转码格式设置
        hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 容错级别设置
        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        // 空白边距设置
        hashMap.put(EncodeHintType.MARGIN, 0);
        if (qrCode.equals("")) {
            mIvQrCode.setImageBitmap(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));
        } else {
            try {
                // The matrix is scaled to the requested 1000x1000 pixels, and an encoding failure
                // falls to the catch, leaving the image unchanged.
                BitMatrix bitMatrix = new MultiFormatWriter().encode(qrCode, BarcodeFormat.QR_CODE, 1000, 1000, hashMap);
                // Pixels are stored row by row, so the point x=3, y=2 lands at index 2*1000+3 =
                // 2003. Set bits become opaque black and clear bits opaque white.
                int[] pixels = new int[1000 * 1000];
                for (int y = 0; y < 1000; y++) {
                    for (int x = 0; x < 1000; x++) {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * 1000 + x] = 0xff000000;
                        } else {
                            pixels[y * 1000 + x] = 0xffffffff;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                // A stride of 1000 matches the row width used when filling the array.
                bitmap.setPixels(pixels, 0, 1000, 0, 0, 1000, 1000);
                mIvQrCode.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The screen's resume, the QR tap, the retry button and the timer all reach the presenter
     * through this method.
     */
    private void activateCard() {
        presenter.activateCard();
    }

    /**
     * 更改当前window亮度的主要方法
     */
    public static void setScreenBrightness(Activity activity, float brightness) {
        // This sets a window-level brightness override, where 1.0f means full brightness and -1.0f
        // removes the override so the system setting applies again.
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams params = localWindow.getAttributes();
        params.screenBrightness = brightness;
        localWindow.setAttributes(params);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MetroCardActivity.class);
        context.startActivity(intent);
    }

    // 文字宽度超出控件宽度时改为靠起始边对齐
    private void alignTextToStart(final TextView textView) {
        // The view's width is only known after layout, so the check runs inside a global-layout
        // callback.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("RtlHardcoded")
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the check run once per call, and each
                // showPayStatus call registers a new one.
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                textView.getHeight();
                double textWidth = textView.getWidth();

                TextPaint textPaint = textView.getPaint();
                String str = textView.getText().toString();
                float measureWidth = textPaint.measureText(str);

                // For example, text measuring 1200 px in a 1000 px view switches to start gravity,
                // while narrower text keeps the layout's own gravity.
                if (measureWidth >= textWidth) {
                    textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            }
        });
    }

    @Override
    public void showQrCode(C3QrCodeRes qrCodeRes) {
        mMvLoad.showContent();

        // Brightness is raised while the code is shown, and onDestroy restores it.
        setScreenBrightness(this, 1.0f);
        drawQrCode(qrCodeRes.getQrCode());
    }

    @Override
    public void showPayStatusError(String errMsg) {
        ToastUtil.showToast(errMsg);
    }

    @Override
    public void showFaceStatus(C3FaceStatusRes res) {
        String exists = res.getExists();
        // Only the exact string "1" counts as collected, so null or any other value shows the
        // not-collected text in the off colour.
        mTvFaceState.setText(TextUtils.equals(exists, "1") ? "\u5df2\u91c7\u96c6" : "\u672a\u91c7\u96c6");
        mTvFaceState.setTextColor(TextUtils.equals(exists, "1") ? getResources().getColor(R.color.tab_text_selected) : getResources().getColor(R.color.color_state_off));
    }

    @Override
    public void showFaceStatusError(String errMsg) {
        ToastUtil.showToast(errMsg);
    }

    @Override
    public void showPayStatus(C3PayStatusRes res) {
        String isRegisted = res.getIsRegisted();
        // The same rule applies with "Y" for payment registration.
        mTvPayState.setText(TextUtils.equals(isRegisted, "Y") ? "\u5df2\u5f00\u901a" : "\u672a\u5f00\u901a");
        mTvPayState.setTextColor(TextUtils.equals(isRegisted, "Y") ? getResources().getColor(R.color.tab_text_selected) : getResources().getColor(R.color.color_state_off));
        // Null tips become an empty string before display, and alignment is then rechecked once
        // the view is laid out.
        mTvMetroCardInfo.setText(StringUtils.nullToEmpty(res.getTips()));
        alignTextToStart(mTvMetroCardInfo);
    }

    @Override
    public void loadCardDetails() {
        // These are three separate requests, and each result or error comes back through its own
        // callback, so they may finish in any order.
        presenter.loadQrCode();
        presenter.loadPayStatus();
        presenter.loadFaceStatus();
    }

    @Override
    public void initStatusView() {
        mMvLoad.showLoading();
        // Retry repeats the activation rather than reloading the details directly.
        mMvLoad.setOnRetryClickListener(view -> activateCard());
    }

    @Override
    public void initToolbar() {
        mToolbar.setTitle("\u4e00\u5361\u901a");
    }

    @Override
    protected void initData() {
        super.initData();
        // The delay and the period are both 60*60*2000 = 7,200,000 ms, which is two hours, keyed
        // by the class's simple name.
        TimerUtils.start(60 * 60 * 2000, 60 * 60 * 2000, MetroCardActivity.class.getSimpleName(), l -> activateCard());
    }

    @Override
    public void showActivateError(String errMsg) {
        // The retry layout's button is wired in initStatusView.
        mMvLoad.showError(R.layout.status_error_retry);
        ToastUtil.showToast(errMsg);
    }

    @Override
    protected MetroCardPresenter createPresenter() {
        return new MetroCardPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing -1 hands brightness back to the system setting.
        setScreenBrightness(MetroCardActivity.this, -1.0f);
        TimerUtils.cancel(MetroCardActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Activation reruns on every resume, including the return from the guide or
        // face-collection screens.
        activateCard();
    }

    @Override
    public void showQrCodeError(String errMsg) {
        mMvLoad.showError(R.layout.status_error_retry);
        ToastUtil.showToast(errMsg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_metro_card;
    }

    @OnClick({R.id.iv_qr_code, R.id.tv_payment_guide, R.id.tv_face_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qr_code:
                // Tapping the QR image refreshes it through a fresh activation.
                activateCard();
                break;
            case R.id.tv_payment_guide:
                PaymentGuideActivity.start(mContext);
                break;
            case R.id.tv_face_collect:
                FaceCollectActivity.start(mContext);
                break;
        }
    }
}
