/*
 * Draws a horizontal bar whose filled width follows a progress value from 0 to 100. Callers pass
 * page-load progress to setWebProgress, which clamps the value and redraws. show and hide change
 * visibility, and hide also pins the stored value at 100. onDraw fills from the left edge, so the
 * bar shows the last value that was set.
 */
package cn.dalberex.feparks.feature.webview.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 网页加载进度条
 */
public class WebProgress extends FrameLayout {

    /**
     * Parsed once when the class loads and applied in the constructor; setColor replaces it for a
     * single instance.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#1B90DC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 当前进度 0-100
     */
    private int progress;

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw by default; clearing this flag lets the bar be painted.
        setWillNotDraw(false);
        paint.setColor(DEFAULT_COLOR);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Repaints so the new color shows without waiting for the next progress change.
        invalidate();
    }

    /**
     * 显示进度条
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * 加载完成，隐藏进度条
     */
    public void hide() {
        // The stored value becomes 100, so getProgress reports completion after hide; no redraw is
        // requested because the view is gone.
        progress = 100;
        setVisibility(View.GONE);
    }

    /**
     * 设置进度
     *
     * @param newProgress 0-100
     */
    public void setWebProgress(int newProgress) {
        // Clamps into the range 0 to 100: 150 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, newProgress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filled width is proportional: a view 400 px wide at progress 35 fills 400*35/100f =
        // 140 px, and the float divisor avoids integer truncation.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
