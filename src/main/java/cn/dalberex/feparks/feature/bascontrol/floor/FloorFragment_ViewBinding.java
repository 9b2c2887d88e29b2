/*
 * Binds a FloorFragment to views found under a root view. It looks up required views by id, stores
 * some in the fragment's fields and sends clicks on five views to the fragment's onViewClick. The
 * constructor must run before unbind, and unbind may run only once, after which the bound fields
 * are null.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.flyco.tablayout.SegmentTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FloorFragment_ViewBinding implements Unbinder {//楼层选择的页面
  private FloorFragment target;

  /**
   * Each of these five fields keeps one clickable view so that unbind can remove its listener. All
   * five are set in the constructor.
   */
  private View view2131297230;

  private View view2131297132;

  private View view2131297129;

  private View view2131296606;

  private View view2131296392;

  public FloorFragment_ViewBinding(final FloorFragment target, View source) {
    this.target = target;

    View view;
    // The string only labels the field in the error raised when the view is missing or has the
    // wrong type.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mMvLoad, "field 'mMvLoad'", MultipleStatusView.class);
    target.mTabArea = Utils.findRequiredViewAsType(source, R.id.mTabArea, "field 'mTabArea'", SegmentTabLayout.class);
    // The start and end floor labels are both stored and clickable, so each is found untyped first
    // and then cast into its field.
    view = Utils.findRequiredView(source, R.id.mTvStartFloor, "field 'mTvStartFloor' and method 'onViewClick'");
    target.mTvStartFloor = Utils.castView(view, R.id.mTvStartFloor, "field 'mTvStartFloor'", TextView.class);
    view2131297230 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. All five listeners call the same
    // onViewClick and pass the clicked view as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvEndFloor, "field 'mTvEndFloor' and method 'onViewClick'");
    target.mTvEndFloor = Utils.castView(view, R.id.mTvEndFloor, "field 'mTvEndFloor'", TextView.class);
    view2131297132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.mRvLiftInfo = Utils.findRequiredViewAsType(source, R.id.mRvLiftInfo, "field 'mRvLiftInfo'", RecyclerView.class);
    // The edit, exchange and call-lift views are not stored in fragment fields, and only their
    // click listeners are bound.
    view = Utils.findRequiredView(source, R.id.mTvEdit, "method 'onViewClick'");
    view2131297129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnExchange, "method 'onViewClick'");
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnCallLift, "method 'onViewClick'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FloorFragment target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the bound views.
    target.mRefresh = null;
    target.mMvLoad = null;
    target.mTabArea = null;
    target.mTvStartFloor = null;
    target.mTvEndFloor = null;
    target.mRv = null;
    target.mRvLiftInfo = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    view2131297230.setOnClickListener(null);
    view2131297230 = null;
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
    view2131297129.setOnClickListener(null);
    view2131297129 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
  }
}
