/*
 * Links each annotated field of the device-add screen to its view in the root view. It also sends
 * clicks on the area text through a debouncing listener to onViewClicks. unbind nulls those
 * fields, detaches the click listener and may succeed only once.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.webview.utils.WebProgress;
import cn.dalberex.feparks.feature.webview.utils.X5WebView;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

public class ModeDeviceAddActivity_ViewBinding implements Unbinder {
  private ModeDeviceAddActivity target;

  /**
   * Keeps the clicked view so unbind can remove its listener after the field on the target is
   * cleared.
   */
  private View view2131297020;

  public ModeDeviceAddActivity_ViewBinding(final ModeDeviceAddActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is cast separately for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_select_area, "field 'mTvSelectArea' and method 'onViewClicks'");
    target.mTvSelectArea = Utils.castView(view, R.id.tv_select_area, "field 'mTvSelectArea'", TextView.class);
    view2131297020 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicks(v);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", X5WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'mProgressBar'", WebProgress.class);
  }

  @Override
  public void unbind() {
    ModeDeviceAddActivity target = this.target;
    // Calling unbind again throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mToolbar = null;
    target.mMvLoad = null;
    target.mTvSelectNum = null;
    target.mTvSelectArea = null;
    target.mRv = null;
    target.mWebView = null;
    target.mProgressBar = null;
    // Removing the listener stops the view from holding the activity through the anonymous
    // handler.
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
  }
}
