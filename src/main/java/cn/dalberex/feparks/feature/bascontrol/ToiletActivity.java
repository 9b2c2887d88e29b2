/*
 * Shows two pages of ToiletFragment2 in a ViewPager tied to a sliding tab bar, one page for each
 * entry of titles. initViews builds the fragment list, whose order must match titles because the
 * adapter reads both by position. It also sizes each tab to half the screen width so the two tabs
 * fill it.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.feature.bascontrol.fragment.ToiletFragment2;
import cn.dalberex.feparks.utils.DisplayUtils;
import cn.dalberex.feparks.view.CustomToolbar;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class ToiletActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Index 0 labels the page built with "1", and index 1 labels the page built with "0".
     */
    private String[] titles = new String[]{"男士卫生间", "女士卫生间"};

    private ArrayList<Fragment> fragments;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ToiletActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_toilet;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("蹲位监测");
    }

    @Override
    protected void initViews() {
        super.initViews();
        fragments = new ArrayList<>();
        fragments.add(ToiletFragment2.newInstance("1"));
        fragments.add(ToiletFragment2.newInstance("0"));

        ToiletPagerAdapter adapter = new ToiletPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        int screenWidth = DisplayUtils.getScreenWidth(mContext);
        // Integer half of the width, so a width of 1080 gives 540 per tab.
        int width = screenWidth / 2;
        mTabLayout.setTabWidth(width);
        mTabLayout.setViewPager(mViewPager);
    }


    private class ToiletPagerAdapter extends FragmentPagerAdapter {

        private ToiletPagerAdapter(FragmentManager fm) {
            // With this behaviour only the shown page reaches the resumed state, and the other
            // page stays at most started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        // Forces the pager to recreate pages on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
