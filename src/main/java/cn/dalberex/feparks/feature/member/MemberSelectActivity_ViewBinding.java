/*
 * Attaches MemberSelectActivity's toolbar, loading container, list, index bar, side-bar label,
 * search box, count label and arrow image to their layout views. It also routes taps on the count
 * row and the confirm button to the single onViewClick method. The constructor assigns all eight
 * fields first, then the two listeners. unbind reverses this, clearing the fields and detaching
 * both listeners, and throws if the bindings were already cleared.
 */
package cn.dalberex.feparks.feature.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.member.indexlib.IndexBar.widget.IndexBar;
import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

public class MemberSelectActivity_ViewBinding implements Unbinder {
  private MemberSelectActivity target;

  /**
   * Kept only for unbind: the count row and the confirm button have no fields, yet their listeners
   * must be removed.
   */
  private View viewSelectNum;

  private View viewConfirm;

  public MemberSelectActivity_ViewBinding(final MemberSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRv'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBar = Utils.findRequiredViewAsType(source, R.id.tv_side_bar, "field 'mTvSideBar'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", CustomEditText.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    // mIvArrowUp is bound as a field only; taps on it are not wired here.
    target.mIvArrowUp = Utils.findRequiredViewAsType(source, R.id.iv_arrow_up, "field 'mIvArrowUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_num, "method 'onViewClick'");
    viewSelectNum = view;
    // Both click targets share onViewClick, which must tell them apart by view id. Debouncing
    // ignores a click delivered before the previous one is cleared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mToolbar = null;
    target.mMvLoad = null;
    target.mRv = null;
    target.mIndexBar = null;
    target.mTvSideBar = null;
    target.mEtSearch = null;
    target.mTvSelectNum = null;
    target.mIvArrowUp = null;

    viewSelectNum.setOnClickListener(null);
    viewSelectNum = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
