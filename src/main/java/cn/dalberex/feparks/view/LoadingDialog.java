/*
 * Shows and hides one shared loading Dialog, keeping both the Dialog and the most recently created
 * LoadingDialog in static fields. create replaces the stored instance. showDialog builds or reuses
 * the Dialog for that instance's context and shows it. dismissDialog hides it only while the
 * context's Activity is not destroyed. Any dismissal runs onDismiss, which clears both statics so
 * the next show starts from scratch.
 */
package cn.dalberex.feparks.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import cn.dalberex.feparks.R;

/**
 * 全局唯一，loading
 */
public class LoadingDialog implements DialogInterface.OnDismissListener {

    private Context context;
    /**
     * Shared by every instance; setupDialog reuses it only while it still belongs to the same
     * context.
     */
    private static Dialog dialog;

    @SuppressLint("StaticFieldLeak")
    private static LoadingDialog instance;

    private LoadingDialog(Context context) {
        this.context = context;
    }

    public static LoadingDialog create(Context context) {
        instance = new LoadingDialog(context);
        return instance;
    }

    private void setupDialog() {
        // Dialog wraps the given context in a themed wrapper, so its base context is compared with
        // the context passed in. A different context gets a new Dialog.
        if (dialog == null || ((ContextWrapper) dialog.getContext()).getBaseContext() != context) {
            dialog = new Dialog(context, R.style.dialog_loading);
        }
        dialog.setContentView(R.layout.layout_loading);
        dialog.setOnDismissListener(this);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 判断activity是否存活
     * @param activity activity
     */
    private boolean isActivityValid(Activity activity) {
        if (null == activity) {
            return false;
        } else {
            return !activity.isDestroyed();
        }
    }

    public void dismissDialog() {
        // The cast needs context to be an Activity. Any exception here, a failed cast included, is
        // printed and the dialog stays shown.
        try {
            //判断窗口，防止窗口已经被销毁
            if (dialog != null && isActivityValid((Activity) context)) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        setupDialog();
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the static makes setupDialog create a new Dialog next time rather than reuse
        // the dismissed one.
        LoadingDialog.dialog = null;
        instance = null;
    }
}
