/*
 * A RecyclerView whose measured height is the estimated total height of its items, capped at a
 * maximum. The maximum comes from a styled attribute in dp, 120 by default, and is converted to
 * pixels once at construction. onMeasure then derives the height from the first child's size
 * multiplied by the adapter's item count.
 */
package cn.dalberex.feparks.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.utils.DisplayUtils;

//设置Recycler的最大高度
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Holds dp until initAttributes converts it. After that, and for whatever setMaxHeight stores,
     * it is read as pixels.
     */
    private int maxHeight = 120;

    public MaxHeightRecyclerView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedAttrs = null;
        if (attrs != null) {
            typedAttrs = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecycler);
        }
        try {
            if (typedAttrs != null) {
                maxHeight = typedAttrs.getInteger(0, 120);
            }
        } finally {
            if (typedAttrs != null) {
                typedAttrs.recycle();
            }
        }
        //转成px
        maxHeight = DisplayUtils.dpToPxStatic(maxHeight);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);

            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Measuring the first child with an unspecified height gives its natural height, which
            // then stands in for every item.
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            // Example: 5 items of 40px with 4px top and bottom margins and no padding give 5 × 48
            // = 240px; with a 200px cap the view measures 200px.
            int height = getAdapter().getItemCount() * (child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin) + getPaddingTop() + getPaddingBottom();
            if (height > maxHeight) {
                height = maxHeight;
            }
            setMeasuredDimension(MeasureSpec.getSize(widthSpec), height);
        } else {
            // With no children yet, the view takes the full maximum height.
            setMeasuredDimension(MeasureSpec.getSize(widthSpec), maxHeight);
        }
    }

    /**
     * The value is used as pixels directly, with none of the dp conversion the attribute gets.
     */
    public void setMaxHeight(int height) {
        maxHeight = height;
    }
}
