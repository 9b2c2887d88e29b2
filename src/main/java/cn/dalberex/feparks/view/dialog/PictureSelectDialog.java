/*
 * Bottom sheet offering camera, album or cancel, with an optional title. The title switches to
 * left alignment when its text is at least as wide as the view. Camera and album dismiss first and
 * then call the listener.
 */
package cn.dalberex.feparks.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.dialog.base.BaseDasBottomDialog;

public class PictureSelectDialog extends BaseDasBottomDialog {
    private PictureSelectListener listener;
    private TextView titleView;

    public PictureSelectDialog(Context context) {
        super(context);
    }

    /**
     * The camera and album handlers use the listener without a null check, so setListener must
     * come before either tap.
     */
    private void bindClicks() {
        TextView cameraBtn = findViewById(R.id.qstv_confirm);
        TextView albumBtn = findViewById(R.id.qstv_album);
        TextView cancelBtn = findViewById(R.id.qstv_cancel);
        cameraBtn.setOnClickListener(v -> {
            dismiss();
            listener.onCameraSelected();
        });
        albumBtn.setOnClickListener(v -> {
            dismiss();
            listener.onAlbumSelected();
        });
        cancelBtn.setOnClickListener(v -> dismiss());
    }

    private void alignLeftIfWide(TextView textView) {
        // Removes itself first, so it runs only once, on the first layout pass. It compares the
        // painted text width with the view width: 320 px of text in a 300 px view switches to
        // left, vertically centred gravity, while shorter text keeps the layout's gravity.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                textView.getHeight();
                double measuredWidth = textView.getWidth();
                double textWidth = textView.getPaint().measureText(textView.getText().toString());
                if (textWidth >= measuredWidth) {
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }
        });
    }

    public void setListener(PictureSelectListener listener) {
        this.listener = listener;
    }

    /**
     * titleView is assigned in onCreate, so call this only after the dialog has been shown.
     */
    public void showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture_select);
        bindClicks();
        titleView = findViewById(R.id.qstv_title);
        alignLeftIfWide(titleView);
    }

    public interface PictureSelectListener {
        void onCameraSelected();

        void onAlbumSelected();
    }
}
