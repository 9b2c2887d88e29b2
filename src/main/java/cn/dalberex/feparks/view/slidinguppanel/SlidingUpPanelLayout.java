/*
 * Lays out a main child over the padded area and a second child that slides vertically from the
 * bottom edge, its top derived from slideOffset times slideRange. onMeasure picks the two children
 * and derives slideRange; onLayout places the panel from slideOffset; during touches a
 * ViewDragHelper moves it, and its callback recomputes slideOffset and slideState from the panel's
 * top. setPanelState jumps to a state without animation, while a released drag settles through
 * computeScroll. Listeners receive every offset and state change, and drawChild darkens the main
 * child in proportion to the offset.
 */
package cn.dalberex.feparks.view.slidinguppanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import cn.dalberex.feparks.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 底部上滑面板（仿 umano AndroidSlidingUpPanel）。
 * 第一个子 View 为主内容，第二个子 View 为可滑动的面板。
 * XML 属性：umanoPanelHeight（收起时露出的高度）、umanoFadeColor（展开时主内容上的遮罩色）、
 * umanoOverlay（面板是否覆盖主内容）、umanoDragView（拖动把手）、umanoInitialState。
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Converted to pixels in the constructor with rounding, e.g. density 2.75 gives (int)(187 +
     * 0.5) = 187 px.
     */
    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    private static final int DEFAULT_FADE_COLOR = 0x99000000;
    /**
     * Because the anchor point is 1, ANCHORED maps to the same offset as EXPANDED in
     * offsetForState.
     */
    private static final float DEFAULT_ANCHOR_POINT = 1.0f;
    /**
     * Multiplied by density for the helper's minimum velocity; at density 2 a release slower than
     * 800 px/s reaches onViewReleased as zero velocity.
     */
    private static final int MIN_FLING_VELOCITY = 400; // dips per second

    /**
     * Declaration order matters: the constructor indexes values() with the umanoInitialState
     * integer (0 EXPANDED, 1 COLLAPSED, 2 ANCHORED, 3 HIDDEN).
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private int panelHeight;
    private int fadeColor = DEFAULT_FADE_COLOR;
    private boolean overlayContent;
    private int dragViewResId = View.NO_ID;
    private View dragView;
    private View mainView;
    private View slideableView;

    /**
     * DRAGGING is entered only by the drag callback, and while it holds, setPanelState ignores
     * requests until the helper goes idle.
     */
    private PanelState slideState = PanelState.COLLAPSED;
    /** 0 收起，1 展开 */
    private float slideOffset;
    /**
     * Pixels the panel travels between collapsed and expanded: the panel's measured height minus
     * panelHeight, never below 0; it stays 0 until the first measure pass.
     */
    private int slideRange;
    private final float anchorPoint = DEFAULT_ANCHOR_POINT;

    private boolean touchEnabled = true;
    /**
     * Set on a down outside the drag target that is not over the faded area, or on a mostly
     * horizontal move; while true, later events of the gesture are not intercepted and
     * tryCaptureView refuses the panel.
     */
    private boolean unableToDrag;
    /**
     * Down coordinates, used to spot a horizontal swipe and to tell a tap on the faded area from a
     * drag.
     */
    private float initialMotionX;
    private float initialMotionY;
    /**
     * True until the first layout after construction, attach or detach; meanwhile onLayout
     * re-applies the panel visibility and skips GONE children, and setPanelState skips
     * requestLayout.
     */
    private boolean firstLayout = true;

    private final Paint coveredFadePaint = new Paint();
    private final ViewDragHelper dragHelper;
    /**
     * Copy-on-write, so a listener may add or remove listeners from inside a callback without
     * breaking the iteration.
     */
    private final List<PanelSlideListener> panelSlideListeners = new CopyOnWriteArrayList<>();
    private View.OnClickListener fadeOnClickListener;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * density + 0.5f);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
            try {
                panelHeight = ta.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_umanoPanelHeight, panelHeight);
                fadeColor = ta.getColor(R.styleable.SlidingUpPanelLayout_umanoFadeColor, DEFAULT_FADE_COLOR);
                overlayContent = ta.getBoolean(R.styleable.SlidingUpPanelLayout_umanoOverlay, false);
                dragViewResId = ta.getResourceId(R.styleable.SlidingUpPanelLayout_umanoDragView, View.NO_ID);
                slideState = PanelState.values()[ta.getInt(R.styleable.SlidingUpPanelLayout_umanoInitialState,
                        PanelState.COLLAPSED.ordinal())];
            } finally {
                ta.recycle();
            }
        }
        slideOffset = offsetForState(slideState);
        setWillNotDraw(false);
        // A sensitivity of 0.5 doubles the system touch slop, so a drag must travel twice as far
        // before capture; the horizontal check in onInterceptTouchEvent uses this same doubled
        // slop.
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
        dragHelper.setMinVelocity(MIN_FLING_VELOCITY * density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Resolved after inflation because the handle is a descendant that does not exist yet in
        // the constructor.
        if (dragViewResId != View.NO_ID) {
            setDragView(findViewById(dragViewResId));
        }
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        // Touch handling also needs a second child and a panel that is not hidden; both touch
        // methods check this.
        return touchEnabled && slideableView != null && slideState != PanelState.HIDDEN;
    }

    /**
     * 设置拖动把手，只有按在把手上才能拖动面板
     */
    public void setDragView(View dragView) {
        this.dragView = dragView;
    }

    public void setDragView(int dragViewResId) {
        this.dragViewResId = dragViewResId;
        // If the id is not found, dragView becomes null and the whole panel acts as the handle;
        // onMeasure retries the lookup while dragViewResId is set.
        setDragView(findViewById(dragViewResId));
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.remove(listener);
    }

    /**
     * 面板未收起时，点击被遮罩的主内容区域的回调
     */
    public void setFadeOnClickListener(View.OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public PanelState getPanelState() {
        return slideState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        // Such requests are dropped, not queued.
        if (!isEnabled() || state == slideState || slideState == PanelState.DRAGGING) {
            return;
        }
        // Stops an in-progress settle so it cannot carry the panel away from the new position.
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING) {
            dragHelper.abort();
        }
        // The offset changes at once without animation; the panel moves on the next layout.
        slideOffset = offsetForState(state);
        if (slideableView != null) {
            slideableView.setVisibility(state == PanelState.HIDDEN ? View.INVISIBLE : View.VISIBLE);
        }
        setPanelStateInternal(state);
        // Before the first layout there is nothing to redo, since onLayout places the panel from
        // slideOffset anyway.
        if (!firstLayout) {
            requestLayout();
        }
        dispatchOnPanelSlide();
        invalidate();
    }

    private float offsetForState(PanelState state) {
        switch (state) {
            case EXPANDED:
                return 1.0f;
            case ANCHORED:
                return anchorPoint;
            case HIDDEN:
                return -1.0f;
            default:
                return 0f;
        }
    }

    private void setPanelStateInternal(PanelState state) {
        if (slideState == state) {
            return;
        }
        PanelState oldState = slideState;
        slideState = state;
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelStateChanged(slideableView, oldState, state);
        }
    }

    private void dispatchOnPanelSlide() {
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelSlide(slideableView, slideOffset);
        }
    }

    /**
     * Example: measured height 1000, no bottom padding, panelHeight 136 and slideRange 464 give a
     * collapsed top of 864, an expanded top of 400, and 632 at offset 0.5.
     */
    private int computePanelTopPosition(float offset) {
        int slidePixelOffset = (int) (offset * slideRange);
        return getMeasuredHeight() - getPaddingBottom() - panelHeight - slidePixelOffset;
    }

    /**
     * Inverse of computePanelTopPosition: a top of 632 with collapsed top 864 and range 464 gives
     * (864 - 632) / 464 = 0.5; a zero range yields 0 instead of dividing by zero.
     */
    private float computeSlideOffset(int topPosition) {
        int topBoundCollapsed = computePanelTopPosition(0);
        return slideRange == 0 ? 0 : (float) (topBoundCollapsed - topPosition) / slideRange;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Spec sizes are taken regardless of mode, so the layout needs a definite size from its
        // parent; children see only the padded area.
        setMeasuredDimension(widthSize, heightSize);

        int layoutHeight = heightSize - getPaddingTop() - getPaddingBottom();
        int layoutWidth = widthSize - getPaddingLeft() - getPaddingRight();

        // Re-read on every pass: index 0 is the main view and index 1 the panel; any further child
        // is measured and placed like the main view.
        mainView = getChildCount() > 0 ? getChildAt(0) : null;
        slideableView = getChildCount() > 1 ? getChildAt(1) : null;
        if (dragView == null && dragViewResId != View.NO_ID) {
            dragView = findViewById(dragViewResId);
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Only a GONE main view is skipped; other GONE children are still measured.
            if (child.getVisibility() == View.GONE && i == 0) {
                continue;
            }
            int height = layoutHeight;
            // Unless the panel overlays the content or is hidden, the main view loses panelHeight
            // so the collapsed panel does not cover it.
            if (child == mainView && !overlayContent && slideState != PanelState.HIDDEN) {
                height -= panelHeight;
            }
            int childWidthSpec;
            if (lp.width == LayoutParams.WRAP_CONTENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.AT_MOST);
            } else if (lp.width == LayoutParams.MATCH_PARENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY);
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            }
            int childHeightSpec;
            if (lp.height == LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }
            child.measure(childWidthSpec, childHeightSpec);
            // Example: a panel measured at 600 px with panelHeight 136 gives 464; a panel shorter
            // than panelHeight gives 0, and the clamp then keeps it from moving.
            if (child == slideableView) {
                slideRange = Math.max(0, slideableView.getMeasuredHeight() - panelHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // Visibility follows the state only here on the first layout; afterwards setPanelState
        // changes it.
        if (firstLayout && slideableView != null) {
            slideableView.setVisibility(slideState == PanelState.HIDDEN ? View.INVISIBLE : View.VISIBLE);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children other than the main view are skipped only on the first layout; later
            // they are placed at their last measured size.
            if (child.getVisibility() == View.GONE && (i == 0 || firstLayout)) {
                continue;
            }
            int childHeight = child.getMeasuredHeight();
            int childTop = paddingTop;
            if (child == slideableView) {
                // A hidden panel's top sits at the bottom padding edge, so it lies entirely below
                // the content area.
                childTop = slideState == PanelState.HIDDEN
                        ? getMeasuredHeight() - getPaddingBottom()
                        : computePanelTopPosition(slideOffset);
            }
            // Every child starts at the left padding with its measured width; only the panel's top
            // differs from paddingTop.
            child.layout(paddingLeft, childTop, paddingLeft + child.getMeasuredWidth(), childTop + childHeight);
        }
        firstLayout = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reset so the next layout re-applies the panel visibility for the current state.
        firstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        firstLayout = true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mainView && fadeColor != 0 && slideOffset > 0) {
            // The unsigned shift keeps the alpha in 0..255; with 0x99000000 at offset 0.5,
            // (int)(153 × 0.5) = 76 gives a paint of 0x4C000000, and no fade is drawn at offset 0
            // or when hidden at -1.
            int baseAlpha = (fadeColor & 0xff000000) >>> 24;
            int imag = (int) (baseAlpha * slideOffset);
            coveredFadePaint.setColor(imag << 24 | (fadeColor & 0xffffff));
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), coveredFadePaint);
        }
        return result;
    }

    @Override
    public void computeScroll() {
        // Runs while drawing; as long as the helper is settling it moves the panel a step, which
        // triggers onViewPositionChanged, and asks for another frame.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Compares screen coordinates, so the handle can be nested at any depth inside the panel; x
     * and y are relative to this layout.
     */
    private boolean isViewUnder(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Once a gesture is marked undraggable, its later events go to the children until the next
        // ACTION_DOWN clears the flag.
        if (!isEnabled() || !isTouchEnabled() || (unableToDrag && action != MotionEvent.ACTION_DOWN)) {
            dragHelper.abort();
            return super.onInterceptTouchEvent(ev);
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                unableToDrag = false;
                initialMotionX = x;
                initialMotionY = y;
                // A down outside the handle, or outside the panel when no handle is set, is never
                // intercepted; over the faded area the flag stays false so the following ACTION_UP
                // can still count as a tap.
                if (!isViewUnder(dragView != null ? dragView : slideableView, (int) x, (int) y)) {
                    dragHelper.cancel();
                    unableToDrag = !isFadeArea((int) x, (int) y);
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float adx = Math.abs(x - initialMotionX);
                float ady = Math.abs(y - initialMotionY);
                int dragSlop = dragHelper.getTouchSlop();
                // A move past the slop that is more horizontal than vertical is left to the
                // children, e.g. a horizontally scrolling list inside the panel.
                if (ady > dragSlop && adx > ady) {
                    dragHelper.cancel();
                    unableToDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An ongoing drag is finished here so the helper releases and settles the panel.
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                    dragHelper.processTouchEvent(ev);
                    return true;
                }
                // Only a tap within the system slop on both axes that started over the faded area
                // fires the listener; isFadeArea has already checked that the listener is set.
                if (action == MotionEvent.ACTION_UP && isFadeClick(x, y)) {
                    fadeOnClickListener.onClick(this);
                    return true;
                }
                break;
            default:
                break;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    private boolean isFadeArea(int x, int y) {
        // Outside the panel and only while the offset is above 0, so a collapsed or hidden panel
        // has no faded area.
        return fadeOnClickListener != null && slideOffset > 0 && !isViewUnder(slideableView, x, y);
    }

    private boolean isFadeClick(float x, float y) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(x - initialMotionX) <= slop && Math.abs(y - initialMotionY) <= slop
                && isFadeArea((int) initialMotionX, (int) initialMotionY);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !isTouchEnabled()) {
            return super.onTouchEvent(ev);
        }
        // Every event is consumed so the helper keeps getting the gesture; an exception from the
        // helper ends handling of this event with false.
        try {
            dragHelper.processTouchEvent(ev);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return !unableToDrag && child == slideableView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // The helper's own state is read rather than the argument; once idle, the final top
            // decides the state: EXPANDED at or past the full offset, COLLAPSED at or below 0,
            // ANCHORED in between.
            if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE && slideableView != null) {
                slideOffset = computeSlideOffset(slideableView.getTop());
                if (slideOffset >= 1f) {
                    setPanelStateInternal(PanelState.EXPANDED);
                } else if (slideOffset <= 0f) {
                    setPanelStateInternal(PanelState.COLLAPSED);
                } else {
                    setPanelStateInternal(PanelState.ANCHORED);
                }
            }
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            setPanelStateInternal(PanelState.DRAGGING);
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Each step of a drag or settle updates the offset from the panel's top, tells
            // listeners and redraws so the fade follows.
            slideOffset = computeSlideOffset(top);
            dispatchOnPanelSlide();
            invalidate();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            float target;
            // Any upward velocity expands and any downward velocity collapses; with none,
            // including flings below the minimum, the nearer end wins, and offset 0.5 expands.
            if (yvel < 0) {
                target = 1.0f;
            } else if (yvel > 0) {
                target = 0f;
            } else {
                target = slideOffset >= 0.5f ? 1.0f : 0f;
            }
            // Starts the settle; computeScroll carries it on frame by frame, and
            // onViewDragStateChanged assigns the final state when it stops.
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), computePanelTopPosition(target));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return slideRange;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            int collapsedTop = computePanelTopPosition(0f);
            int expandedTop = computePanelTopPosition(1.0f);
            // The expanded top is the smaller y, so the drag is kept between fully expanded and
            // collapsed.
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }
    }
}
