/*
 * Links MoreFunctionActivity's view fields to the views with matching IDs under the source view,
 * and sends clicks on the edit text and on the expand icon to onViewClick through debouncing
 * listeners. unbind clears those fields and listeners and may be called only once.
 */
package cn.dalberex.feparks.feature.index.more;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreFunctionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second call fail.
   */
  private MoreFunctionActivity target;

  /**
   * Keeps the tv_edit view so unbind can remove its click listener.
   */
  private View view2131297128;

  /**
   * Keeps the iv_expand view so unbind can remove its click listener.
   */
  private View view2131296707;

  public MoreFunctionActivity_ViewBinding(final MoreFunctionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the ID is missing from the layout.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRvMyFunctionSmall = Utils.findRequiredViewAsType(source, R.id.rv_my_function_small, "field 'mRvMyFunctionSmall'", RecyclerView.class);
    // tv_edit is needed both as a field and as a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClick'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    view2131297128 = view;
    // The debouncing listener drops repeated taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRvMyFunction = Utils.findRequiredViewAsType(source, R.id.rv_my_function, "field 'mRvMyFunction'", RecyclerView.class);
    target.mRvAllFunction = Utils.findRequiredViewAsType(source, R.id.rv_all_function, "field 'mRvAllFunction'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_expand, "method 'onViewClick'");
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreFunctionActivity target = this.target;

    // A second unbind fails here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMvLoad = null;
    target.mRefresh = null;
    target.mRvMyFunctionSmall = null;
    target.mTvEdit = null;
    target.mRvMyFunction = null;
    target.mRvAllFunction = null;

    // Removing the listeners lets the views stop holding the activity through their anonymous
    // classes.
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
  }
}
