/*
 * ImageView that uses CENTER_CROP and, when a positive radius is set, clips its drawing to a
 * rounded rectangle the size of the view before the image is drawn. The Path and RectF are reused
 * fields, so onDraw allocates nothing.
 */
package cn.dalberex.feparks.feature.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片（轮播图）
 */
public class CornerImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int roundCorner;

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
        // invalidate makes the new radius apply on the next draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less gives square corners. The same radius is used on both axes; for
        // example, a 300x150 view with radius 16 gets 16-pixel rounded corners.
        if (roundCorner > 0) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, roundCorner, roundCorner, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
