/*
 * Draws a pill-shaped switch: a rounded track in the checked or unchecked color, with a circular
 * thumb at the right end when checked or the left end when not. The view handles no touches
 * itself; callers flip it with setChecked or toggleSwitch, and each change of state triggers a
 * redraw.
 */
package cn.dalberex.feparks.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.dalberex.feparks.R;

/**
 * 仿 iOS 的开关，只显示状态，由外部点击切换
 */
public class SwitchButton extends View {

    private static final int DEFAULT_WIDTH_DP = 44;
    private static final int DEFAULT_HEIGHT_DP = 26;

    private boolean checked;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private int checkedColor;
    private int uncheckedColor;
    private int thumbColor;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedColor = ContextCompat.getColor(context, R.color.themeColor);
        uncheckedColor = ContextCompat.getColor(context, R.color.color_dedede);
        thumbColor = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 44×26 dp default unless the parent sets an exact size or a smaller
        // limit; at density 3 the default is 132×78 px.
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // If the padding leaves no drawable area, nothing is drawn.
        if (right <= left || height <= 0) {
            return;
        }
        // Using half the height as the corner radius makes both ends fully round.
        float radius = height / 2;
        trackRect.set(left, top, right, bottom);
        paint.setColor(checked ? checkedColor : uncheckedColor);
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        // The thumb is inset by 8% of the height: at a height of 78 px the track radius is 39 and
        // the thumb radius is 39 − 6.24 = 32.76 px. cx puts the thumb center one radius in from
        // the right or left edge.
        float thumbRadius = radius - height * 0.08f;
        float cx = checked ? right - radius : left + radius;
        paint.setColor(thumbColor);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }

    public void setChecked(boolean checked) {
        // Redraws only on a real change; setting the same state again does nothing.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 切换开关状态
     */
    public void toggleSwitch() {
        setChecked(!checked);
    }
}
