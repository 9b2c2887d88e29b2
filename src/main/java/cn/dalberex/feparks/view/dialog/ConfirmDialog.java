package cn.dalberex.feparks.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
                .inflate(2131492961, null);
        setContentView(root);

        titleView = root.findViewById(2131297246);
        messageView = root.findViewById(2131297115);
        cancelButton = root.findViewById(2131297107);
        divider = root.findViewById(2131297303);
        confirmButton = root.findViewById(2131297235);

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
