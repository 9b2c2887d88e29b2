/*
 * Butter Knife view binding for ModeModifyActivity. The constructor looks up six required views in
 * source by resource id and stores each, cast to its type, in a field of the activity. unbind
 * clears the same fields, so the activity must not touch them after unbinding.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.MediumBoldTextView;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

public class ModeModifyActivity_ViewBinding implements Unbinder {
  private ModeModifyActivity target;

  /**
   * Butter Knife fails at once if an id is missing from source or has the wrong type, and the
   * quoted field description goes into that error.
   */
  public ModeModifyActivity_ViewBinding(ModeModifyActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvDeviceList = Utils.findRequiredViewAsType(source, R.id.tv_device_list, "field 'mTvDeviceList'", MediumBoldTextView.class);
    target.mRvMode = Utils.findRequiredViewAsType(source, R.id.rv_mode, "field 'mRvMode'", RecyclerView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
  }

  @Override
  public void unbind() {
    ModeModifyActivity target = this.target;
    // A second unbind returns here and changes nothing, because target is cleared on the first
    // call.
    if (target == null) {
      return;
    }
    // Cleared before the fields so the binder no longer holds the activity.
    this.target = null;

    target.mToolbar = null;
    target.mMvLoad = null;
    target.mEtName = null;
    target.mTvDeviceList = null;
    target.mRvMode = null;
    target.mBtnSave = null;
  }
}
