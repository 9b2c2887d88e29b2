/*
 * Connects a MeetingBookingActivity to its layout. The constructor looks up each required view
 * inside the given source view, stores it in the activity's fields, and attaches debounced click
 * listeners to four views, all forwarding to the activity's onViewClick. unbind reverses this
 * exactly once by clearing the activity's view fields and detaching those listeners, so it must
 * come after construction and cannot be repeated.
 */
package cn.dalberex.feparks.feature.meeting.booking;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.meeting.time.MeetingTimeSelectView;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeetingBookingActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private MeetingBookingActivity target;

  /**
   * Kept so unbind can detach the submit button's listener; the three fields below do the same for
   * the other clickable views.
   */
  private View view2131296391;

  private View view2131297090;

  private View view2131296600;

  private View view2131297189;

  public MeetingBookingActivity_ViewBinding(final MeetingBookingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, naming the
    // quoted field in its error, so the layout must contain every id bound here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ImageView.class);
    target.mTvMeetingName = Utils.findRequiredViewAsType(source, R.id.tv_meeting_name, "field 'mTvMeetingName'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'mTvMemberNum'", TextView.class);
    target.mTvSelectTimeTag = Utils.findRequiredViewAsType(source, R.id.tv_select_time_tag, "field 'mTvSelectTimeTag'", TextView.class);
    target.mMeetTimeSelectView = Utils.findRequiredViewAsType(source, R.id.meet_time_select, "field 'mMeetTimeSelectView'", MeetingTimeSelectView.class);
    target.mLlMeetingTime = Utils.findRequiredViewAsType(source, R.id.ll_meeting_time, "field 'mLlMeetingTime'", LinearLayout.class);
    target.mTvMeetingTime = Utils.findRequiredViewAsType(source, R.id.tv_meeting_time, "field 'mTvMeetingTime'", TextView.class);
    target.mLlSelectMember = Utils.findRequiredViewAsType(source, R.id.ll_select_member, "field 'mLlSelectMember'", LinearLayout.class);
    target.mRvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'mRvMember'", RecyclerView.class);
    target.mEtSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'mEtSubject'", EditText.class);
    // Click-only views get no typed field on the activity; the plain View is kept just for
    // detaching later.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClick'");
    view2131296391 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap on submit reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share this handler, so onViewClick gets the clicked view p0 to tell them
        // apart.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_member, "method 'onViewClick'");
    view2131297090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectMember, "method 'onViewClick'");
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEditMember, "method 'onViewClick'");
    view2131297189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetingBookingActivity target = this.target;
    // The first unbind nulled this.target, so any later call stops here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so the guard above applies to every later call.
    this.target = null;

    // Nulling the activity's view references lets the layout be released even if the activity
    // object lives on.
    target.mToolbar = null;
    target.mMvLoad = null;
    target.mRefresh = null;
    target.mBanner = null;
    target.mTvMeetingName = null;
    target.mTvArea = null;
    target.mTvMemberNum = null;
    target.mTvSelectTimeTag = null;
    target.mMeetTimeSelectView = null;
    target.mLlMeetingTime = null;
    target.mTvMeetingTime = null;
    target.mLlSelectMember = null;
    target.mRvMember = null;
    target.mEtSubject = null;

    // Removing the listener matters because each anonymous listener captured target and would
    // otherwise keep the activity reachable from the view.
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
  }
}
