/*
 * Binds the toolbar, tab layout and view pager of the my-meetings screen into the activity's
 * fields by id, with no click handlers. `unbind` clears those fields and throws if it is called a
 * second time.
 */
package cn.dalberex.feparks.feature.meeting.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.view.CustomToolbar;

import com.google.android.material.tabs.TabLayout;
import cn.dalberex.feparks.R;

public class MyMeetingActivity_ViewBinding implements Unbinder {
  private MyMeetingActivity target;

  public MyMeetingActivity_ViewBinding(MyMeetingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyMeetingActivity target = this.target;
    // `target` becomes null on the first `unbind`, so this guard stops a repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTab = null;
    target.mViewPager = null;
  }
}
