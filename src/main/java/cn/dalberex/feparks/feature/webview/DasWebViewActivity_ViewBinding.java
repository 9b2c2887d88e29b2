/*
 * Looks up the toolbar, progress bar and web view in a DasWebViewActivity's view tree, assigns
 * them to the activity's fields, and clears those fields again on unbind.
 */
package cn.dalberex.feparks.feature.webview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.feature.webview.utils.WebProgress;
import cn.dalberex.feparks.feature.webview.utils.X5WebView;
import cn.dalberex.feparks.view.CustomToolbar;


public class DasWebViewActivity_ViewBinding implements Unbinder {
  private DasWebViewActivity target;

  public DasWebViewActivity_ViewBinding(DasWebViewActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and have the given class; the quoted field name goes
    // into the error raised when it does not.
    target.mToolbar = Utils.findRequiredViewAsType(source, cn.dalberex.feparks.R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, cn.dalberex.feparks.R.id.progress_bar, "field 'mProgressBar'", WebProgress.class);
    target.mWebView = Utils.findRequiredViewAsType(source, cn.dalberex.feparks.R.id.webview, "field 'mWebView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    DasWebViewActivity target = this.target;
    // Nulling the target before clearing the fields turns a second unbind call into a no-op
    // instead of touching the activity again.
    this.target = null;
    if (target != null) {
      target.mToolbar = null;
      target.mProgressBar = null;
      target.mWebView = null;
    }
  }

}
