/*
 * A TextView that draws its text slightly heavier than normal by stroking the glyph outlines as
 * well as filling them.
 */
package cn.dalberex.feparks.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

//仿粗体的ios中等字重
public class MediumBoldTextView extends AppCompatTextView {
    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view's own paint is changed in place before every draw, so the 1.2px stroke and the
        // fill-and-stroke style are applied again on each onDraw.
        TextPaint paint = getPaint();
        paint.setStrokeWidth(1.2f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
}
