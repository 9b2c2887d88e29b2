/*
 * Connects ModeEditListActivity to its inflated layout by looking up the toolbar, refresh layout,
 * status view, the two count labels and the list by id into the activity's fields, and unbind
 * clears them again. No click handlers are attached here, so the activity sets its own listeners.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import cn.dalberex.feparks.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ModeEditListActivity_ViewBinding implements Unbinder {
  private ModeEditListActivity target;

  public ModeEditListActivity_ViewBinding(ModeEditListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has
    // another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, cn.dalberex.feparks.R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMvLoad = Utils.findRequiredViewAsType(source, cn.dalberex.feparks.R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
    target.mTvApplyNum = Utils.findRequiredViewAsType(source, cn.dalberex.feparks.R.id.tv_apply_num, "field 'mTvApplyNum'", TextView.class);
    target.mTvLimitNum = Utils.findRequiredViewAsType(source, cn.dalberex.feparks.R.id.tv_limit_num, "field 'mTvLimitNum'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, cn.dalberex.feparks.R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModeEditListActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRefresh = null;
    target.mMvLoad = null;
    target.mTvApplyNum = null;
    target.mTvLimitNum = null;
    target.mRv = null;
  }
}
