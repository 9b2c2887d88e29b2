package cn.dalberex.feparks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.event.BasRefreshEvent;
import cn.dalberex.feparks.event.IndexRefreshEvent;
import cn.dalberex.feparks.event.MineRefreshEvent;
import cn.dalberex.feparks.event.OnLoginSuccessEvent;
import cn.dalberex.feparks.event.RefreshMsgNumEvent;
import cn.dalberex.feparks.event.TokenChangeEvent;
import cn.dalberex.feparks.event.UserInfoChangeEvent;
import cn.dalberex.feparks.feature.appupdate.AppUpdateManager;
import cn.dalberex.feparks.feature.bascontrol.BasMapControlFragment2;
import cn.dalberex.feparks.feature.index.IndexFragment;
import cn.dalberex.feparks.feature.login.TokenChangeTipDialogActivity;
import cn.dalberex.feparks.feature.message.MessageFragment;
import cn.dalberex.feparks.feature.message.unread.UnReadPresenter;
import cn.dalberex.feparks.feature.message.unread.UnReadView;
import cn.dalberex.feparks.feature.mine.MineFragment;
import cn.dalberex.feparks.feature.mine.MinePresenter;
import cn.dalberex.feparks.feature.mine.MineView;
import cn.dalberex.feparks.location.LocationService;
import cn.dalberex.feparks.location.track.TrackService;
import cn.dalberex.feparks.model.res.UnReadMessageRes;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.RxSchedulers;
import cn.dalberex.feparks.view.CustomViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen with four fixed tabs. It is the view for both the unread-count presenter and the
 * user-info presenters, and it turns their results into tab badges and refresh events.
 */
public class MainActivity extends BaseActivity implements UnReadView, MineView {

    /**
     * Pages come from a fixed list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible
     * page is resumed; the others stop at started.
     */
    private static class MainPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        private List<String> titles;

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
            return titles.get(position);
        }

        /**
         * fragments and titles must have the same length and order, because getCount uses
         * fragments and getPageTitle indexes titles.
         */
        private MainPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
            this.titles = titles;
        }

    }

    /**
     * The order here fixes the tab indices used everywhere else: 1 is building control
     * (isMapTabSelected), 2 is messages (red dot), 3 is mine (status bar). initView appends to
     * this list, so calling it twice would duplicate tabs.
     */
    private List<String> titles = new ArrayList<>();

    private void initView() {
        titles.add("首页");
        titles.add("楼控");
        titles.add("消息");
        titles.add("我的");

        MainPagerAdapter adapter = createAdapter();
        // Current page plus 3 offscreen keeps all four pages alive, so switching tabs never
        // destroys a page.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setEnableScroll(false);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter titles. It must follow setAdapter,
        // and setupTabs must follow it, since getTabAt returns null before the tabs exist.
        mTab.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the last tab uses its own status bar color and layout
                ImmersionBar immersionBar = ImmersionBar.with(MainActivity.this);
                // Position 3 is the mine tab: it gets its own bar color and light status-bar
                // icons; every other tab gets dark icons.
                immersionBar.statusBarColor(position == 3 ? R.color.color_status_bar_mine : R.color.color_status_bar);
                immersionBar.fitsSystemWindows(true);
                immersionBar.statusBarDarkFont(position != 3);
                immersionBar.init();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setupTabs();
    }


    private MainPagerAdapter createAdapter() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(IndexFragment.newInstance());
        fragments.add(BasMapControlFragment2.get());
        fragments.add(MessageFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        return new MainPagerAdapter(getSupportFragmentManager(), fragments, titles);
    }

    /**
     * Both icon arrays are indexed by tab position and must match titles in length and order, or
     * setupTabs and the listeners go out of bounds.
     */
    private int[] unselectedIcons = new int[]{
            R.mipmap.tab_index_normal,
            R.mipmap.tab_bas_normal,
            R.mipmap.tab_message_normal,
            R.mipmap.tab_mine_normal
    };

    private int[] selectedIcons = new int[]{
            R.mipmap.tab_index_selected,
            R.mipmap.tab_bas_selected,
            R.mipmap.tab_message_selected,
            R.mipmap.tab_mine_selected
    };

    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;

    @BindView(R.id.tab)
    TabLayout mTab;

    @SuppressLint("InflateParams")
    private void setupTabs() {
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            // Inflated without a parent, so root layout params are dropped; setCustomView supplies
            // the parent.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_item, null);
            ImageView imageView = view.findViewById(R.id.image);
            TextView textView = view.findViewById(R.id.title);
            // The pager starts on item 0 and the selection listener fires only on changes, so the
            // first tab's selected look is set by hand.
            if (i == 0) {
                imageView.setImageResource(selectedIcons[i]);
                textView.setText(titles.get(i));
                textView.setTextColor(getResources().getColor(R.color.tab_text_selected));
            } else {
                imageView.setImageResource(unselectedIcons[i]);
                textView.setText(titles.get(i));
                textView.setTextColor(getResources().getColor(R.color.tab_text_normal));
            }
            if (tab != null) {
                tab.setCustomView(view);
            }
        }
        // Added after the custom views exist, because both callbacks look up views inside them.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                highlightTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                resetTab(tab);
            }
        });
    }

    private void highlightTab(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            ImageView icon = tabView.findViewById(R.id.image);
            TextView title = tabView.findViewById(R.id.title);
            title.setTextColor(getResources().getColor(R.color.tab_text_selected));
            icon.setImageResource(selectedIcons[tab.getPosition()]);
        }
    }

    private void resetTab(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            ImageView icon = tabView.findViewById(R.id.image);
            TextView title = tabView.findViewById(R.id.title);
            title.setTextColor(getResources().getColor(R.color.tab_text_normal));
            icon.setImageResource(unselectedIcons[tab.getPosition()]);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void showError(String message) {
    }

    private UnReadPresenter messagePresenter;

    private MinePresenter minePresenter;

    /**
     * A second MinePresenter on the same view. Both feed showUserInfo: this one at startup,
     * minePresenter on UserInfoChangeEvent.
     */
    private MinePresenter userPresenter;

    @Override
    public void showUnReadError(String errorMsg) {
        // On a failed count the message badge is hidden, not left stale.
        hideRedDot(2);
    }

    @Override
    public void showUserInfo(UserInfo info) {
        RxBus.getInstance().post(new IndexRefreshEvent());
        RxBus.getInstance().post(new BasRefreshEvent());
        RxBus.getInstance().post(new MineRefreshEvent());
    }

    @Override
    public void showUnReadCount(UnReadMessageRes res) {
        // Any of the three unread kinds above zero shows the badge on the message tab; all zero
        // hides it.
        if (res.getInfoUnRead() > 0 || res.getNoticeUnRead() > 0 || res.getWorkTipsUnRead() > 0) {
            showRedDot(2);
        } else {
            hideRedDot(2);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Tabs are built before the unread count is requested, so the badge view exists when the
        // result arrives.
        initView();
        messagePresenter.loadUnReadCount();
        // The unread count is always requested; user info only with a session.
        if (UserSession.getInstance().isLoggedIn()) {
            userPresenter.fetchUserInfo();
        }
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        // All three presenters must exist before initData and the event handlers below call them.
        messagePresenter = new UnReadPresenter();
        messagePresenter.attachView(this);
        minePresenter = new MinePresenter();
        minePresenter.attachView(this);
        userPresenter = new MinePresenter();
        userPresenter.attachView(this);
        AppUpdateManager.getInstance().checkUpdate(this, true, false);
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();
        // Each subscription goes into mDisposables with the base-class ones.
        Disposable tokenChangeEvent = RxBus.getInstance().toObservable(TokenChangeEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(event -> {
            TokenChangeTipDialogActivity.start(mContext, event.getMsg());
        });
        mDisposables.add(tokenChangeEvent);
        Disposable refreshMsgNum = RxBus.getInstance().toObservable(RefreshMsgNumEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(event -> {
            messagePresenter.loadUnReadCount();
        });
        mDisposables.add(refreshMsgNum);

        // Login refreshes only the unread count; user info is refetched only on
        // UserInfoChangeEvent.
        Disposable loginSuccess = RxBus.getInstance().toObservable(OnLoginSuccessEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(event -> {
            messagePresenter.loadUnReadCount();
        });
        mDisposables.add(loginSuccess);

        Disposable userInfoChange = RxBus.getInstance().toObservable(UserInfoChangeEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(event -> {
            minePresenter.fetchUserInfo();
        });
        mDisposables.add(userInfoChange);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every presenter attached in initPresenter is detached here.
        messagePresenter.detachView();
        minePresenter.detachView();
        userPresenter.detachView();
        TrackService.getInstance().release();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Location is initialised and started each time this activity is created.
        LocationService.getInstance().init(mContext);
        LocationService.getInstance().start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onStop tell TrackService when this activity becomes visible or hidden.
        // onDestroy releases it.
        TrackService.getInstance().onActivityStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TrackService.getInstance().onActivityStop();
    }

    /**
     * Does nothing if the index has no tab, the tab has no custom view, or the view has no badge.
     */
    public void hideRedDot(int tabIndex) {
        TabLayout.Tab tabAt = mTab.getTabAt(tabIndex);
        View tabView = tabAt != null ? tabAt.getCustomView() : null;
        View badge = tabView != null ? tabView.findViewById(R.id.badge) : null;
        if (badge != null) badge.setVisibility(View.GONE);
    }

    public boolean isMapTabSelected() {
        return mViewPager.getCurrentItem() == 1;
    }

    public void showRedDot(int tabIndex) {
        TabLayout.Tab tabAt = mTab.getTabAt(tabIndex);
        View tabView = tabAt != null ? tabAt.getCustomView() : null;
        View badge = tabView != null ? tabView.findViewById(R.id.badge) : null;
        if (badge != null) badge.setVisibility(View.VISIBLE);
    }

}
