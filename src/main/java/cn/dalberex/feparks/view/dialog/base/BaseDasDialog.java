/*
 * Centred dialog with the BaseDasDialogStyle theme; showWithWidth shows it first, then writes back
 * window attributes with a width proportional to the screen, content height and centre gravity.
 */
package cn.dalberex.feparks.view.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.utils.DisplayUtils;

/**
 * 居中显示的弹窗基类，背景透明，宽度按屏幕宽度的比例设置
 */
public class BaseDasDialog extends Dialog {

    public BaseDasDialog(@NonNull Context context) {
        super(context, R.style.BaseDasDialogStyle);
    }

    /**
     * 显示弹窗，宽度为屏幕宽度的 widthRatio 倍（1 为全屏宽）
     */
    public void showWithWidth(float widthRatio) {
        show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: a 1080 px screen and ratio 0.85 give 918 px; the cast truncates and the
            // ratio is not clamped.
            params.width = (int) (DisplayUtils.getScreenWidth(getContext()) * widthRatio);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}
