/*
 * Fills DasScanActivity's toolbar, scanner view and flash-light label from views found by id.
 * Clicks on the label are routed to the activity's onViewClick. The label view is also kept in
 * flashLightView so that unbind can detach the listener, and unbind may be called only once.
 */
package cn.dalberex.feparks.feature.scan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.dalberex.feparks.view.CustomToolbar;

import cn.dalberex.feparks.R;

public class DasScanActivity_ViewBinding implements Unbinder {
  private DasScanActivity target;

  private View flashLightView;

  public DasScanActivity_ViewBinding(final DasScanActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mZXIngView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXIngView'", ZXingView.class);
    // The lookup and the cast are done as separate steps so the view can serve both as the field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_flash_light, "field 'mTvFlashLight' and method 'onViewClick'");
    target.mTvFlashLight = Utils.castView(view, R.id.tv_flash_light, "field 'mTvFlashLight'", TextView.class);
    flashLightView = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap does not call
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  

  @Override
  public void unbind() {
    DasScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mToolbar = null;
    target.mZXIngView = null;
    target.mTvFlashLight = null;
    // Detaching the listener drops the anonymous class's reference to the activity before the
    // field is cleared.
    flashLightView.setOnClickListener(null);
    flashLightView = null;
  }
}
