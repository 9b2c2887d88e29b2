/*
 * Switches a layout between its own XML children, which are the content, and one status layout at
 * a time. Each show method goes through showStatusView, which inflates a layout on first use,
 * caches it by layout id, attaches it at index 0 and hides every other child; showContent detaches
 * it and makes all children visible again. Status views are kept both in a SparseArray for lookup
 * and in a list, so a retry listener set later still reaches every view already inflated, except
 * the loading one.
 */
package cn.dalberex.feparks.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.dalberex.feparks.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多状态布局：内容 / 加载中 / 空 / 错误 / 自定义状态。
 * XML 中的子 View 为内容；状态布局按 layoutId 缓存，同一时间只挂载一个。
 * 重试监听设置在状态布局的根 View 以及其中 id 为 tv_retry、tv_retry2 的 View 上（加载中布局除外）。
 */
public class MultipleStatusView extends RelativeLayout {

    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_EMPTY = 0x02;
    public static final int STATUS_ERROR = 0x03;
    public static final int STATUS_OTHER = 0x04;

    private static final int DEFAULT_LOADING_LAYOUT = R.layout.msv_loading;
    private static final int DEFAULT_EMPTY_LAYOUT = R.layout.msv_empty;
    private static final int DEFAULT_ERROR_LAYOUT = R.layout.msv_error;

    private final SparseArray<View> statusViews = new SparseArray<>();
    private final List<View> statusViewList = new ArrayList<>();
    private View currentStatusView;
    /**
     * Reflects the last show call, not which layout is shown: showEmpty with a custom layout still
     * reports STATUS_EMPTY, and showStatus reports STATUS_OTHER for any layout id.
     */
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        // Views inflated before this call get the listener here and views inflated later get it in
        // showStatusView, so call order does not matter; passing null leaves listeners already set
        // on views in place, because applyRetryListener returns early on null.
        this.onRetryClickListener = onRetryClickListener;
        for (View view : statusViewList) {
            if (view != statusViews.get(DEFAULT_LOADING_LAYOUT)) {
                applyRetryListener(view);
            }
        }
    }

    public final void showContent() {
        viewStatus = STATUS_CONTENT;
        if (currentStatusView != null) {
            removeView(currentStatusView);
            currentStatusView = null;
        }
        // Every child becomes VISIBLE, including one the XML had left GONE or INVISIBLE.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    public final void showLoading() {
        showStatusView(DEFAULT_LOADING_LAYOUT, STATUS_LOADING);
    }

    public final void showEmpty() {
        showEmpty(DEFAULT_EMPTY_LAYOUT);
    }

    public final void showEmpty(int layoutId) {
        showStatusView(layoutId, STATUS_EMPTY);
    }

    public final void showError() {
        showError(DEFAULT_ERROR_LAYOUT);
    }

    public final void showError(int layoutId) {
        showStatusView(layoutId, STATUS_ERROR);
    }

    /**
     * 显示任意的状态布局
     */
    public final void showStatus(int layoutId) {
        showStatusView(layoutId, STATUS_OTHER);
    }

    private void showStatusView(int layoutId, int status) {
        viewStatus = status;
        // The cache is keyed by layout id, so empty and error share one view instance when given
        // the same layout id.
        View view = statusViews.get(layoutId);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            statusViews.put(layoutId, view);
            statusViewList.add(view);
            if (layoutId != DEFAULT_LOADING_LAYOUT) {
                applyRetryListener(view);
            }
        }
        if (currentStatusView != view) {
            if (currentStatusView != null) {
                removeView(currentStatusView);
            }
            // A view can have only one parent, and addView throws if it already has one, so it is
            // detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Index 0 puts the status view first in drawing order; the loop below then sets the
            // content children GONE.
            addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            currentStatusView = view;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
    }

    private void applyRetryListener(View statusView) {
        // Without a listener nothing is set; the view receives it later through
        // setOnRetryClickListener.
        if (onRetryClickListener == null) {
            return;
        }
        statusView.setOnClickListener(onRetryClickListener);
        View retry = statusView.findViewById(R.id.tv_retry);
        if (retry != null) {
            retry.setOnClickListener(onRetryClickListener);
        }
        View retry2 = statusView.findViewById(R.id.tv_retry2);
        if (retry2 != null) {
            retry2.setOnClickListener(onRetryClickListener);
        }
    }
}
