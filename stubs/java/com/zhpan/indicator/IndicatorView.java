// Stand-in for zhpan BannerViewPager 3.1 / indicator (not served by any registry here): only the members FE Parks calls.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zhpan.indicator.base.IIndicator;
import com.zhpan.indicator.enums.IndicatorStyle;
import com.zhpan.indicator.option.IndicatorOptions;

/** A row of sliders (circles or rounded bars), the current page's one checked. */
public class IndicatorView extends View implements IIndicator {

    private IndicatorOptions mIndicatorOptions = new IndicatorOptions();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setIndicatorOptions(IndicatorOptions options) {
        mIndicatorOptions = options;
    }

    @Override
    public void notifyDataChanged() {
        setVisibility(mIndicatorOptions.getPageSize() > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    public int getCurrentPosition() {
        return mIndicatorOptions.getCurrentPosition();
    }

    private float sliderWidth(int i) {
        return i == mIndicatorOptions.getCurrentPosition()
                ? mIndicatorOptions.getCheckedSliderWidth() : mIndicatorOptions.getNormalSliderWidth();
    }

    private float sliderHeight() {
        if (mIndicatorOptions.getIndicatorStyle() == IndicatorStyle.CIRCLE) {
            return Math.max(mIndicatorOptions.getNormalSliderWidth(), mIndicatorOptions.getCheckedSliderWidth());
        }
        return mIndicatorOptions.getSliderHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pageSize = mIndicatorOptions.getPageSize();
        float width = 0;
        for (int i = 0; i < pageSize; i++) {
            width += sliderWidth(i);
        }
        width += Math.max(0, pageSize - 1) * mIndicatorOptions.getSliderGap();
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(sliderHeight()) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pageSize = mIndicatorOptions.getPageSize();
        if (pageSize <= 1) {
            return;
        }
        float height = sliderHeight();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2f;
        float left = getPaddingLeft();
        for (int i = 0; i < pageSize; i++) {
            float w = sliderWidth(i);
            mPaint.setColor(i == mIndicatorOptions.getCurrentPosition()
                    ? mIndicatorOptions.getCheckedSliderColor() : mIndicatorOptions.getNormalSliderColor());
            mRect.set(left, top, left + w, top + height);
            float radius = mIndicatorOptions.getIndicatorStyle() == IndicatorStyle.CIRCLE
                    ? Math.min(w, height) / 2f : height / 2f;
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            left += w + mIndicatorOptions.getSliderGap();
        }
    }

    /**
     * Scroll offsets are ignored in this stub, so the checked slider jumps when onPageSelected is
     * called. The library's IndicatorView follows the offset and slides between pages in its
     * sliding modes, such as SMOOTH and WORM.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mIndicatorOptions.setCurrentPosition(position);
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
