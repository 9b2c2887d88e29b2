/*
 * Draws solid-colour divider lines between RecyclerView items. getItemOffsets reserves a strip of
 * dividerSize pixels after each item, below it for a vertical list and to its right otherwise.
 * onDraw paints a rectangle into that strip for every attached child. Both branch on the same
 * orientation field, so the gap and the painted rectangle stay aligned.
 */
package cn.dalberex.feparks.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的分割线
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {

    private static final int VERTICAL_LIST = 1;

    private int orientation;
    /**
     * Stays 1 pixel when the constructor gets a size of zero or less.
     */
    private int dividerSize = 1;
    /**
     * Overwritten for each child before drawing, so nothing carries over between children.
     */
    private Rect bounds = new Rect(0, 0, 0, 0);
    private Paint paint;

    private RecyclerDivider(Context context, int orientation, int color, int size) {
        this.paint = new Paint();
        this.orientation = orientation;
        if (size > 0) {
            this.dividerSize = size;
        }
        this.paint.setColor(color);
    }

    /**
     * Always builds a vertical-list divider; size is in pixels, e.g. 0 or -3 falls back to 1.
     */
    public static RecyclerDivider create(Context context, int color, int size) {
        return new RecyclerDivider(context,
                VERTICAL_LIST,
                color,
                size);
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's right margin and spans the parent's height minus its
            // vertical padding.
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;
            bounds.set(left, top, right, bottom);
            canvas.drawRect(bounds, paint);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child bottom 100, bottom margin 8, size 2 gives a strip from 108 to 110,
            // across the parent's width less horizontal padding.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            bounds.set(left, top, right, bottom);
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == VERTICAL_LIST) {
            // Offsets only the bottom edge, so the last item also gets a trailing gap.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (orientation == VERTICAL_LIST) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }
}
