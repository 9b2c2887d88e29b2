/*
 * Loading dialog with its own style and layout; back can cancel it, but touching outside cannot.
 */
package cn.dalberex.feparks.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.dalberex.feparks.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }
}
