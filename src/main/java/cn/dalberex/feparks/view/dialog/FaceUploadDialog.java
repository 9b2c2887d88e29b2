/*
 * Shows a face upload dialog that touching outside cannot close, and reports the user's choice to
 * a FaceUploadListener. onCreate inflates the layout, binds the views to fields and then attaches
 * click handlers, in that order because the handlers are set on those fields. The back arrow only
 * dismisses, the reset button dismisses and calls reset(), and the cancel and confirm buttons both
 * dismiss and call cancel().
 */
package cn.dalberex.feparks.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalberex.feparks.R;

public class FaceUploadDialog extends Dialog {

    private ImageView backView;
    private Button cancelButton;
    private Button resetButton;
    private Button confirmButton;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView hintText;
    private TextView tipText;
    private FaceUploadListener callback;

    public interface FaceUploadListener {
        void reset();
        void cancel();
    }

    public FaceUploadDialog(Context context) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public FaceUploadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Read when a button is clicked, so it must be set before the cancel, reset or confirm buttons
     * are pressed; the back arrow does not use it.
     */
    public void setListener(FaceUploadListener listener) {
        this.callback = listener;
    }

    private void bindViews() {
        backView = findViewById(R.id.iv_back);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);
        resetButton = findViewById(R.id.btn_reset);
        leftImage = findViewById(R.id.iv_left);
        rightImage = findViewById(R.id.iv_right);
        titleText = findViewById(R.id.tv_face_title);
        subtitleText = findViewById(R.id.tv_title);
        hintText = findViewById(R.id.tv_hint);
        tipText = findViewById(R.id.tv_tips);
    }

    private void bindListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the callback, so the dialog is already closing when the
                // listener runs.
                dismiss();
                callback.cancel();
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.reset();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reports the same cancel() event as the cancel button, so the listener
                // cannot tell the two apart.
                dismiss();
                callback.cancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_face_upload);
        // Only outside touches are blocked; the back key still cancels through Dialog's default
        // cancelable setting.
        setCanceledOnTouchOutside(false);
        bindViews();
        bindListeners();
    }
}
