/*
 * Connects a BindPhoneActivity to the views in a given root view, and sends their clicks back to
 * the activity. The constructor looks up each required view by id, casts it and stores it in the
 * activity's fields. It gives four of these views click listeners that all call
 * target.onViewClick. unbind must run at most once after construction: it clears the activity's
 * fields, removes the listeners and drops the references held here.
 */
package cn.dalberex.feparks.feature.mine.bindphone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomToolbar;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which is how a repeated unbind call is detected.
   */
  private BindPhoneActivity target;

  /**
   * Holds the account delete icon, and the three fields below hold the other clickable views, so
   * that unbind can remove their listeners without looking them up again.
   */
  private View view2131296607;

  private View view2131296608;

  private View view2131297144;

  private View view2131296391;

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    // The view is fetched untyped first because it has two roles: it is cast into the activity's
    // field and also kept here to receive a listener.
    view = Utils.findRequiredView(source, R.id.iv_account_del, "field 'mIvAccountDel' and method 'onViewClick'");
    target.mIvAccountDel = Utils.castView(view, R.id.iv_account_del, "field 'mIvAccountDel'", ImageView.class);
    view2131296607 = view;
    // Every clickable view forwards to the same target.onViewClick, so the activity must tell them
    // apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_del, "field 'mIvPwdDel' and method 'onViewClick'");
    target.mIvPwdDel = Utils.castView(view, R.id.iv_pwd_del, "field 'mIvPwdDel'", ImageView.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'mTvVerify' and method 'onViewClick'");
    target.mTvVerify = Utils.castView(view, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtAccount = null;
    target.mIvAccountDel = null;
    target.mEtPwd = null;
    target.mIvPwdDel = null;
    target.mTvVerify = null;
    target.mBtnSubmit = null;

    // The anonymous listeners capture the activity through the final constructor parameter, so
    // removing them here releases that reference along with the stored fields.
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
