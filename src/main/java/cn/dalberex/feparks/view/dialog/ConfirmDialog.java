/*
 * A two-button confirmation dialog with a title, a message, a cancel button and a confirm button,
 * built from a layout when the dialog is created. Its text setters take effect only after onCreate
 * has found the views, so they do nothing until the dialog has been created. The buttons forward
 * clicks to the ConfirmListener and do not dismiss the dialog themselves. The listener can be set
 * at any time because it is read on each click.
 */
package cn.dalberex.feparks.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.MediumBoldTextView;

/**
 * 通用dialog
 */
public class ConfirmDialog extends Dialog {
    private Context context;
    private MediumBoldTextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView confirmButton;
    private View divider;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public void setCancelText(String str) {
        // cancelButton is null until onCreate runs, so calls before that are ignored.
        if (cancelButton != null)
            cancelButton.setText(str);
    }

    public void setMessage(String str) {
        if (messageView != null)
            messageView.setText(str);
    }

    public void setConfirmText(String str) {
        if (confirmButton != null)
            confirmButton.setText(str);
    }

    public void setDialogTitle(String str) {
        if (titleView != null)
            titleView.setText(str);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(context)
                .inflate(R.layout.dialog_confirm, null);
        setContentView(root);

        titleView = root.findViewById(R.id.tv_title);
        messageView = root.findViewById(R.id.tv_content);
        cancelButton = root.findViewById(R.id.tv_cancel);
        divider = root.findViewById(R.id.view_line);
        confirmButton = root.findViewById(R.id.tv_sure);

        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    /**
     * If left null, button clicks do nothing at all, not even closing the dialog.
     */
    private ConfirmDialog.ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    //回调
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
