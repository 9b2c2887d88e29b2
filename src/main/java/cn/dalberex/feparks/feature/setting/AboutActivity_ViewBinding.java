/*
 * Binds an AboutActivity's views. The constructor looks up the toolbar, the version text, the
 * radio group and four radio buttons from the given root view and stores them in the activity's
 * fields. It then routes taps on the check-update text and the version row to the activity's
 * onViewClick. The two click views are kept here so that unbind can detach their listeners. unbind
 * may be called only once, and after it the activity's bound fields are null.
 */
package cn.dalberex.feparks.feature.setting;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomToolbar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity activity;
  private View checkUpdateView;
  private View versionView;

  public AboutActivity_ViewBinding(final AboutActivity target, View view) {
    this.activity = target;

    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(view, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    target.mRg = Utils.findRequiredViewAsType(view, R.id.rg, "field 'mRg'", RadioGroup.class);
    target.mRbRelease = Utils.findRequiredViewAsType(view, R.id.rb_release, "field 'mRbRelease'", AppCompatRadioButton.class);
    target.mRbTest = Utils.findRequiredViewAsType(view, R.id.rb_test, "field 'mRbTest'", AppCompatRadioButton.class);
    target.mRbDebug = Utils.findRequiredViewAsType(view, R.id.rb_debug, "field 'mRbDebug'", AppCompatRadioButton.class);
    target.mRbPreRelease = Utils.findRequiredViewAsType(view, R.id.rb_pre_release, "field 'mRbPreRelease'", AppCompatRadioButton.class);
    // A required lookup throws if the id is missing from the layout; the quoted text only names
    // the member in that error.
    checkUpdateView = Utils.findRequiredView(view, R.id.tv_check_update, "method 'onViewClick'");
    // The debouncing listener drops rapid repeated taps, so a quick double tap does not run
    // onViewClick twice.
    checkUpdateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    versionView = Utils.findRequiredView(view, R.id.ll_version, "method 'onViewClick'");
    versionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.activity;
    // A second unbind fails here because the first call already nulled the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.mToolbar = null;
    target.mTvVersionName = null;
    target.mRg = null;
    target.mRbRelease = null;
    target.mRbTest = null;
    target.mRbDebug = null;
    target.mRbPreRelease = null;
    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // activity.
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    versionView.setOnClickListener(null);
    versionView = null;
  }
}
