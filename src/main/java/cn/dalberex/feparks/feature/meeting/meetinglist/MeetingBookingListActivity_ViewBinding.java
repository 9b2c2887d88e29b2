/*
 * Binds the meeting-booking list screen's views into its activity's fields and sends their clicks
 * to the activity, then undoes both. The constructor looks up each view by id under `source`,
 * casts it and stores it on `target`. Nine of the views also get a debounced click listener that
 * calls `target.onViewClick`, and each of those is kept in a private field here so `unbind` can
 * detach it. `unbind` is meant to run once, after construction, and a second call throws.
 */
package cn.dalberex.feparks.feature.meeting.meetinglist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import cn.dalberex.feparks.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeetingBookingListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which is how a repeated `unbind` is detected.
   */
  private MeetingBookingListActivity target;

  /**
   * The private view fields repeat the clickable views already stored on the target, because
   * `unbind` nulls the target's fields before it clears the listeners.
   */
  private View toolbarView;

  private View conditionView;

  private View floorTextView;

  private View floorIconView;

  private View dateTextView;

  private View dateIconView;

  private View memberTextView;

  private View memberIconView;

  private View shadeView;

  /**
   * `source` is the root view searched for each id. `findRequiredView` fails when an id is absent,
   * and the description string names the field and method in that error.
   */
  public MeetingBookingListActivity_ViewBinding(final MeetingBookingListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar' and method 'onViewClick'");
    target.mToolbar = Utils.castView(view, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    toolbarView = view;
    // `DebouncingOnClickListener` drops a click that comes before clicks are re-enabled, so a
    // quick double tap reaches `onViewClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same `onViewClick`, so the activity has to tell the sources
        // apart by `v.getId()`.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_condition, "field 'mLlCondition' and method 'onViewClick'");
    target.mLlCondition = Utils.castView(view, R.id.ll_condition, "field 'mLlCondition'", LinearLayout.class);
    conditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These three views have no click handler, so they are only assigned and get no private field.
    target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRvMeeting = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvMeeting'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_floor, "field 'mTvFloor' and method 'onViewClick'");
    target.mTvFloor = Utils.castView(view, R.id.tv_floor, "field 'mTvFloor'", TextView.class);
    floorTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_floor, "field 'mIvFloor' and method 'onViewClick'");
    target.mIvFloor = Utils.castView(view, R.id.iv_floor, "field 'mIvFloor'", ImageView.class);
    floorIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onViewClick'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    dateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_date, "field 'mIvDate' and method 'onViewClick'");
    target.mIvDate = Utils.castView(view, R.id.iv_date, "field 'mIvDate'", ImageView.class);
    dateIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member, "field 'mTvMember' and method 'onViewClick'");
    target.mTvMember = Utils.castView(view, R.id.tv_member, "field 'mTvMember'", TextView.class);
    memberTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_member, "field 'mIvMember' and method 'onViewClick'");
    target.mIvMember = Utils.castView(view, R.id.iv_member, "field 'mIvMember'", ImageView.class);
    memberIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The shade is kept as a plain `View`, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.view_shade, "field 'mViewShade' and method 'onViewClick'");
    target.mViewShade = view;
    shadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeetingBookingListActivity target = this.target;
    // Calling `unbind` again after `target` has been cleared ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLlCondition = null;
    target.mMvLoad = null;
    target.mRefresh = null;
    target.mRvMeeting = null;
    target.mTvFloor = null;
    target.mIvFloor = null;
    target.mTvDate = null;
    target.mIvDate = null;
    target.mTvMember = null;
    target.mIvMember = null;
    target.mViewShade = null;

    // Removing each listener drops the anonymous listener's reference to the activity. The view
    // fields are then nulled as well.
    toolbarView.setOnClickListener(null);
    toolbarView = null;
    conditionView.setOnClickListener(null);
    conditionView = null;
    floorTextView.setOnClickListener(null);
    floorTextView = null;
    floorIconView.setOnClickListener(null);
    floorIconView = null;
    dateTextView.setOnClickListener(null);
    dateTextView = null;
    dateIconView.setOnClickListener(null);
    dateIconView = null;
    memberTextView.setOnClickListener(null);
    memberTextView = null;
    memberIconView.setOnClickListener(null);
    memberIconView = null;
    shadeView.setOnClickListener(null);
    shadeView = null;
  }
}
