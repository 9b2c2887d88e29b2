/*
 * Gives its children a padded frame and draws a drop shadow behind them as a bitmap background.
 * The constructor reads corner radius, blur radius, offsets and colour and reserves padding for
 * the shadow; onSizeChanged then rebuilds the bitmap so the shadowed rounded rectangle sits inside
 * that padding.
 */
package cn.dalberex.feparks.view.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.dalberex.feparks.R;

/**
 * 带阴影的容器：按阴影半径和偏移留出内边距，阴影画在背景上
 */
public class ShadowLayout extends FrameLayout {

    private int shadowColor;
    private float shadowRadius;
    private float cornerRadius;
    private float dx;
    private float dy;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, defStyleAttr, 0);
        try {
            cornerRadius = array.getDimension(R.styleable.ShadowLayout_sl_cornerRadius, 8 * density);
            shadowRadius = array.getDimension(R.styleable.ShadowLayout_sl_shadowRadius, 4 * density);
            dx = array.getDimension(R.styleable.ShadowLayout_sl_dx, 0);
            dy = array.getDimension(R.styleable.ShadowLayout_sl_dy, 0);
            shadowColor = array.getColor(R.styleable.ShadowLayout_sl_shadowColor, 0x33000000);
        } finally {
            array.recycle();
        }
        // Example: shadowRadius 8 px and dx 3 px give 11 px left and right; values are truncated,
        // and these paddings replace any padding set in XML.
        int xPadding = (int) (shadowRadius + Math.abs(dx));
        int yPadding = (int) (shadowRadius + Math.abs(dy));
        setPadding(xPadding, yPadding, xPadding, yPadding);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new ARGB_8888 bitmap of width × height × 4 bytes is built on each real size change
        // (1080 × 400 is about 1.7 MB); zero sizes are skipped because createBitmap rejects them.
        if (w > 0 && h > 0 && (w != oldw || h != oldh)) {
            setBackground(new BitmapDrawable(getResources(), createShadowBitmap(w, h)));
        }
    }

    private Bitmap createShadowBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The rectangle is inset by the blur radius and then by the absolute offsets, matching the
        // padding, so the blurred and shifted shadow stays inside the bitmap.
        RectF rect = new RectF(shadowRadius, shadowRadius, width - shadowRadius, height - shadowRadius);
        rect.inset(Math.abs(dx), Math.abs(dy));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        // With a zero radius no shadow layer is set, and the transparent fill leaves the bitmap
        // blank.
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        return bitmap;
    }
}
