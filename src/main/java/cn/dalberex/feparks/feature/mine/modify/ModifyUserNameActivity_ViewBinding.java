/*
 * Butterknife binding for ModifyUserNameActivity. The constructor finds the toolbar and the name
 * field in the given root view and assigns them to the activity's fields. unbind clears those
 * fields once, and later calls return early because target is already null.
 */
package cn.dalberex.feparks.feature.mine.modify;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.CustomToolbar;

import cn.dalberex.feparks.R;

public class ModifyUserNameActivity_ViewBinding implements Unbinder {
  private ModifyUserNameActivity target;

  public ModifyUserNameActivity_ViewBinding(ModifyUserNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mEtName = Utils.findRequiredViewAsType(source, cn.dalberex.feparks.R.id.et_name, "field 'mEtName'", CustomEditText.class);
  }

  @Override
  public void unbind() {
    ModifyUserNameActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;
    target.mToolbar = null;
    target.mEtName = null;
  }
}
