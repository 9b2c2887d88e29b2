// Stand-in for BGAQRCode-Android 1.3 (not served by any registry here): only the members FE Parks calls.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.dalberex.feparks.R;

/**
 * The scan box drawn over the camera: a square (200dp, 90dp from the top, as the library's defaults) with a dimmed
 * surround, corner marks and the tip text under it. Its attributes are app:qrcv_qrCodeTipText and
 * app:qrcv_isOnlyDecodeScanBoxArea on the ZXingView.
 */
public class ScanBoxView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFramingRect = new Rect();
    private final int mRectWidth;
    private final int mTopOffset;
    private String mTipText;
    private boolean mIsOnlyDecodeScanBoxArea;

    public ScanBoxView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mRectWidth = (int) (200 * density);
        mTopOffset = (int) (90 * density);
        mTipPaint.setColor(0xFFFFFFFF);
        mTipPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Only the tip text and the decode-area flag are read. The library also reads qrcv_ attributes
     * for the box size, top offset, colors and scan line, and this stub ignores them, so the box
     * keeps its fixed size and look.
     */
    void init(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.QRCodeView);
        mTipText = ta.getString(R.styleable.QRCodeView_qrcv_qrCodeTipText);
        mIsOnlyDecodeScanBoxArea = ta.getBoolean(R.styleable.QRCodeView_qrcv_isOnlyDecodeScanBoxArea, false);
        ta.recycle();
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText;
        invalidate();
    }

    public boolean getIsOnlyDecodeScanBoxArea() {
        return mIsOnlyDecodeScanBoxArea;
    }

    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        mIsOnlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    /** The scan box in this view's coordinates. */
    public Rect getFramingRect() {
        int width = Math.min(mRectWidth, Math.max(0, getWidth()));
        int left = (getWidth() - width) / 2;
        int top = Math.min(mTopOffset, Math.max(0, getHeight() - width));
        mFramingRect.set(left, top, left + width, top + width);
        return mFramingRect;
    }

    /**
     * Draws a still box with no scan line, unlike the library, which animates a scan line moving
     * across the box.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = getFramingRect();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x33000000);
        canvas.drawRect(0, 0, getWidth(), r.top, mPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, mPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, mPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), mPaint);

        float corner = r.width() / 10f;
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        canvas.drawLine(r.left, r.top, r.left + corner, r.top, mPaint);
        canvas.drawLine(r.left, r.top, r.left, r.top + corner, mPaint);
        canvas.drawLine(r.right, r.top, r.right - corner, r.top, mPaint);
        canvas.drawLine(r.right, r.top, r.right, r.top + corner, mPaint);
        canvas.drawLine(r.left, r.bottom, r.left + corner, r.bottom, mPaint);
        canvas.drawLine(r.left, r.bottom, r.left, r.bottom - corner, mPaint);
        canvas.drawLine(r.right, r.bottom, r.right - corner, r.bottom, mPaint);
        canvas.drawLine(r.right, r.bottom, r.right, r.bottom - corner, mPaint);

        if (mTipText != null && !mTipText.isEmpty() && getWidth() > 0) {
            StaticLayout layout = new StaticLayout(mTipText, mTipPaint, getWidth(), Layout.Alignment.ALIGN_CENTER,
                    1.0f, 0, true);
            canvas.save();
            canvas.translate(0, r.bottom + getResources().getDisplayMetrics().density * 20);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
