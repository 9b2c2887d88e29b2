/*
 * Binds a meeting screen's views to the fields of a MeetingActivity and routes their clicks to it.
 * The constructor looks up each view by id under the given root, casts it, stores it in the
 * activity's field and, for clickable views, attaches a debounced listener that forwards to the
 * activity's single onViewClick. Clickable views are also kept here so that unbind can detach
 * their listeners and null every field it set. Call unbind at most once per instance, because a
 * second call throws.
 */
package cn.dalberex.feparks.feature.meeting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.meeting.time.MeetingTimeSelectView;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeetingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It becomes null in unbind, which is how a repeated unbind
   * is detected.
   */
  private MeetingActivity target;

  /**
   * Views holding click listeners, kept so unbind can detach them. For submit, booking list and
   * dial these are the only references, since the activity has no field for them.
   */
  private View viewHostInfo;

  private View viewEndMeeting;

  private View viewOpenDoor;

  private View viewMembers;

  private View viewFloor;

  private View viewSubmit;

  private View viewBookingList;

  private View viewDial;

  /**
   * Searches only under source. Any missing id or wrong view type throws during construction, so a
   * layout lacking one of these ids cannot be bound at all.
   */
  public MeetingActivity_ViewBinding(MeetingActivity target, View source) {
    this.target = target;

    // Finds and casts in one step. The quoted description is used only in the exception message
    // when the lookup or cast fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    target.mCardCurrentMeeting = Utils.findRequiredViewAsType(source, R.id.card_current_meeting, "field 'mCardCurrentMeeting'", CardView.class);
    target.mTvMeetingInfo = Utils.findRequiredViewAsType(source, R.id.tv_meeting_info, "field 'mTvMeetingInfo'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvMeetingHost = Utils.findRequiredViewAsType(source, R.id.tv_meeting_host, "field 'mTvMeetingHost'", TextView.class);
    // Reused for each clickable view so that its listener can be attached after the field is set.
    View view;
    // Found as a plain View first because the same view needs both a typed field and a listener.
    // The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_meeting_host_info, "field 'mTvMeetingHostInfo' and method 'onViewClick'");
    target.mTvMeetingHostInfo = Utils.castView(view, R.id.tv_meeting_host_info, "field 'mTvMeetingHostInfo'", TextView.class);
    viewHostInfo = view;
    // The debouncing listener drops clicks that arrive before the previous one has been released,
    // which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClick, so the activity must tell the sources apart
        // by the id of p0.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_meeting, "field 'mTvEndMeeting' and method 'onViewClick'");
    target.mTvEndMeeting = Utils.castView(view, R.id.tv_end_meeting, "field 'mTvEndMeeting'", TextView.class);
    viewEndMeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_door, "field 'mTvOpenDoor' and method 'onViewClick'");
    target.mTvOpenDoor = Utils.castView(view, R.id.tv_open_door, "field 'mTvOpenDoor'", TextView.class);
    viewOpenDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Bound only as fields. These get no click handling.
    target.mMeetTimeSelectView = Utils.findRequiredViewAsType(source, R.id.meet_time_select_view, "field 'mMeetTimeSelectView'", MeetingTimeSelectView.class);
    target.mTvMeetingTime = Utils.findRequiredViewAsType(source, R.id.tv_meeting_time, "field 'mTvMeetingTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_meeting_members, "field 'mTvMeetingMembers' and method 'onViewClick'");
    target.mTvMeetingMembers = Utils.castView(view, R.id.tv_meeting_members, "field 'mTvMeetingMembers'", TextView.class);
    viewMembers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_floor, "field 'mTvFloor' and method 'onViewClick'");
    target.mTvFloor = Utils.castView(view, R.id.tv_floor, "field 'mTvFloor'", TextView.class);
    viewFloor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Bound only for clicks. The view is never cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_booking_list, "method 'onViewClick'");
    viewBookingList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Last listener. Adding another clickable view needs a field here and a matching detach in
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_dial, "method 'onViewClick'");
    viewDial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Takes a local copy before the field is cleared, so the rest of the method can still reach
    // the activity.
    MeetingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a later unbind throws instead of repeating the work.
    this.target = null;
    // Drops the activity's references to the bound views.
    target.mToolbar = null;
    target.mMvLoad = null;
    target.mRefresh = null;
    target.mLlEmptyView = null;
    target.mCardCurrentMeeting = null;
    target.mTvMeetingInfo = null;
    target.mTvState = null;
    target.mTvMeetingHost = null;
    target.mTvMeetingHostInfo = null;
    target.mTvEndMeeting = null;
    target.mTvOpenDoor = null;
    target.mMeetTimeSelectView = null;
    target.mTvMeetingTime = null;
    target.mTvMeetingMembers = null;
    target.mTvFloor = null;
    // Removing the listeners matters because each anonymous listener captures the activity. A view
    // that outlives the screen would otherwise keep the activity reachable.
    viewHostInfo.setOnClickListener(null);
    viewHostInfo = null;
    viewEndMeeting.setOnClickListener(null);
    viewEndMeeting = null;
    viewOpenDoor.setOnClickListener(null);
    viewOpenDoor = null;
    viewMembers.setOnClickListener(null);
    viewMembers = null;
    viewFloor.setOnClickListener(null);
    viewFloor = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBookingList.setOnClickListener(null);
    viewBookingList = null;
    viewDial.setOnClickListener(null);
    viewDial = null;
  }
}
