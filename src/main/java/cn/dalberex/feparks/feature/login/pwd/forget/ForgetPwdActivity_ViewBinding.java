/*
 * Wires a ForgetPwdActivity to its layout. The constructor looks up fourteen views under source
 * and stores them in the activity's fields. For the verify link, the show/hide icon, the submit
 * button and the tips text it also attaches a click listener that forwards to onViewClick. Those
 * four views are kept here so unbind can remove their listeners after clearing the activity's
 * fields.
 */
package cn.dalberex.feparks.feature.login.pwd.forget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.CustomToolbar;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what makes a second unbind throw.
   */
  private ForgetPwdActivity target;

  private View viewVerify;

  private View viewShowHidePwd;

  private View viewSubmit;

  private View viewTips;

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the view is absent from
    // source.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mClOne = Utils.findRequiredViewAsType(source, R.id.mClOne, "field 'mClOne'", ConstraintLayout.class);
    target.mLlTwo = Utils.findRequiredViewAsType(source, R.id.mLlTwo, "field 'mLlTwo'", LinearLayout.class);
    target.mTvStepOne = Utils.findRequiredViewAsType(source, R.id.mTvStepOne, "field 'mTvStepOne'", TextView.class);
    target.mTvStepTwo = Utils.findRequiredViewAsType(source, R.id.mTvStepTwo, "field 'mTvStepTwo'", TextView.class);
    // Bound without a type cast because the field is declared as a plain View.
    target.mViewStepTwo = Utils.findRequiredView(source, R.id.mViewStepTwo, "field 'mViewStepTwo'");
    // The phone field is bound to the R.id.mEtAccount id, not to an id named after the field.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtAccount, "field 'mEtPhone'", CustomEditText.class);
    target.mEtVerify = Utils.findRequiredViewAsType(source, R.id.mEtVerify, "field 'mEtVerify'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.mTvVerify, "field 'mTvVerify' and method 'onViewClick'");
    target.mTvVerify = Utils.castView(view, R.id.mTvVerify, "field 'mTvVerify'", TextView.class);
    this.viewVerify = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled, so one quick double tap does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mEtPwdOne = Utils.findRequiredViewAsType(source, R.id.mEtPwdOne, "field 'mEtPwdOne'", CustomEditText.class);
    target.mEtPwdTwo = Utils.findRequiredViewAsType(source, R.id.mEtPwdTwo, "field 'mEtPwdTwo'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.mIvHideShowPwdOne, "field 'mIvHideShowPwdOne' and method 'onViewClick'");
    target.mIvHideShowPwdOne = Utils.castView(view, R.id.mIvHideShowPwdOne, "field 'mIvHideShowPwdOne'", ImageView.class);
    this.viewShowHidePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnSubmit, "field 'mBtnSubmit' and method 'onViewClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.mBtnSubmit, "field 'mBtnSubmit'", Button.class);
    this.viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvTips, "field 'mTvTips' and method 'onViewClick'");
    target.mTvTips = Utils.castView(view, R.id.mTvTips, "field 'mTvTips'", TextView.class);
    this.viewTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first means any later unbind call fails at the null check above.
    ForgetPwdActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolbar = null;
    target.mClOne = null;
    target.mLlTwo = null;
    target.mTvStepOne = null;
    target.mTvStepTwo = null;
    target.mViewStepTwo = null;
    target.mEtPhone = null;
    target.mEtVerify = null;
    target.mTvVerify = null;
    target.mEtPwdOne = null;
    target.mEtPwdTwo = null;
    target.mIvHideShowPwdOne = null;
    target.mBtnSubmit = null;
    target.mTvTips = null;

    // Each listener holds the target passed to the constructor, so removing them releases that
    // reference from the four views.
    this.viewVerify.setOnClickListener(null);
    this.viewVerify = null;
    this.viewShowHidePwd.setOnClickListener(null);
    this.viewShowHidePwd = null;
    this.viewSubmit.setOnClickListener(null);
    this.viewSubmit = null;
    this.viewTips.setOnClickListener(null);
    this.viewTips = null;
  }
}
