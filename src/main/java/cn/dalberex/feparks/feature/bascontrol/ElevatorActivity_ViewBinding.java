/*
 * Binds the toolbar view of an ElevatorActivity layout into its mToolbar field and clears that
 * field on unbind.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomToolbar;

public class ElevatorActivity_ViewBinding implements Unbinder {
  private ElevatorActivity target;

  public ElevatorActivity_ViewBinding(ElevatorActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
  }

  @Override
  public void unbind() {
    ElevatorActivity target = this.target;
    // The stored target doubles as a flag: unbind nulls it, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mToolbar = null;
  }
}
