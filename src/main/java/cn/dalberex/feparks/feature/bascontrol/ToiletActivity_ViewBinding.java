/*
 * Butter Knife view binding for ToiletActivity. The constructor finds the toolbar, the sliding tab
 * layout and the view pager in source by id and stores them in the activity's fields. unbind drops
 * the target and nulls those three fields.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomToolbar;

import com.flyco.tablayout.SlidingTabLayout;

public class ToiletActivity_ViewBinding implements Unbinder {
  private ToiletActivity target;

  public ToiletActivity_ViewBinding(ToiletActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ToiletActivity target = this.target;
    // A repeated unbind returns here and changes nothing.
    if (target == null) {
      return;
    }
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
