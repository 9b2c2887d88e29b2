/*
 * Dialog themed by BaseDasBottomDialogStyle that keeps its context for subclasses; showDialog
 * shows it, then pins the window to the bottom edge at full width and content height.
 */
package cn.dalberex.feparks.view.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.dalberex.feparks.R;

/**
 * 底部弹出的弹窗基类：全屏宽，贴底，从底部滑入
 */
public class BaseDasBottomDialog extends Dialog {

    protected Context context;

    public BaseDasBottomDialog(@NonNull Context context) {
        super(context, R.style.BaseDasBottomDialogStyle);
        this.context = context;
    }

    public void showDialog() {
        show();
        Window window = getWindow();
        // Without a window, the dialog keeps the layout the theme gave it.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
