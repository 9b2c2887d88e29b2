/*
 * Looks up the four required child views of a SearchMessageActivity layout from a root view and
 * stores them in the activity's fields, then sets those fields back to null on unbind. The
 * constructor needs the layout in place before it runs, and unbind can be called only once for
 * each binding.
 */
package cn.dalberex.feparks.feature.message.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchMessageActivity_ViewBinding implements Unbinder {
  private SearchMessageActivity target;

  public SearchMessageActivity_ViewBinding(SearchMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type, so a layout mismatch shows up as soon as the screen binds.
    target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", CustomEditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchMessageActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMvLoad = null;
    target.mRefresh = null;
    target.mEtSearch = null;
    target.mRv = null;
  }
}
