// Stand-in for Android-PickerView 4.1 (not served by any registry here): only the members FE Parks calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import cn.dalberex.feparks.R;

/**
 * A picker shown as a dialog at the bottom of the screen: a bar with cancel, title and confirm, above the wheels.
 * The buttons are tagged "cancel" / "submit" as in the library.
 */
public class BasePickerView {

    protected static final String TAG_SUBMIT = "submit";
    protected static final String TAG_CANCEL = "cancel";

    protected final Context context;
    protected final PickerOptions mPickerOptions;
    protected View contentContainer;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions pickerOptions) {
        this.context = pickerOptions.context;
        this.mPickerOptions = pickerOptions;
    }

    protected View initViews(int layoutRes, View.OnClickListener clickListener) {
        contentContainer = LayoutInflater.from(context).inflate(layoutRes, null, false);
        View btnSubmit = contentContainer.findViewById(R.id.btnSubmit);
        View btnCancel = contentContainer.findViewById(R.id.btnCancel);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        TextView tvTitle = contentContainer.findViewById(R.id.tvTitle);
        tvTitle.setText(mPickerOptions.textContentTitle == null ? "" : mPickerOptions.textContentTitle);

        // Always shows in a Dialog here. By default the library adds the picker to the activity's
        // decor view with slide animations and uses a dialog only when set up as one.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(mPickerOptions.cancelable);
        mDialog.setContentView(contentContainer);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return contentContainer;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }
}
