/*
 * Plain dialog showing the face upload sample layout; both the back icon and the cancel button
 * simply dismiss it.
 */
package cn.dalberex.feparks.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.dalberex.feparks.R;

public class FaceUploadDemoDialog extends Dialog {

    /**
     * A theme id of 0 makes Dialog fall back to the default dialog theme of the context.
     */
    public FaceUploadDemoDialog(Context context) {
        this(context, 0);
    }

    public FaceUploadDemoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_face_upload_demo);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
