/*
 * Wires a CheckPwdActivity to its layout. The constructor looks up the toolbar, account field,
 * show/hide icon and submit button under source and stores them in the activity's fields. Clicks
 * on the icon and the button go to the activity's onViewClick. unbind reverses all of this, and it
 * may run only once.
 */
package cn.dalberex.feparks.feature.login.pwd.check;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.CustomToolbar;

public class CheckPwdActivity_ViewBinding implements Unbinder {
  private CheckPwdActivity target;

  private View viewShowHide;

  private View viewSubmit;

  public CheckPwdActivity_ViewBinding(final CheckPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.mEtAccount, "field 'mEtAccount'", CustomEditText.class);
    // This is looked up as a plain View first, so the same reference can be cast into the field
    // and also kept here for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.mIvShowHide, "field 'mIvShowHide' and method 'onViewClick'");
    target.mIvShowHide = Utils.castView(view, R.id.mIvShowHide, "field 'mIvShowHide'", ImageView.class);
    this.viewShowHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnSubmit, "method 'onViewClick'");
    this.viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckPwdActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings are never cleared twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolbar = null;
    target.mEtAccount = null;
    target.mIvShowHide = null;

    // The listeners hold the target passed to the constructor, so removing them releases that last
    // reference.
    this.viewShowHide.setOnClickListener(null);
    this.viewShowHide = null;
    this.viewSubmit.setOnClickListener(null);
    this.viewSubmit = null;
  }
}
