/*
 * Connects ModeDeviceEditActivity to its inflated layout. The constructor looks up the toolbar and
 * the list by id into the activity's fields, and it sends clicks on tv_add and btn_confirm through
 * debouncing listeners to onViewClicks. unbind reverses all of this.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.view.CustomToolbar;

import cn.dalberex.feparks.R;

public class ModeDeviceEditActivity_ViewBinding implements Unbinder {
  private ModeDeviceEditActivity target;

  /**
   * Both clickable views are kept so that unbind can remove their listeners.
   */
  private View addView;

  private View confirmView;

  public ModeDeviceEditActivity_ViewBinding(final ModeDeviceEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRv = Utils.findRequiredViewAsType(source, cn.dalberex.feparks.R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, cn.dalberex.feparks.R.id.tv_add, "method 'onViewClicks'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicks(v);
      }
    });
    view = Utils.findRequiredView(source, cn.dalberex.feparks.R.id.btn_confirm, "method 'onViewClicks'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModeDeviceEditActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRv = null;

    addView.setOnClickListener(null);
    addView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
