// Stand-in for Android-PickerView 4.1 (not served by any registry here): only the members FE Parks calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of items: the middle one is selected. Dragging moves the wheel; on release it settles on the
 * nearest item and, after 200 ms as in the library, tells its OnItemSelectedListener.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean isLoop;
    private float lineSpacingMultiplier = 1.6f;
    private int textSize;
    private int textColorOut = 0xFFa8a8a8;
    private int textColorCenter = 0xFF2a2a2a;
    private int dividerColor = 0xFFd5d5d5;

    private int selectedItem;
    private float totalScrollY;
    private float lastY;
    private float downY;
    private long downTime;
    private final int touchSlop;

    private final Runnable selectedRunnable = () -> {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = (int) (20 * context.getResources().getDisplayMetrics().scaledDensity);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paintOuterText.setTextSize(textSize);
        paintOuterText.setColor(textColorOut);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setTextSize(textSize);
        paintCenterText.setColor(textColorCenter);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setTypeface(Typeface.DEFAULT);
        paintIndicator.setColor(dividerColor);
        paintIndicator.setStrokeWidth(2);
        setClickable(true);
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = (int) (getContext().getResources().getDisplayMetrics().density * size);
            paintOuterText.setTextSize(textSize);
            paintCenterText.setTextSize(textSize);
            requestLayout();
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        paintCenterText.setColor(textColorCenter);
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        paintOuterText.setColor(textColorOut);
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        paintIndicator.setColor(dividerColor);
        invalidate();
    }

    public void setDividerWidth(int dividerWidth) {
        paintIndicator.setStrokeWidth(dividerWidth);
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, lineSpacingMultiplier));
            requestLayout();
        }
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (selectedItem >= count) {
            selectedItem = Math.max(0, count - 1);
        }
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public final void setCurrentItem(int currentItem) {
        this.selectedItem = currentItem;
        this.totalScrollY = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getItemsCount();
        if (isLoop && (selectedItem < 0 || selectedItem >= count)) {
            return Math.max(0, Math.min(Math.abs(Math.abs(selectedItem) - count), count - 1));
        }
        return Math.max(0, Math.min(selectedItem, count - 1));
    }

    /** The text the wheel shows for an item. */
    protected String getContentText(Object item) {
        if (item == null) {
            return "";
        } else if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        } else if (item instanceof Integer) {
            return String.format(java.util.Locale.getDefault(), "%02d", (int) item);
        }
        return item.toString();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        float textHeight = Math.max(1f, fm.descent - fm.ascent);
        return lineSpacingMultiplier * textHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxTextWidth = 0;
        if (adapter != null) {
            Rect rect = new Rect();
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                String s = getContentText(adapter.getItem(i));
                paintCenterText.getTextBounds(s, 0, s.length(), rect);
                maxTextWidth = Math.max(maxTextWidth, rect.width());
            }
        }
        int wantedHeight = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(resolveSize(maxTextWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int count = adapter.getItemsCount();
        int change = (int) (totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        int center = selectedItem + change;
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = center + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Items here sit in a flat column, evenly spaced by itemHeight. The library instead
            // projects them onto a turning cylinder, so items away from the middle shrink and
            // crowd toward the top and bottom edges.
            float y = centerY + i * itemHeight - offset;
            boolean isCenter = Math.abs(y - centerY) < itemHeight / 2f;
            canvas.drawText(getContentText(adapter.getItem(index)), centerX, y + baseline,
                    isCenter ? paintCenterText : paintOuterText);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintIndicator);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(selectedRunnable);
                lastY = downY = event.getRawY();
                downTime = event.getEventTime();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    float top = -selectedItem * itemHeight;
                    float bottom = (adapter.getItemsCount() - 1 - selectedItem) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default: {
                int steps;
                if (Math.abs(event.getRawY() - downY) < touchSlop
                        && event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout()) {
                    // a tap on an item above or below the middle moves it to the middle
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                } else {
                    steps = Math.round(totalScrollY / itemHeight);
                }
                // This stub jumps straight to the target item when the finger lifts. The library
                // keeps a fling going with inertia, then animates a smooth scroll onto the nearest
                // item. Only after that animation does it post the 200 ms selection message.
                settle(selectedItem + steps);
                break;
            }
        }
        return true;
    }

    private void settle(int target) {
        int count = adapter.getItemsCount();
        if (isLoop) {
            target = ((target % count) + count) % count;
        } else {
            target = Math.max(0, Math.min(count - 1, target));
        }
        selectedItem = target;
        totalScrollY = 0;
        invalidate();
        handler.removeCallbacks(selectedRunnable);
        handler.postDelayed(selectedRunnable, 200L);
    }
}
