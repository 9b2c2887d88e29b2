/*
 * Wraps a PopupWindow. The builder writes straight into the private fields of one instance, and
 * create calls build, which inflates the content if needed, sizes the window and registers the
 * instance as its dismiss listener. showAsDropDown shows the window under an anchor and, when
 * darkening was enabled with an Activity context, lowers the host window's alpha. onDismiss sets
 * that alpha back to 1. showAsDropDown does nothing until create has built the window. type is a
 * free int the caller sets to tell popups apart.
 */
package cn.dalberex.feparks.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 的封装（Builder 创建），可记录一个类型用于区分弹出的内容
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {

    private Context context;
    private int width;
    private int height;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    /**
     * -1 means no layout id; it is inflated only when contentView is null.
     */
    private int resLayoutId = -1;
    private View contentView;
    private int animationStyle = -1;
    private boolean backgroundDarkEnable = false;
    /**
     * The alpha applied to the whole host Activity window while the popup is shown.
     */
    private float backgroundDarkAlpha = 0.7f;
    private PopupWindow popupWindow;
    /**
     * Set only when darkening is enabled and the context is an Activity; both dimming and
     * restoring check it.
     */
    private Window window;
    private int type;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
            if (window != null) {
                // Lowers the host window's alpha and sets FLAG_DIM_BEHIND right after showing, so
                // the screen behind the popup looks darker.
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = backgroundDarkAlpha;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
        }
        return this;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // PopupWindow calls this on every kind of dismissal (outside touch, back key or
        // dismiss()), so the host alpha is always set back to 1.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0f;
            window.setAttributes(params);
        }
    }

    private PopupWindow build() {
        if (contentView == null) {
            // Inflating with a null root means the layout's own root size attributes are ignored;
            // the size comes from width and height below.
            contentView = LayoutInflater.from(context).inflate(resLayoutId, null);
        }
        if (backgroundDarkEnable && context instanceof Activity) {
            window = ((Activity) context).getWindow();
        }
        // A size of 0 means WRAP_CONTENT. For example, width 600 and height 0 give a popup 600 px
        // wide that wraps its content in height.
        if (width != 0 && height != 0) {
            popupWindow = new PopupWindow(contentView, width, height);
        } else {
            popupWindow = new PopupWindow(contentView,
                    width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                    height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        }
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setFocusable(focusable);
        // A fully transparent background, so only the content view's own drawing shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(outsideTouchable);
        // Registering this instance is what lets onDismiss restore the host window.
        popupWindow.setOnDismissListener(this);
        return popupWindow;
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow customPopWindow;

        public PopupWindowBuilder(Context context) {
            customPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(int resLayoutId) {
            customPopWindow.resLayoutId = resLayoutId;
            // Clearing contentView makes build inflate the newly given layout id.
            customPopWindow.contentView = null;
            return this;
        }

        public PopupWindowBuilder setWidth(int width) {
            customPopWindow.width = width;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            customPopWindow.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            customPopWindow.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            customPopWindow.animationStyle = animationStyle;
            return this;
        }

        /**
         * 弹出时是否让背景变暗
         */
        public PopupWindowBuilder enableBackgroundDark(boolean darkEnable) {
            customPopWindow.backgroundDarkEnable = darkEnable;
            return this;
        }

        /**
         * Each call runs build again and replaces popupWindow within the same instance.
         */
        public CustomPopWindow create() {
            customPopWindow.build();
            return customPopWindow;
        }
    }
}
