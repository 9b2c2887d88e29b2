/*
 * A confirm-and-cancel dialog built on BaseDasDialog, with an optional red style that swaps the
 * buttons' backgrounds and text colours. The views exist only after onCreate, so the text setters
 * do nothing until the dialog has been created. After a message is set, a one-shot layout listener
 * compares the text's width with the message view's width and switches to start alignment when the
 * text does not fit. Each button closes the dialog and then calls the matching ConfirmListener
 * method.
 */
package cn.dalberex.feparks.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.dialog.base.BaseDasDialog;

/**
 * 通用dialog
 */
public class DasConfirmDialog extends BaseDasDialog {

    public DasConfirmDialog(@NonNull Context context) {
        this(context, false);
    }

    /**
     * 是否是红色按钮
     */
    public DasConfirmDialog(@NonNull Context context, boolean redStyle) {
        super(context);
        this.context = context;
        this.redStyle = redStyle;
    }

    private Context context;

    private TextView messageView;

    private TextView cancelButton;

    private TextView confirmButton;

    /**
     * Chosen at construction and applied once, in onCreate.
     */
    private boolean redStyle;

    // 文字超出控件宽度时改为靠左对齐
    private void alignTextStartIfWide(TextView textView) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the check runs once, on the first layout
                // after the text is set.
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int viewHeight = textView.getHeight();
                double viewWidth = textView.getWidth();
                // measureText measures the whole string as one line, so a message that wraps
                // counts as wide. Example: a 600px view with text measuring 750px switches to
                // start alignment, while 400px text keeps the layout's own gravity.
                double textWidth = textView.getPaint().measureText(textView.getText().toString());

                if (textWidth >= viewWidth) {
                    textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            }
        });
    }

    public void setMessage(String str) {
        // Ignored before onCreate, since messageView is still null.
        if (messageView != null) {
            messageView.setText(str);
            alignTextStartIfWide(messageView);
        }
    }

    public void setConfirmText(String str) {
        if (confirmButton != null)
            confirmButton.setText(str);
    }

    public void setCancelText(String str) {
        if (cancelButton != null)
            cancelButton.setText(str);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(context)
                .inflate(R.layout.dialog_das_confirm, null);
        setContentView(root);

        messageView = root.findViewById(R.id.tv_content);
        confirmButton = root.findViewById(R.id.tv_right);
        cancelButton = root.findViewById(R.id.tv_left);

        // 如果是红色
        if (redStyle) {
            // Colours change only for the red style; otherwise the layout's own appearance stays.
            confirmButton.setBackgroundResource(R.drawable.bg_dialog_button_red);
            confirmButton.setTextColor(context.getResources().getColor(R.color.tab_text_selected));
            cancelButton.setBackgroundResource(R.drawable.bg_dialog_button_blue);
            cancelButton.setTextColor(context.getResources().getColor(R.color.color_status_bar));
        }

        confirmButton.setOnClickListener(v -> {
            // Without a listener a click neither dismisses nor reports anything. With one, the
            // dialog is dismissed before the callback runs.
            if (listener != null) {
                dismiss();
                listener.onConfirm();
            }
        });

        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onCancel();
            }
        });
    }

    private ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    //回调
    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
