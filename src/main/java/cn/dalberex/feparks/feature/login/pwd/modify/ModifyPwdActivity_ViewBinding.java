/*
 * Wires ModifyPwdActivity's annotated fields and click handler to views found under the given
 * root. The constructor fills the five view fields and installs debounced click listeners on the
 * submit button and the visibility icon, both forwarding to onViewClick; unbind reverses this
 * once.
 */
package cn.dalberex.feparks.feature.login.pwd.modify;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.CustomToolbar;

import cn.dalberex.feparks.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {

    private ModifyPwdActivity target;

    /**
     * Kept so unbind can remove the click listener that the constructor set on this view.
     */
    private View hideShowPwdOneView;
    private View submitView;

    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws with the quoted field description if the id is missing or
        // the view has the wrong type, so a layout mismatch shows up at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mEtPwdOne = Utils.findRequiredViewAsType(source, R.id.et_pwd_one, "field 'mEtPwdOne'", CustomEditText.class);
        target.mEtPwdTwo = Utils.findRequiredViewAsType(source, R.id.et_pwd_two, "field 'mEtPwdTwo'", CustomEditText.class);

        View hideShowPwdOneView = Utils.findRequiredView(source, R.id.iv_hide_show_pwd_one, "field 'mIvHideShowPwdOne' and method 'onViewClick'");
        target.mIvHideShowPwdOne = Utils.castView(hideShowPwdOneView, R.id.iv_hide_show_pwd_one, "field 'mIvHideShowPwdOne'", ImageView.class);
        this.hideShowPwdOneView = hideShowPwdOneView;
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still
        // pending, so a fast double tap reaches onViewClick once.
        hideShowPwdOneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        View submitBtnView = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClick'");
        target.mBtnSubmit = Utils.castView(submitBtnView, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        this.submitView = submitBtnView;
        submitBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first one sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mEtPwdOne = null;
        target.mEtPwdTwo = null;
        target.mIvHideShowPwdOne = null;
        target.mBtnSubmit = null;
        hideShowPwdOneView.setOnClickListener(null);
        hideShowPwdOneView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
