/*
 * Binds RegisterActivity's view fields and routes clicks from four views to its onViewClick.
 * tv_verify and btn_submit are stored in fields and also get listeners, while tv_agree and
 * tv_agreement only get listeners and have no field on the activity. Every listener is debounced,
 * and every stored view is released in unbind.
 */
package cn.dalberex.feparks.feature.login.register;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.CustomToolbar;

import cn.dalberex.feparks.R;

public class RegisterActivity_ViewBinding implements Unbinder {

    private RegisterActivity target;

    /**
     * Held only so unbind can detach the click listeners; there is one such field per clickable
     * view.
     */
    private View verifyView;
    private View submitView;
    private View agreementCheckView;
    private View agreementLinkView;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", CustomEditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", CustomEditText.class);

        // findRequiredView followed by castView lets one lookup serve both the mTvVerify field and
        // the click listener; a missing or wrongly typed view throws with the quoted description.
        View verifyBtnView = Utils.findRequiredView(source, R.id.tv_verify, "field 'mTvVerify' and method 'onViewClick'");
        target.mTvVerify = Utils.castView(verifyBtnView, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
        this.verifyView = verifyBtnView;
        verifyBtnView.setOnClickListener(new DebouncingOnClickListener() {
            // Forwards to the same onViewClick as the other three views; the activity tells them
            // apart by view id.
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", AppCompatCheckBox.class);
        View submitBtnView = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClick'");
        target.mBtnSubmit = Utils.castView(submitBtnView, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        this.submitView = submitBtnView;
        submitBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // tv_agree has no field, so the description used in the lookup error names only the
        // method.
        View agreementCheckView = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClick'");
        this.agreementCheckView = agreementCheckView;
        agreementCheckView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        View agreementLinkView = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClick'");
        this.agreementLinkView = agreementLinkView;
        agreementLinkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Throws on a second call, because target is set to null below on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mEtAccount = null;
        target.mEtPwd = null;
        target.mTvVerify = null;
        target.mCb = null;
        target.mBtnSubmit = null;
        // Listeners are cleared before the views are dropped, so the views no longer hold the
        // anonymous listeners, which capture the activity as target.
        verifyView.setOnClickListener(null);
        verifyView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        agreementCheckView.setOnClickListener(null);
        agreementCheckView = null;
        agreementLinkView.setOnClickListener(null);
        agreementLinkView = null;
    }
}
