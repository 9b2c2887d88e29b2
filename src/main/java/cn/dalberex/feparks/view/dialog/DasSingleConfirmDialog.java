/*
 * A single-button dialog on BaseDasDialog showing a message and one confirm button, which can
 * optionally be restyled with the blue background and status-bar text colour. The views exist only
 * after onCreate, so setMessage is ignored before then. A one-shot layout check switches the
 * message to start alignment when its one-line width reaches the view width. The button dismisses
 * the dialog and then calls SingleConfirmListener.onConfirm.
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
 * 通用dialog 仅含有一个按钮
 */
public class DasSingleConfirmDialog extends BaseDasDialog {

    public DasSingleConfirmDialog(@NonNull Context context) {
        this(context, false);
    }

    public DasSingleConfirmDialog(@NonNull Context context, boolean singleStyle) {
        super(context);
        this.context = context;
        this.singleStyle = singleStyle;
    }

    private Context context;

    private TextView messageView;

    private TextView confirmButton;

    /**
     * Set at construction; when true, onCreate applies the blue button background and text colour.
     */
    private boolean singleStyle;

    // 文字超出控件宽度时改为靠左对齐
    private void alignTextStartIfWide(TextView textView) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener here makes the width check run only on the first layout
                // after setMessage.
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int viewHeight = textView.getHeight();
                double viewWidth = textView.getWidth();
                double textWidth = textView.getPaint().measureText(textView.getText().toString());

                // Equal widths also count as too wide, so text that exactly fills the view is
                // start aligned.
                if (textWidth >= viewWidth) {
                    textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            }
        });
    }

    public void setMessage(String str) {
        // messageView is null until onCreate, so earlier calls are dropped.
        if (messageView != null) {
            messageView.setText(str);
            alignTextStartIfWide(messageView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(context)
                .inflate(R.layout.dialog_das_single_confirm, null);
        setContentView(root);

        messageView = root.findViewById(R.id.tv_content);
        confirmButton = root.findViewById(R.id.tv_sure);

        if (singleStyle) {
            confirmButton.setBackgroundResource(R.drawable.bg_dialog_button_blue);
            confirmButton.setTextColor(context.getResources().getColor(R.color.color_status_bar));
        }

        confirmButton.setOnClickListener(v -> {
            // With no listener set, the button leaves the dialog open.
            if (listener != null) {
                dismiss();
                listener.onConfirm();
            }
        });
    }

    private SingleConfirmListener listener;

    public void setListener(SingleConfirmListener listener) {
        this.listener = listener;
    }

    //回调
    public interface SingleConfirmListener {
        void onConfirm();
    }
}
