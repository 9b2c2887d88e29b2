/*
 * Shows the user's meetings in four tabs, each backed by a `MyMeetingFragment` created for one
 * select-type code. The tab titles, the fragment list and the codes posted on selection are all
 * matched by position: 0→0, 1→3, 2→4 and 3→1. Selecting a tab restyles the tab texts and posts a
 * `RefreshMeetingEvent` with that tab's code over `RxBus`, so only the fragment holding that code
 * reloads.
 */
package cn.dalberex.feparks.feature.meeting.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.RefreshMeetingEvent;
import cn.dalberex.feparks.view.CustomToolbar;

import com.google.android.material.tabs.TabLayout;
import cn.dalberex.feparks.R;

import java.util.ArrayList;
import java.util.List;

public class MyMeetingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The titles are All, Not started, In progress and Ended. Their order must match the fragment
     * order in `initView`, and the adapter reads both arrays by the same position.
     */
    private String[] tabTitles = {"全部", "未开始", "正在进行", "已结束"};

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyMeetingActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyMeetingActivity.class));
    }

    @Override
    protected void initToolbar() {
        mToolbar.setTitle("我的会议");
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_meeting;
    }

    private void initView() {
        // The order here sets each tab's code. For example, tab 1 gets type 3, and `onTabSelected`
        // posts `RefreshMeetingEvent(3)` for that same position.
        fragments.add(MyMeetingFragment.newInstance(0));
        fragments.add(MyMeetingFragment.newInstance(3));
        fragments.add(MyMeetingFragment.newInstance(4));
        fragments.add(MyMeetingFragment.newInstance(1));

        for (String tabTitle : tabTitles) {
            TabLayout.Tab tab = mTab.newTab();
            tab.setText(tabTitle);
            mTab.addTab(tab);
        }

        mTab.setupWithViewPager(mViewPager);

        // The adapter takes the `fragments` list and the `tabTitles` array, so page titles come
        // from the same array as the manually added tabs.
        TabPagerAdapter mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 3 with four pages keeps every page alive beside the current one.
        mViewPager.setOffscreenPageLimit(3);

        //默认选中的第一个标签使用选中文字样式
        TextView tabLayoutTextView = (TextView) ((LinearLayout) ((LinearLayout) mTab.getChildAt(0)).getChildAt(0)).getChildAt(1);
        tabLayoutTextView.setTextAppearance(mContext, R.style.TabTextSelected);

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabTextViewSelected = (TextView) ((LinearLayout) ((LinearLayout) mTab.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                tabTextViewSelected.setTextAppearance(mContext, R.style.TabTextSelected);

                // The same position-to-code mapping as in `initView`. Positions outside 0–3 post
                // nothing.
                if (tab.getPosition() == 0) {
                    RxBus.getInstance().post(new RefreshMeetingEvent(0));
                } else if (tab.getPosition() == 1) {
                    RxBus.getInstance().post(new RefreshMeetingEvent(3));
                } else if (tab.getPosition() == 2) {
                    RxBus.getInstance().post(new RefreshMeetingEvent(4));
                } else if (tab.getPosition() == 3) {
                    RxBus.getInstance().post(new RefreshMeetingEvent(1));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Returns the tab being left to the normal text style, the reverse of
                // `onTabSelected`.
                TextView tabTextViewNor = (TextView) ((LinearLayout) ((LinearLayout) mTab.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                tabTextViewNor.setTextAppearance(mContext, R.style.TabTextNormal);
            }

        });


    }

    /**
     * Serves pages from the list and array given to it. `getCount` uses the list size, so `titles`
     * needs at least as many entries as there are fragments (four here).
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;
        private List<Fragment> fragments;

        private TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            // With this behavior only the visible page is resumed, while the other pages stop at
            // the started state.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
            this.titles = titles;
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

    }
}
