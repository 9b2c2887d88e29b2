// Stand-in for SmartRefreshLayout 1.1 (not served by any registry here): only the members FE Parks calls.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Base of the classics header and footer: a title (and, for the header, a last-update line) with an arrow while
 * pulling and a progress mark while working.
 */
@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends RelativeLayout implements RefreshInternal {

    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected LinearLayout mCenterLayout;
    protected ArrowDrawable mArrowDrawable = new ArrowDrawable();
    protected ProgressDrawable mProgressDrawable = new ProgressDrawable();
    protected boolean mSetAccentColor;
    protected boolean mSetPrimaryColor;
    protected int mFinishDuration = 500;

    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setId(View.generateViewId());
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        mCenterLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mCenterLayout.addView(mTitleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams lpCenter = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpCenter.addRule(CENTER_IN_PARENT);
        addView(mCenterLayout, lpCenter);

        int size = dp2px(20);
        mArrowView = new ImageView(context);
        mArrowView.setImageDrawable(mArrowDrawable);
        LayoutParams lpArrow = new LayoutParams(size, size);
        lpArrow.addRule(CENTER_VERTICAL);
        lpArrow.addRule(LEFT_OF, mCenterLayout.getId());
        lpArrow.rightMargin = dp2px(20);
        addView(mArrowView, lpArrow);

        mProgressView = new ImageView(context);
        mProgressView.setImageDrawable(mProgressDrawable);
        LayoutParams lpProgress = new LayoutParams(size, size);
        lpProgress.addRule(CENTER_VERTICAL);
        lpProgress.addRule(LEFT_OF, mCenterLayout.getId());
        lpProgress.rightMargin = dp2px(20);
        addView(mProgressView, lpProgress);
        mProgressView.setVisibility(GONE);

        setMinimumHeight(dp2px(60));
    }

    protected int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected T self() {
        return (T) this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /** Size of the arrow and progress marks, in dp. */
    public T setDrawableSize(float dp) {
        int size = dp2px(dp);
        LayoutParams lpArrow = (LayoutParams) mArrowView.getLayoutParams();
        LayoutParams lpProgress = (LayoutParams) mProgressView.getLayoutParams();
        lpArrow.width = lpArrow.height = size;
        lpProgress.width = lpProgress.height = size;
        mArrowView.setLayoutParams(lpArrow);
        mProgressView.setLayoutParams(lpProgress);
        return self();
    }

    public T setPrimaryColor(@ColorInt int primaryColor) {
        mSetPrimaryColor = true;
        setBackgroundColor(primaryColor);
        return self();
    }

    public T setAccentColor(@ColorInt int accentColor) {
        mSetAccentColor = true;
        mTitleText.setTextColor(accentColor);
        mArrowDrawable.setColor(accentColor);
        mProgressDrawable.setColor(accentColor);
        return self();
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        if (colors.length > 0) {
            if (!mSetPrimaryColor) {
                setPrimaryColor(colors[0]);
                mSetPrimaryColor = false;
            }
            if (!mSetAccentColor) {
                if (colors.length > 1) {
                    setAccentColor(colors[1]);
                } else {
                    setAccentColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
                }
                mSetAccentColor = false;
            }
        }
    }

    protected void showWorking(boolean working) {
        mArrowView.setVisibility(working ? GONE : VISIBLE);
        mProgressView.setVisibility(working ? VISIBLE : GONE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        mProgressView.setVisibility(GONE);
        return mFinishDuration;
    }

    /** A down arrow (the view is rotated by 180 degrees for "release"). */
    protected static class ArrowDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        ArrowDrawable() {
            mPaint.setColor(0xff666666);
            mPaint.setStyle(Paint.Style.FILL);
        }

        void setColor(int color) {
            mPaint.setColor(color);
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            float line = Math.max(1f, w / 12f);
            mPath.reset();
            mPath.moveTo(b.left + w / 2f - line, b.top);
            mPath.lineTo(b.left + w / 2f + line, b.top);
            mPath.lineTo(b.left + w / 2f + line, b.top + h * 0.75f);
            mPath.lineTo(b.left + w * 0.85f, b.top + h * 0.5f);
            mPath.lineTo(b.left + w / 2f, b.bottom);
            mPath.lineTo(b.left + w * 0.15f, b.top + h * 0.5f);
            mPath.lineTo(b.left + w / 2f - line, b.top + h * 0.75f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /** Twelve spokes of fading strength. */
    protected static class ProgressDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mColor = 0xff666666;

        ProgressDrawable() {
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        void setColor(int color) {
            mColor = color;
            invalidateSelf();
        }

        /**
         * The twelve spokes are drawn at the same angles on every draw, and nothing here turns
         * them, so the progress mark stands still in this stub; SmartRefreshLayout's progress mark
         * keeps spinning while the header is working.
         */
        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            float r = Math.min(b.width(), b.height()) / 2f;
            mPaint.setStrokeWidth(Math.max(1f, r / 5f));
            canvas.save();
            canvas.translate(b.exactCenterX(), b.exactCenterY());
            for (int i = 0; i < 12; i++) {
                mPaint.setColor(mColor);
                mPaint.setAlpha(255 * (i + 4) / 16);
                canvas.drawLine(0, -r / 2f, 0, -r, mPaint);
                canvas.rotate(30);
            }
            canvas.restore();
        }

        /**
         * The alpha passed in is ignored in this stub, unlike the Drawable contract, which expects
         * it to apply. Each spoke's alpha is set in draw from 255 * (i + 4) / 16, which runs from
         * 63 up to 239.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
