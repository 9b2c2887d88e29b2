/*
 * Drives the building-control screen: a web map, a pager of per-device-type tabs with batch on/off
 * controls, a voice button and a grid of preset modes, all scoped to one selected floor and
 * region. The selection lives in floorId, floorName, regionId and regionName. Most paths that
 * change it post an OnAreaSelectEvent, and this fragment's own subscriber to that event rebuilds
 * the tabs, floating buttons, temperature limits, mode list and map anchor. Those lookups read the
 * floor-and-region tree fetched by the area presenter, so before it arrives they find nothing.
 * Device commands go through OperatePresenter and report back through the view callbacks.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseFragment;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.db.UserDbManager;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.event.BasRefreshEvent;
import cn.dalberex.feparks.event.DeviceControlBeanEvent;
import cn.dalberex.feparks.event.ModeEditEvent;
import cn.dalberex.feparks.event.OnAreaSelectEvent;
import cn.dalberex.feparks.event.OnBindAreaChangeEvent;
import cn.dalberex.feparks.event.OnLoginSuccessEvent;
import cn.dalberex.feparks.event.RefreshBasDeviceEvent;
import cn.dalberex.feparks.event.ScanResultBeanEvent;
import cn.dalberex.feparks.feature.bascontrol.adapter.BasModeListAdapter;
import cn.dalberex.feparks.feature.bascontrol.view.ModeHomeView;
import cn.dalberex.feparks.feature.bascontrol.device.OperatePresenter;
import cn.dalberex.feparks.feature.bascontrol.device.OperateRequestFactory;
import cn.dalberex.feparks.feature.bascontrol.device.OperateView;
import cn.dalberex.feparks.feature.bascontrol.fragment.AirFragment;
import cn.dalberex.feparks.feature.bascontrol.fragment.CurtainFragment;
import cn.dalberex.feparks.feature.bascontrol.fragment.DoorFragment;
import cn.dalberex.feparks.feature.bascontrol.fragment.LampFragment;
import cn.dalberex.feparks.feature.bascontrol.fragment.WindFragment;
import cn.dalberex.feparks.feature.bascontrol.presenter.ModeHomePresenter;
import cn.dalberex.feparks.feature.login.LoginActivity;
import cn.dalberex.feparks.feature.login.TabItem;
import cn.dalberex.feparks.feature.mine.area.AreaPresenter;
import cn.dalberex.feparks.feature.mine.area.BasAreaView;
import cn.dalberex.feparks.feature.mine.modify.UserInfoPresenter;
import cn.dalberex.feparks.feature.mine.modify.UserInfoView;
import cn.dalberex.feparks.feature.scan.DasScanActivity;
import cn.dalberex.feparks.feature.webview.bridge.MapJsInterface;
import cn.dalberex.feparks.feature.webview.utils.WebProgress;
import cn.dalberex.feparks.feature.webview.utils.X5WebView;
import cn.dalberex.feparks.feature.window.BasGuidanceActivity;
import cn.dalberex.feparks.voice.VoiceCommandHandler;
import cn.dalberex.feparks.model.BasAdminFloor;
import cn.dalberex.feparks.model.BasAreaMode;
import cn.dalberex.feparks.model.DeviceTypeBean;
import cn.dalberex.feparks.model.req.ModeOperateReq;
import cn.dalberex.feparks.model.req.OpenDoorReq;
import cn.dalberex.feparks.model.req.OperateDeviceReq;
import cn.dalberex.feparks.model.req.SmartAirReq;
import cn.dalberex.feparks.model.res.AreaRes;
import cn.dalberex.feparks.model.res.BasModeHomeListRes;
import cn.dalberex.feparks.model.res.SmartAirRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.utils.BuriedPointEvents;
import cn.dalberex.feparks.utils.DisplayUtils;
import cn.dalberex.feparks.utils.PermissionUtils;
import cn.dalberex.feparks.utils.RxSchedulers;
import cn.dalberex.feparks.view.CustomViewPager;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.SwitchButton;
import cn.dalberex.feparks.view.dialog.AirConditionerDialog;
import cn.dalberex.feparks.view.dialog.AreaPickerDialog;
import cn.dalberex.feparks.view.dialog.DeviceControlDialog;
import cn.dalberex.feparks.view.dialog.DasConfirmDialog;
import cn.dalberex.feparks.view.dialog.DasSingleConfirmDialog;
import cn.dalberex.feparks.view.dialog.LevelSelectDialog;
import cn.dalberex.feparks.view.loading.MultipleStatusView;
import cn.dalberex.feparks.view.shadow.ShadowLayout;
import cn.dalberex.feparks.view.slidinguppanel.SlidingUpPanelLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The presenters created in initPresenter and initData are attached with this fragment as their
 * view. Their results come back through the overridden callbacks below for the area list, profile
 * update, operate result and mode list.
 */
public class BasMapControlFragment2 extends BaseFragment implements BasAreaView, UserInfoView, OperateView, ModeHomeView {

    private static final String TAG = BasMapControlFragment2.class.getSimpleName();
    @BindView(R.id.tv_select_area)
    TextView mTvSelectArea;
    @BindView(R.id.fl_title)
    FrameLayout mFlTitle;
    @BindView(R.id.tl_tab)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;
    @BindView(R.id.vp_content)
    CustomViewPager mViewPager;
    @BindView(R.id.ll_control)
    LinearLayout mLlControl;
    @BindView(R.id.rv_device)
    RecyclerView mRvMode;
    @BindView(R.id.card_voice)
    ShadowLayout mCardVoice;
    @BindView(R.id.progressBar)
    WebProgress mProgressBar;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingUpPanel;
    @BindView(R.id.web_view)
    X5WebView mWebView;
    @BindView(R.id.ll_mode_contain)
    LinearLayout mLlModeContain;
    @BindView(R.id.tab_mode)
    CommonTabLayout mTableMode;
    @BindView(R.id.card_go_list)
    ShadowLayout mCardGoList;
    @BindView(R.id.card_go_map)
    ShadowLayout mCardGoMap;
    @BindView(R.id.tv_all_on)
    TextView mTvAllOn;
    @BindView(R.id.tv_all_off)
    TextView mTvAllOff;
    @BindView(R.id.view_pause)
    View mViewPause;
    @BindView(R.id.tv_all_pause)
    TextView mTvAllPause;
    @BindView(R.id.mv_load_mode)
    MultipleStatusView mMvLoadMode;
    @BindView(R.id.refresh_mode)
    SmartRefreshLayout mRefreshMode;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.card_go_floor)
    ShadowLayout mCardGoFloor;
    @BindView(R.id.card_go_area)
    ShadowLayout mCardGoArea;
    // 记录手指按下的位置
    private int touchStartY = 0;
    /**
     * Latest raw Y of the finger on the voice card. It is compared with touchStartY against a
     * 300-pixel threshold on move and up events.
     */
    private int touchY = 0;

    /**
     * Fetches the floor-and-region tree through loadAreaList for the user's enterprise id. It is
     * attached to this fragment in initPresenter.
     */
    private AreaPresenter enterprisePresenter;
    private UserInfoPresenter userInfoPresenter;
    /**
     * Sends the device and batch commands built by OperateRequestFactory. It is also handed to
     * VoiceCommandHandler when listening starts.
     */
    private OperatePresenter devicePresenter;

    /**
     * Two-level tree: each outer entry is a floor with a systemId and name, and its getAreaList()
     * holds the regions, each with systemId, name, moduleList, imgUrl, areaType and temperature
     * limits. It is created once in initData and afterwards only cleared and refilled, so it is
     * never null once initData has run.
     */
    private List<AreaRes.ListBean> areaList;
    /**
     * Parallel to fragmentList: index i holds the title and type code of the page at index i. Both
     * lists are rebuilt together in buildDeviceTabs and read by DevicePagerAdapter, so they must
     * stay the same length.
     */
    private List<DeviceTypeBean> deviceTypeList;
    private ArrayList<Fragment> fragmentList;
    private DevicePagerAdapter pagerAdapter;

    /**
     * Snapshot of the session user. Its floor and region fields are the user's own bound area,
     * used by the back-to-my-area button and to decide when that button is shown.
     */
    private UserInfo userInfo;
    //当前选中数据id
    private String floorId, floorName, regionId, regionName;
    private VoiceCommandHandler voiceHelper;

    /**
     * Type code of the selected device tab: 0 door, 1 air, 2 curtain, 3 lamp, 5 ventilator, as
     * mapped in setDeviceTypeByTitle and getDeviceTypeKey. It is seeded from the saved value when
     * the fragment is constructed and saved again on every page change.
     */
    private int deviceType = AppPrefs.getLastBasType();
    /**
     * 0 asks for the map layout with the panel expanded and 1 for the list layout. It is set by
     * the card_go_map and card_go_list buttons and read only by updateCardLayout.
     */
    private int controlMode;
    /**
     * Whether the selected region has a map image, recomputed with hasAreaImage on every area
     * selection. It starts true, so the first updateCardLayout call can take the map branch.
     */
    private boolean isAreaMode = true;
    /**
     * Area type passed in through setAreaType. The string "1" counts as auto mode in isAutoMode,
     * which changes the batch labels and the floor and area buttons.
     */
    private String areaType = "1";
    /**
     * Last successful response of loadSmartAir. It is null until the first request succeeds, and a
     * failed request leaves it unchanged.
     */
    private SmartAirRes smartAirRes;

    private BasModeListAdapter modeAdapter;
    /**
     * Backing list of modeAdapter. showModeHomeList clears and refills it in place, so the adapter
     * keeps the same instance.
     */
    private List<BasModeHomeListRes.ListBean> modeList;
    private ModeHomePresenter modePresenter;

    /**
     * Plain factory with no arguments or bundle; all state comes from the session user in
     * initData.
     */
    public static BasMapControlFragment2 get() {
        return new BasMapControlFragment2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bas_map_control;
    }


    /**
     * Pushes the current selection to the map page. It serialises the four fields to JSON and
     * passes the result as a single-quoted string to the page's changeArea function, and ignores
     * the evaluation result.
     */
    private void notifyWebArea() {
        String regionStr = new Gson().toJson(new BasAreaMode(floorId, regionId, floorName, regionName));
        mWebView.evaluateJavascript("javascript:changeArea('" + regionStr + "')", value -> {
        });
    }

    /**
     * Requests the area tree only for a logged-in enterprise user, showing the loading state
     * first. In any other case nothing happens and the status layout chosen by updateStatusView
     * stays.
     */
    private void loadEnterprise() {
        if (UserSession.getInstance().isEnterpriseUser() && UserSession.getInstance().isLoggedIn()) {
            mMvLoad.showLoading();
            enterprisePresenter.loadAreaList(userInfo.getBelongToEnterp());
        }
    }

    /**
     * Registers the RxBus handlers and adds each subscription to mDisposables. The
     * OnAreaSelectEvent handler is where a new selection reaches the views, so the other handlers
     * and click paths post that event instead of updating views themselves. Called once from
     * initView.
     */
    private void subscribeMapEvents() {
        //登录成功
        Disposable loginDisposable = RxBus.getInstance().toObservable(OnLoginSuccessEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(onLoginSuccessEvent -> {
            // Only enterprise users are handled after login. The selection resets to the user's
            // bound area, the map page reloads, and the area tree is fetched again.
            if (UserSession.getInstance().isEnterpriseUser()) {
                this.userInfo = UserSession.getInstance().getCurrentUser();

                this.floorId = userInfo.getFloorIdIBMS();
                this.floorName = userInfo.getFloorNameIBMS();
                this.regionId = userInfo.getRegionId();
                this.regionName = userInfo.getRegionName();
                mWebView.reload();
                loadEnterprise();
            }
        });
        mDisposables.add(loginDisposable);
        //绑定区域改变
        Disposable bindAreaDisposable = RxBus.getInstance().toObservable(OnBindAreaChangeEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(onAreaBindEvent -> {
            // Re-reads the bound area and re-posts it as an OnAreaSelectEvent. This fragment
            // receives that event too, so its views rebuild through the common area handler.
            this.userInfo = UserSession.getInstance().getCurrentUser();

            this.floorId = userInfo.getFloorIdIBMS();
            this.floorName = userInfo.getFloorNameIBMS();
            this.regionId = userInfo.getRegionId();
            this.regionName = userInfo.getRegionName();
            RxBus.getInstance().post(new OnAreaSelectEvent(String.valueOf(deviceType), floorId, floorName, regionId, regionName));
        });
        mDisposables.add(bindAreaDisposable);

        //区域改变
        Disposable areaSelectDisposable = RxBus.getInstance().toObservable(OnAreaSelectEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(onAreaSelectEvent -> {
            // Order matters here. The four fields are written first because hasAreaImage,
            // buildDeviceTabs, applyAreaTemperature and the mode request all read regionId, and
            // isAreaMode must be updated before updateCardLayout picks a layout. Catching inside
            // the consumer keeps the exception away from RxJava, which would otherwise end this
            // subscription and drop later selections.
            try {
                this.floorId = onAreaSelectEvent.getFloorId();
                this.floorName = onAreaSelectEvent.getFloorName();
                this.regionId = onAreaSelectEvent.getRegionId();
                this.regionName = onAreaSelectEvent.getRegionName();
                //更新当前是否有地图
                isAreaMode = hasAreaImage(regionId);
                showAreaName(floorName, regionName);
                // Rebuilds the tabs from the selected region's module list. If areaList has no
                // entry for the region, nothing changes and the previous tabs remain.
                buildDeviceTabs();
                //更改悬浮按钮
                updateCardLayout();
                //记录区域温度范围
                applyAreaTemperature();
                //更新自定义模式
                modePresenter.loadModeHomeList(regionId);
                // The mode list shows its loading state while the request started just above is
                // pending.
                mMvLoadMode.showLoading();
                //改变地图锚点
                if (mTableMode.getCurrentTab() == 0) {
                    // Only runs while the device-control tab (index 0) is current. Selecting that
                    // tab later calls notifyWebArea itself, so the map catches up then.
                    notifyWebArea();
                }
                // The one-time guide may open here, because at this point it is known whether the
                // region has a map image.
                showGuidance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mDisposables.add(areaSelectDisposable);

        //控制设备
        Disposable controlDisposable = RxBus.getInstance().toObservable(DeviceControlBeanEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(onDeviceControlEvent -> {
            // Dispatches on the device key in the event. A door opens at once, while air, lamp and
            // curtain open their dialogs; any other key, such as ventilator, gets no branch and is
            // ignored.
            if (TextUtils.equals(onDeviceControlEvent.getDeviceType(), "door")) {
                OpenDoorReq request = new OpenDoorReq(onDeviceControlEvent.getDoorKey());
                // The door request goes out without confirmation, and DoorOpenCallback handles its
                // result. The loading dialog is shown right after subscribing.
                ApiClient.getInstance().getApi().openDoor(request).compose(RxSchedulers.applySchedulers()).subscribe(new DoorOpenCallback(this));
                LoadingDialog.create(mContext).showDialog();
                // The report carries the serialised request, so the event records the same payload
                // that was sent.
                BuriedPointEvents.reportEvent(BuriedPointEvents.createOperaDeviceEvent(regionId, "door", onDeviceControlEvent.getDeviceName(), onDeviceControlEvent.getDoorKey()
                        , "", new Gson().toJson(request)));
            } else if (TextUtils.equals(onDeviceControlEvent.getDeviceType(), "air")) {
                // Passes the smartAirRes held at this moment, which is still null if loadSmartAir
                // has not yet answered.
                showAirDialog(onDeviceControlEvent, smartAirRes);
            } else if (TextUtils.equals(onDeviceControlEvent.getDeviceType(), "lamp")) {
                showLampDialog(onDeviceControlEvent);
            } else if (TextUtils.equals(onDeviceControlEvent.getDeviceType(), "curtain")) {
                showCurtainDialog(onDeviceControlEvent);
            }
        });
        mDisposables.add(controlDisposable);

        //刷新区域
        Disposable refreshDisposable = RxBus.getInstance().toObservable(BasRefreshEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(s -> {
            // Only enterprise users refresh. onResume is invoked directly to re-run the status
            // checks, which also call loadEnterprise when the list is empty, and then the area
            // tree is requested again.
            if (UserSession.getInstance().isEnterpriseUser()) {
                onResume();
                enterprisePresenter.loadAreaList(userInfo.getBelongToEnterp());
            }
        });
        mDisposables.add(refreshDisposable);

        //二维码扫描处理
        Disposable scanDisposable = RxBus.getInstance().toObservable(ScanResultBeanEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(scanResultBeanEvent -> {
            // For changeArea scans the result is a region systemId. The region is accepted only if
            // it appears somewhere in areaList, so a tree that has not loaded yet rejects every
            // scan.
            if (TextUtils.equals("changeArea", scanResultBeanEvent.getType())) {
                //changeArea跳转区域
                boolean hasAreaAuth = false;
                if (areaList != null) {
                    for (AreaRes.ListBean listBean : areaList) {
                        if (listBean != null && listBean.getAreaList() != null) {
                            for (AreaRes.ListBean.AreaListBean areaListBean : listBean.getAreaList()) {
                                // A match sets hasAreaAuth. Each break below leaves only the inner
                                // loop over that floor's regions, and the outer loop then
                                // continues with the next floor.
                                if (TextUtils.equals(areaListBean.getSystemId(), scanResultBeanEvent.getResult())) {
                                    hasAreaAuth = true;
                                    String floorId = listBean.getSystemId();
                                    String floorName = listBean.getName();
                                    String regionId = areaListBean.getSystemId();
                                    String regionName = areaListBean.getName();
                                    //当前区域跳转
                                    if (TextUtils.equals(regionId, this.regionId)) {
                                        // Scanning the region that is already selected only shows
                                        // an information dialog with an empty listener; the
                                        // selection does not change.
                                        DasSingleConfirmDialog dialog = new DasSingleConfirmDialog(mContext);
                                        dialog.showWithWidth(0.9f);
                                        dialog.setMessage("当前已在" + floorName + "." + regionName + "区域");
                                        dialog.setListener(() -> {

                                        });
                                        break;
                                    }
                                    // A different permitted region is applied only after the user
                                    // confirms it in confirmSwitchArea.
                                    confirmSwitchArea(floorId, floorName, regionId, regionName);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Reached when no region matched, including when areaList is null or empty.
                if (!hasAreaAuth) {
                    //无权限操作该区域
                    DasSingleConfirmDialog dialog = new DasSingleConfirmDialog(mContext);
                    dialog.showWithWidth(0.9f);
                    dialog.setMessage("抱歉，您没有权限控制该区域");
                    dialog.setListener(() -> {

                    });
                }
            } else if (TextUtils.equals("openDoor", scanResultBeanEvent.getType())) {
                //openDoor门禁跳转,调用开门
                String doorKey = scanResultBeanEvent.getResult();
                // For openDoor scans the result is the door key itself. The door is opened without
                // confirmation, and the result goes to DoorUnlockCallback.
                OpenDoorReq request = new OpenDoorReq(doorKey);
                ApiClient.getInstance().getApi().openDoor(request).compose(RxSchedulers.applySchedulers()).subscribe(new DoorUnlockCallback(this));
                LoadingDialog.create(mContext).showDialog();
            } else if (TextUtils.isEmpty(scanResultBeanEvent.getResult())) {
                // An empty result of any other type is reported as an invalid code. A non-empty
                // result of an unknown type does nothing.
                DasSingleConfirmDialog dialog = new DasSingleConfirmDialog(mContext);
                dialog.showWithWidth(0.9f);
                dialog.setMessage("二维码无效\n请扫描正确的二维码");
                dialog.setListener(() -> {
                });
            }
        });
        mDisposables.add(scanDisposable);
        // 绑定新增模式,刷新列表
        Disposable modeEditDisposable = RxBus.getInstance().toObservable(ModeEditEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(modeEditEvent -> {
            // Reloads the presets for the current region after modes are added or edited.
            modePresenter.loadModeHomeList(regionId);
        });
        mDisposables.add(modeEditDisposable);
    }

    /**
     * 构建设备
     */
    private void buildDeviceTabs() {
        // Finds the selected region and rebuilds both tab lists in the order of its moduleList,
        // skipping module keys other than the five handled here. If the region is missing, or its
        // moduleList is null or empty, neither list is touched and the previous region's tabs
        // remain.
        if (areaList != null) {
            for (AreaRes.ListBean areaRecords : areaList) {
                if (areaRecords.getAreaList() == null) {
                    continue;
                }
                for (AreaRes.ListBean.AreaListBean areaRecordsBean : areaRecords.getAreaList()) {
                    if (!TextUtils.equals(areaRecordsBean.getSystemId(), regionId)) {
                        continue;
                    }
                    List<String> moduleList = areaRecordsBean.getModuleList();

                    if (moduleList != null && moduleList.size() > 0) {
                        // Both lists are cleared only once a non-empty module list is found, so
                        // they are always replaced together and stay parallel.
                        deviceTypeList.clear();
                        fragmentList.clear();
                        for (String deviceType : moduleList) {
                            if (TextUtils.equals(deviceType, "door")) {
                                //门禁
                                deviceTypeList.add(new DeviceTypeBean(0, deviceType, "门禁"));
                                fragmentList.add(new DoorFragment());
                            }
                            if (TextUtils.equals(deviceType, "air")) {
                                //空调
                                deviceTypeList.add(new DeviceTypeBean(1, deviceType, "空调"));
                                fragmentList.add(new AirFragment());
                            }
                            if (TextUtils.equals(deviceType, "curtain")) {
                                //窗帘
                                deviceTypeList.add(new DeviceTypeBean(2, deviceType, "窗帘"));
                                fragmentList.add(new CurtainFragment());
                            }
                            if (TextUtils.equals(deviceType, "lamp")) {
                                //灯光
                                deviceTypeList.add(new DeviceTypeBean(3, deviceType, "灯光"));
                                fragmentList.add(new LampFragment());
                            }
                            if (TextUtils.equals(deviceType, "ventilator")) {
                                //通风器
                                deviceTypeList.add(new DeviceTypeBean(5, deviceType, "通风器"));
                                fragmentList.add(new WindFragment());
                            }
                        }

                        // Every key was unknown, so both lists are now empty. The adapter and tab
                        // strip are refreshed to show no tabs, and the return skips
                        // selectCurrentTab, which would read a title from an empty list.
                        if (deviceTypeList.size() == 0) {
                            pagerAdapter.notifyDataSetChanged();
                            mTabLayout.notifyDataSetChanged();
                            ToastUtil.showToast("该区域暂无设备");
                            return;
                        }
                        // The adapter is notified before the tab strip is bound, so the strip
                        // reads the new titles. Because DevicePagerAdapter returns POSITION_NONE,
                        // every page is recreated.
                        pagerAdapter.notifyDataSetChanged();
                        // Up to four tabs share the screen width in dp evenly; for example, a 360
                        // dp screen with 3 tabs gives 120 each. From five tabs on, each tab gets a
                        // fixed 75.
                        if (deviceTypeList.size() <= 4) {
                            //手动设置textView宽度为屏幕宽度除以Tab数目
                            int textViewLayoutWidth = DisplayUtils.getScreenWidthDp(mContext) / deviceTypeList.size();
                            mTabLayout.setTabWidth(textViewLayoutWidth);
                        } else {
                            //超过4个使用固定宽度
                            mTabLayout.setTabWidth(75);
                        }

                        // Rebinding the tab strip to the pager picks up the new titles and tab
                        // count.
                        mTabLayout.setViewPager(mViewPager);
                        // Restores the previously chosen device type when the new region offers
                        // it.
                        selectCurrentTab();
                    }
                }
            }
        }
    }

    /**
     * Shows the batch row and voice card only for the air, curtain and lamp tabs. For a
     * whole-floor selection (floorId equals regionId) the floor must also be in floorList from
     * loadFloors, so they stay hidden until that list arrives. Then it sets the labels: map mode
     * plus auto area type gives whole-floor wording and hides the separator, otherwise all-on and
     * all-off. The pause button shows only for curtains (type 2) in both cases.
     */
    private void refreshControlVisibility() {

        if (isControllable()) {
            //判断是否整层,隐藏批量控制
            if (TextUtils.equals(floorId, regionId)) {
                mLlControl.setVisibility(isFloorInList() ? View.VISIBLE : View.GONE);
                mCardVoice.setVisibility(isFloorInList() ? View.VISIBLE : View.GONE);
            } else {
                mLlControl.setVisibility(View.VISIBLE);
                mCardVoice.setVisibility(View.VISIBLE);
            }
        } else {
            mLlControl.setVisibility(View.GONE);
            mCardVoice.setVisibility(View.GONE);
        }
        // 当前是否为地图模式和当前是否为控场模式
        if (isAreaMode && isAutoMode(areaType)) {

            mTvAllOn.setText("整层开");
            mTvAllOff.setText("整层关");
            mTvAllPause.setVisibility(deviceType == 2 ? View.VISIBLE : View.GONE);
            mViewPause.setVisibility(View.GONE);
        } else {
            mTvAllOn.setText("全开");
            mTvAllOff.setText("全关");
            mTvAllPause.setVisibility(deviceType == 2 ? View.VISIBLE : View.GONE);
            mViewPause.setVisibility(deviceType == 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the floor name followed directly by the region name, with no separator between them.
     */
    @SuppressLint("SetTextI18n")
    private void showAreaName(String floorName, String regionName) {
        this.mTvSelectArea.setText(StringUtils.nullToEmpty(floorName) + StringUtils.nullToEmpty(regionName));
    }

    /**
     * Moves the pager to the first tab whose type matches deviceType. If none matches, deviceType
     * is reset from the title at the pager's current position and the pager moves to page 0.
     * Requires a non-empty deviceTypeList, which buildDeviceTabs checks before calling it.
     */
    private void selectCurrentTab() {
        boolean correct = false;
        for (int i = 0; i < deviceTypeList.size(); i++) {
            DeviceTypeBean deviceTypeBean = deviceTypeList.get(i);
            if (deviceTypeBean.getType() == deviceType) {
                mViewPager.setCurrentItem(i);
                correct = true;
                break;
            }
        }
        if (!correct) {
            setDeviceTypeByTitle((String) pagerAdapter.getPageTitle(mViewPager.getCurrentItem()));
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Copies the selected region's low and high temperature limits into AppPrefs. If the region is
     * not in areaList the stored values stay as they were. The break leaves only the inner loop.
     */
    private void applyAreaTemperature() {
        if (areaList != null) {
            for (AreaRes.ListBean listBean : areaList) {
                if (listBean != null && listBean.getAreaList() != null) {
                    for (AreaRes.ListBean.AreaListBean areaListBean : listBean.getAreaList()) {
                        if (TextUtils.equals(areaListBean.getSystemId(), regionId)) {
                            AppPrefs.setLowTemp(areaListBean.getLowTemp());
                            AppPrefs.setMaxTemp(areaListBean.getMaxTemp());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 改变悬浮按钮
     */
    @SuppressLint("RtlHardcoded")
    private void updateCardLayout() {
        // The map layout needs both a map image and controlMode 0: the panel expands, the voice
        // card goes to the top-right and the list card to the top-left, each with 8 dp margins.
        // Any other combination collapses the panel, moves the voice card to the bottom-right 48
        // dp up, and hides the floor and area cards. Outside auto mode the area card hides when
        // the selection is already the user's own region, which needs userInfo to be set.
        if (isAreaMode && controlMode == 0) {
            //设备控制模式
            mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            //语音排版
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCardVoice.getLayoutParams();
            params.gravity = Gravity.END | Gravity.TOP;
            params.setMargins(0, DisplayUtils.dpToPxStatic(8), DisplayUtils.dpToPxStatic(8), 0);
            mCardVoice.setLayoutParams(params);
            //列表
            mCardGoList.setVisibility(View.VISIBLE);
            mCardGoMap.setVisibility(View.GONE);
            FrameLayout.LayoutParams params0 = (FrameLayout.LayoutParams) mCardGoList.getLayoutParams();
            params0.gravity = Gravity.START | Gravity.TOP;
            params0.setMargins(DisplayUtils.dpToPxStatic(8), DisplayUtils.dpToPxStatic(8), 0, 0);
            mCardGoList.setLayoutParams(params0);
            //楼层按钮(自动模式)
            if (isAutoMode(areaType)) {
                // In auto mode the whole-floor button is hidden and the back-to-my-area button is
                // always offered.
                mCardGoFloor.setVisibility(View.GONE);
                mCardGoArea.setVisibility(View.VISIBLE);
            } else {
                //楼层按钮
                mCardGoFloor.setVisibility(View.VISIBLE);
                //区域按钮
                mCardGoArea.setVisibility(TextUtils.equals(regionId, userInfo.getRegionId()) ? View.GONE : View.VISIBLE);
            }
        } else {
            mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            //语音排版
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mCardVoice.getLayoutParams();
            params1.gravity = Gravity.END | Gravity.BOTTOM;
            params1.setMargins(0, 0, DisplayUtils.dpToPxStatic(8), DisplayUtils.dpToPxStatic(48));
            mCardVoice.setLayoutParams(params1);
            //列表
            mCardGoList.setVisibility(View.GONE);
            mCardGoMap.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params11 = (FrameLayout.LayoutParams) mCardGoList.getLayoutParams();
            params11.gravity = Gravity.START | Gravity.BOTTOM;
            params11.setMargins(DisplayUtils.dpToPxStatic(8), 0, 0, DisplayUtils.dpToPxStatic(48));
            mCardGoMap.setLayoutParams(params11);
            //楼层按钮
            mCardGoFloor.setVisibility(View.GONE);
            //区域按钮
            mCardGoArea.setVisibility(View.GONE);
            mCardGoList.setVisibility(View.GONE);
            // Overrides the earlier visibility: the map card shows only when the region has a map
            // image, so in a region without one neither the map card nor the list card shows.
            mCardGoMap.setVisibility(hasAreaImage(regionId) ? View.VISIBLE : View.GONE);
        }

        // 选上之后刷新视图
        refreshControlVisibility();
    }

    /**
     * Builds the views in dependency order. Tabs and pager exist before updateCardLayout touches
     * them, initViewPager reads fragmentList created by initData, and the RxBus subscriptions come
     * last so their handlers find every view ready. The smart-air request here uses the regionId
     * taken from the profile in initData.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        initTabs();//初始化tab
        initViewPager();//ViewPager
        initSlidingPanel();//初始化
        updateCardLayout();//首次更新卡片位置
        initVoice();
        initModeList();
        loadSmartAir();//智能空调
        loadFloors();//楼层
        subscribeMapEvents();

    }


    /**
     * initData runs before the three presenters are created. It sets the selection from the
     * session user and creates the lists and modePresenter.
     */
    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        initData();
        enterprisePresenter = new AreaPresenter();
        enterprisePresenter.attachView(this);

        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.attachView(this);

        devicePresenter = new OperatePresenter();
        devicePresenter.attachView(this);

    }


    /**
     * Chooses which status layout covers the content, checking the session in this order: not
     * logged in, no enterprise id, enterprise user without a default region, enterprise user with
     * a region (content shown), and otherwise a non-enterprise user. The title bar stays invisible
     * except in the content case. Runs on every resume and every area-list success.
     */
    private void updateStatusView() {
        // tv_retry opens the picker with modiInfo true, so the choice is also saved to the
        // profile. tv_retry2 sends a logged-out user to login, and otherwise reloads the area
        // tree.
        mMvLoad.setOnRetryClickListener(v -> {
            if (v.getId() == R.id.tv_retry) {
                showAreaPicker(true);
            } else if (v.getId() == R.id.tv_retry2) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginActivity.start(mContext);
                    return;
                }
                mMvLoad.showLoading();
                enterprisePresenter.loadAreaList(UserSession.getInstance().getCurrentUser().getBelongToEnterp());
            }
        });

        mFlTitle.setVisibility(View.INVISIBLE);

        if (!UserSession.getInstance().isLoggedIn()) {//未登录
            mMvLoad.showError(R.layout.status_not_login);
            return;
        }
        if (TextUtils.isEmpty(UserSession.getInstance().getCurrentUser().getBelongToEnterp())) {
            mMvLoad.showEmpty(R.layout.status_no_enterprise);//未关联企业
            return;
        }

        if (UserSession.getInstance().isEnterpriseUser()) {
            if (!UserSession.getInstance().hasRegion()) {
                mMvLoad.showEmpty(R.layout.status_no_region);//未设置默认区域
            } else {
                mFlTitle.setVisibility(View.VISIBLE);
                mMvLoad.showContent();
                showAreaName(floorName, regionName);

                //获取常用模式列表
                modePresenter.loadModeHomeList(regionId);

                //首次指引
                showGuidance();
            }
        } else {//未关联企业
            // Non-enterprise users get the no-enterprise layout with a different hint. The hint
            // view is looked up inside the status view and is only set when it exists.
            mMvLoad.showEmpty(R.layout.status_no_enterprise);
            TextView textView = mMvLoad.findViewById(R.id.tv_hint);
            if (textView != null) {
                textView.setText("抱歉，未能关联到您所在企业，\n 请移步“我的”，或联系管理员进行企业认证");
            }
        }
    }

    /**
     * Touch dragging is off, so the panel moves only when code sets its state. A click on the
     * faded area collapses it, and the slide listener does nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initSlidingPanel() {
        //禁止滑动
        mSlidingUpPanel.setTouchEnabled(false);
        //展开悬浮框
        mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        mSlidingUpPanel.setDragView(R.id.ll_modify);
        mSlidingUpPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float offset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });

        mSlidingUpPanel.setFadeOnClickListener(view -> mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));
    }

    /**
     * Tab 0 is device control with the map and tab 1 is the preset modes. Switching to 1 reveals
     * the mode container and reloads it; switching back to 0 re-sends the selection to the map,
     * since the selection may have changed while the map was hidden.
     */
    private void initTabs() {
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabItem("设备控制"));
        tabEntities.add(new TabItem("模式控制"));
        mTableMode.setTabData(tabEntities);
        mTableMode.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mLlModeContain.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                if (position == 1) {
                    //加载最新的模式列表
                    modePresenter.loadModeHomeList(regionId);
                } else {
                    //通知WebView改变当前地图
                    notifyWebArea();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * The offscreen page limit is taken from fragmentList's size at this moment, and it is not
     * updated when buildDeviceTabs later rebuilds the tabs.
     */
    private void initViewPager() {
        pagerAdapter = new DevicePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mTabLayout.setViewPager(mViewPager);
        refreshControlVisibility();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            // On each page change, deviceType follows the page title and is saved for the next
            // launch, and the batch controls are refreshed. The map page is told the new device
            // key only in map mode.
            @Override
            public void onPageSelected(int i) {
                String title = (String) pagerAdapter.getPageTitle(i);
                setDeviceTypeByTitle(title);
                AppPrefs.setLastBasType(deviceType);
                refreshControlVisibility();

                //更新地图选择区域
                showAreaName(floorName, regionName);

                if (isAreaMode) {
                    mWebView.loadUrl("javascript:changeDeviceType('" + getDeviceTypeKey() + "')");
                }
            }
        });
    }


    /**
     * Logs a recogniser initialisation failure with its code; success needs no action.
     */
    private InitListener initListener = code -> {
        if (code != ErrorCode.SUCCESS) {
            Log.d(BasMapControlFragment2.class.getSimpleName(), "初始化失败，错误码：" + code);
        }
    };


    /**
     * One RecognizerDialog is created here and reused for every press. Each touch event on the
     * voice card requests the microphone permission and handles the event inside that callback.
     * Down starts listening for the current region, move updates the hint, and up either dismisses
     * the dialog or leaves it open with a hint.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initVoice() {
        final RecognizerDialog iatDialog = new RecognizerDialog(mContext, initListener);
        voiceHelper = new VoiceCommandHandler();

        mCardVoice.setOnTouchListener((v, event) -> {
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            // The captured touch event is read inside the permission callback. When the permission
            // is denied and the system will no longer ask, PermissionUtils shows its permission
            // dialog instead.
            Disposable disposable = mRxPermissions.requestEach(permissions).subscribe(permission -> {
                if (permission.granted) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 获取手指首次按下时的Y坐标
                            touchStartY = (int) event.getRawY();
                            voiceHelper.startListening(mContext, iatDialog, devicePresenter, regionId);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // 获取手指移动过程中的Y坐标
                            touchY = (int) event.getRawY();
                            // 如果手指移动的Y坐标与首次按下时的Y坐标
                            // 之差不小于300，提示松手取消语音识别
                            if (Math.abs(Math.abs(touchY) - Math.abs(touchStartY)) >= 300) {
                                // Vertical travel of at least 300 pixels switches the hint. For
                                // example, down at y=900 and a move to y=560 gives 340, so the
                                // release-to-cancel hint shows; a move to y=700 gives 200, so the
                                // slide-to-cancel hint stays.
                                voiceHelper.showDialogHint(iatDialog, "松手取消语音识别!", getResources().getColor(R.color.color_voice_hint));
                            } else {
                                voiceHelper.showDialogHint(iatDialog, "滑动取消语音识别！", getResources().getColor(R.color.color_status_bar));
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // 获取手指离开屏幕时的Y坐标
                            touchY = (int) event.getRawY();
                            // 如果手指移动的Y坐标与首次按下时的Y坐标
                            // 之差不小于300，关闭语音识别功能
                            if (Math.abs(Math.abs(touchY) - Math.abs(touchStartY)) >= 300) {
                                // Releasing after that 300-pixel travel closes the recogniser. A
                                // shorter release leaves it open with a hint to tap outside.
                                iatDialog.dismiss();
                            } else {
                                voiceHelper.showDialogHint(iatDialog, "点击空白区域取消语音识别！", getResources().getColor(R.color.color_status_bar));
                            }
                            break;
                    }
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    PermissionUtils.getInstance(mContext).showPermissionDialog(permissions, true);
                }
            }, error -> Log.d(TAG, Objects.requireNonNull(error.getMessage())));
            mDisposables.add(disposable);
            // Returning false leaves the touch unconsumed, so the card's own touch handling still
            // runs.
            return false;
        });
    }

    /**
     * Only the exact string "1" counts as auto mode; null or any other value does not.
     */
    private boolean isAutoMode(String areaType) {
        return TextUtils.equals(areaType, "1");
    }

    /**
     * Looks for a region entry whose systemId equals floorId, which is the entry standing for the
     * whole floor. On a match it sets regionId and regionName to that entry, so floorId equals
     * regionId afterwards; floorId itself is not changed. Returns false when areaList is null,
     * empty or has no such entry.
     */
    private boolean selectSystemArea() {
        boolean isUrlHit = false;
        try {
            if (areaList != null) {
                for (AreaRes.ListBean e : areaList) {
                    if (e != null && e.getAreaList() != null) {
                        for (AreaRes.ListBean.AreaListBean floor : e.getAreaList()) {
                            if (TextUtils.equals(floor.getSystemId(), floorId)) {
                                regionId = floor.getSystemId();
                                regionName = floor.getName();
                                isUrlHit = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUrlHit;
    }

    /**
     * True when the current floorId is one of the floors from loadFloors. An empty list, as before
     * that request answers, gives false.
     */
    private boolean isFloorInList() {
        for (String e : floorList) {
            if (TextUtils.equals(floorId, e)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the region exists in areaList and its image URL is non-empty.
     */
    private boolean hasAreaImage(String regionId) {
        if (areaList != null) {
            for (AreaRes.ListBean listBean : areaList) {
                if (listBean.getAreaList() == null) {
                    continue;
                }
                for (AreaRes.ListBean.AreaListBean listBean1 : listBean.getAreaList()) {
                    if (TextUtils.equals(regionId, listBean1.getSystemId()) && !TextUtils.isEmpty(listBean1.getImgUrl())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Batch control is offered only for air (1), curtain (2) and lamp (3); the door and ventilator
     * tabs hide it.
     */
    private boolean isControllable() {
        return deviceType == 1 || deviceType == 3 || deviceType == 2;
    }

    /**
     * Returns whether the selected region's areaType is "1", and false when the region is not
     * found. The result is passed to AirConditionerDialog.
     */
    private boolean isSingleArea() {
        if (areaList != null) {
            for (AreaRes.ListBean listBean : areaList) {
                if (listBean != null && listBean.getAreaList() != null) {
                    for (AreaRes.ListBean.AreaListBean listBean1 : listBean.getAreaList()) {
                        if (TextUtils.equals(listBean1.getSystemId(), regionId)) {
                            return TextUtils.equals(listBean1.getAreaType(), "1");
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The message is ignored. The title bar hides and the retry layout is shown.
     */
    @Override
    public void onAreaListFailed(String message) {
        mFlTitle.setVisibility(View.INVISIBLE);
        mMvLoad.showError(R.layout.status_error_retry);
    }

    /**
     * Public entry for setting the area type. It refreshes the label and re-runs updateCardLayout,
     * which in turn refreshes the batch labels.
     */
    @SuppressLint("SetTextI18n")
    public void setAreaType(String areaType) {
        this.areaType = areaType;
        //更新地图选择区域
        showAreaName(floorName, regionName);
        //更新悬浮按钮
        updateCardLayout();
    }

    /**
     * Maps a tab title back to its type code, using the same titles buildDeviceTabs assigns. An
     * unknown title leaves deviceType unchanged, and a null title throws because a switch on a
     * null String does.
     */
    public void setDeviceTypeByTitle(String title) {
        switch (title) {
            case "门禁":
                deviceType = 0;
                break;
            case "空调":
                deviceType = 1;
                break;
            case "窗帘":
                deviceType = 2;
                break;
            case "灯光":
                deviceType = 3;
                break;
            case "通风器":
                deviceType = 5;
                break;
        }
    }

    /**
     * Inverse of the type codes, used for the map page. Any unknown code falls back to door.
     */
    public String getDeviceTypeKey() {
        switch (deviceType) {
            case 1:
                return "air";
            case 2:
                return "curtain";
            case 3:
                return "lamp";
            case 5:
                return "ventilator";
            case 0:
            default:
                return "door";
        }
    }

    public String getRegionId() {
        return regionId;
    }


    /**
     * A null list is treated as a failure. Otherwise the status view is refreshed and the tree is
     * replaced. For a user with a region, the map page loads and the current selection is
     * re-posted, so the common handler rebuilds tabs and layout from the new tree.
     */
    @Override
    public void onAreaListSuccess(AreaRes list) {
        if (list.getList() != null) {
            updateStatusView();
            areaList.clear();
            areaList.addAll(list.getList());
            if (UserSession.getInstance().hasRegion()) {

                // The page URL comes from the area response, so the map loads only once the tree
                // is known, and again on every later success.
                loadMap(list.getMapUrl());
                //更新设备控制
                RxBus.getInstance().post(new OnAreaSelectEvent(String.valueOf(deviceType), floorId, floorName, regionId, regionName));
            }
        } else {
            onAreaListFailed("区域信息为空");
        }
    }

    /**
     * Closes the shared loading dialog and shows the message; onRequestFailed below does the same.
     */
    @Override
    public void onOperateFailed(String error) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(error);
    }

    public void onRequestFailed(String error) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(error);
    }

    /**
     * Closes the loading dialog opened when a command was sent and confirms delivery.
     */
    @Override
    public void onOperateSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("命令下发成功");
    }

    /**
     * Routes every toolbar and floating-card click by view id.
     */
    @OnClick({R.id.iv_scan, R.id.iv_toilet, R.id.tv_select_area, R.id.tv_all_on, R.id.tv_all_off, R.id.tv_all_pause, R.id.card_go_list, R.id.card_go_map, R.id.card_go_floor, R.id.card_go_area})
    @SuppressLint({"SetTextI18n", "RtlHardcoded"})
    public void onViewClicks(View v) {//点击事件
        switch (v.getId()) {
            case R.id.iv_scan:
                // Storage and camera are requested together. The scanner starts, with request
                // value 1, only when all of them are granted.
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                Disposable disposable = mRxPermissions.requestEachCombined(permissions).compose(RxSchedulers.applySchedulers()).subscribe(permission -> {
                    if (permission.granted) {
                        DasScanActivity.start(mContext, 1);
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        PermissionUtils.getInstance(mContext).showPermissionDialog(permissions, true);
                    }
                });
                mDisposables.add(disposable);
                break;
            case R.id.iv_toilet:
                ToiletActivity.start(mContext);
                break;
            // Back-to-my-area posts the user's bound floor and region as the new selection. The
            // report reads this fragment's fields as they stand when it runs.
            case R.id.card_go_area://回到我的区域
                RxBus.getInstance().post(new OnAreaSelectEvent(String.valueOf(deviceType), userInfo.getFloorIdIBMS(), userInfo.getFloorNameIBMS(), userInfo.getRegionId(), userInfo.getRegionName()));
                BuriedPointEvents.reportEvent(BuriedPointEvents.createBuildingControlEvent("onBackToMyArea", floorId, floorName, regionId, regionName));
                break;
            // List mode: controlMode 1 makes updateCardLayout collapse the panel whatever the map
            // state.
            case R.id.card_go_list://区域面板
                controlMode = 1;
                updateCardLayout();
                showAreaName(floorName, regionName);
                break;

            // Map mode: besides the layout change, the page is told the current device key, since
            // the tab may have changed while the list was shown.
            case R.id.card_go_map://区域面板
                controlMode = 0;
                updateCardLayout();
                showAreaName(floorName, regionName);
                mWebView.loadUrl("javascript:changeDeviceType('" + getDeviceTypeKey() + "')");
                break;
            // A whole-floor selection asks for confirmation first, while a single region is
            // switched at once. Value 0 is sent here and 1 in the all-on case below. Any type
            // other than air or curtain falls to the lamp request, though the row is only visible
            // for types 1 to 3.
            case R.id.tv_all_off:
                if (TextUtils.equals(floorId, regionId)) {
                    confirmAllCommand(R.id.tv_all_off, "整层关");
                } else {
                    if (deviceType == 1) {//空调
                        devicePresenter.sendOperate(OperateRequestFactory.buildAirPowerRequest(regionId, 0));
                        // Air and lamp also tell their tab pages about the new state right away;
                        // curtains send no such event.
                        RxBus.getInstance().post(new RefreshBasDeviceEvent(RefreshBasDeviceEvent.TYPE_AIR, 0));
                    } else if (deviceType == 2) {//窗帘
                        devicePresenter.sendOperate(OperateRequestFactory.buildCurtainPositionRequest(regionId, 0));
                    } else {//灯光
                        devicePresenter.sendOperate(OperateRequestFactory.buildLampSwitchRequest(regionId, 0));
                        RxBus.getInstance().post(new RefreshBasDeviceEvent(RefreshBasDeviceEvent.TYPE_LAMP, 0));
                    }
                    LoadingDialog.create(mContext).showDialog();
                }
                break;
            case R.id.tv_all_on:
                if (TextUtils.equals(floorId, regionId)) {
                    confirmAllCommand(R.id.tv_all_on, "整层开");
                } else {
                    if (deviceType == 1) {//空调
                        devicePresenter.sendOperate(OperateRequestFactory.buildAirPowerRequest(regionId, 1));
                        RxBus.getInstance().post(new RefreshBasDeviceEvent(RefreshBasDeviceEvent.TYPE_AIR, 1));
                    } else if (deviceType == 2) {//窗帘
                        devicePresenter.sendOperate(OperateRequestFactory.buildCurtainPositionRequest(regionId, 1));
                    } else {//灯光
                        devicePresenter.sendOperate(OperateRequestFactory.buildLampSwitchRequest(regionId, 1));
                        RxBus.getInstance().post(new RefreshBasDeviceEvent(RefreshBasDeviceEvent.TYPE_LAMP, 1));
                    }
                    LoadingDialog.create(mContext).showDialog();
                }
                break;
            // Pause sends the curtain value 255 for the whole selection, with no confirmation even
            // for a whole floor.
            case R.id.tv_all_pause:
                devicePresenter.sendOperate(OperateRequestFactory.buildCurtainPositionRequest(regionId, 255));
                LoadingDialog.create(mContext).showDialog();
                break;
            case R.id.tv_select_area: //选择区域,更新自身
                showAreaPicker(false);
                break;
            // The whole-floor switch works only if the tree has an entry for the floor itself. The
            // event is flagged changeToFloor for its subscribers.
            case R.id.card_go_floor://回到整层
                if (selectSystemArea()) {
                    OnAreaSelectEvent event = new OnAreaSelectEvent(String.valueOf(deviceType), floorId, floorName, regionId, regionName);
                    event.setChangeToFloor(true);
                    RxBus.getInstance().post(event);
                    BuriedPointEvents.reportEvent(BuriedPointEvents.createBuildingControlEvent("onBackToWholeFloor", floorId, floorName, regionId, regionName));
                } else {
                    ToastUtil.showToast("暂无整层信息");
                }
                break;
        }
    }

    /**
     * Asks before a whole-floor on or off. deviceType is read again when the user confirms, so the
     * command follows the tab that is current at that moment.
     */
    private void confirmAllCommand(int id, String modeName) {
        String deviceName = deviceType == 1 ? "空调" : deviceType == 2 ? "窗帘" : "灯光";
        DasConfirmDialog commonDialog = new DasConfirmDialog(mContext);
        commonDialog.showWithWidth(0.9f);
        commonDialog.setMessage("是否对" + deviceName + "执行" + modeName + "操作?");
        commonDialog.setCancelText("否");
        commonDialog.setConfirmText("是");
        commonDialog.setListener(new DasConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                switch (id) {
                    case R.id.tv_all_off:
                        if (deviceType == 1) {//空调
                            devicePresenter.sendOperate(OperateRequestFactory.buildAirPowerRequest(regionId, 0));
                            RxBus.getInstance().post(new RefreshBasDeviceEvent(RefreshBasDeviceEvent.TYPE_AIR, 0));
                        } else if (deviceType == 2) {//窗帘
                            devicePresenter.sendOperate(OperateRequestFactory.buildCurtainPositionRequest(regionId, 0));
                        } else {//灯光
                            devicePresenter.sendOperate(OperateRequestFactory.buildLampSwitchRequest(regionId, 0));
                            RxBus.getInstance().post(new RefreshBasDeviceEvent(RefreshBasDeviceEvent.TYPE_LAMP, 0));
                        }
                        LoadingDialog.create(mContext).showDialog();
                        break;
                    case R.id.tv_all_on:
                        if (deviceType == 1) {//空调
                            devicePresenter.sendOperate(OperateRequestFactory.buildAirPowerRequest(regionId, 1));
                            RxBus.getInstance().post(new RefreshBasDeviceEvent(RefreshBasDeviceEvent.TYPE_AIR, 1));
                        } else if (deviceType == 2) {//窗帘
                            devicePresenter.sendOperate(OperateRequestFactory.buildCurtainPositionRequest(regionId, 1));
                        } else {//灯光
                            devicePresenter.sendOperate(OperateRequestFactory.buildLampSwitchRequest(regionId, 1));
                            RxBus.getInstance().post(new RefreshBasDeviceEvent(RefreshBasDeviceEvent.TYPE_LAMP, 1));
                        }
                        LoadingDialog.create(mContext).showDialog();
                        break;

                    case R.id.tv_all_pause:
                        devicePresenter.sendOperate(OperateRequestFactory.buildCurtainPositionRequest(regionId, 255));
                        LoadingDialog.create(mContext).showDialog();
                        break;

                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Opens the floor and region picker preselected on the current selection. A pick updates the
     * fields and posts the area event; when modiInfo is true it also saves the pick as the user's
     * default region. With no tree loaded yet it shows a toast and requests the tree instead, so a
     * later tap can succeed.
     */
    private void showAreaPicker(boolean modiInfo) {
        if (areaList != null && areaList.size() > 0) {
            AreaPickerDialog dialog = new AreaPickerDialog(mContext, areaList);
            dialog.setSelectedSystemId(floorId);
            dialog.setSelectedChildSystemId(regionId);
            dialog.setShowDistrict(true);
            dialog.showWithWidth(1);
            dialog.setTitle("请选择区域");
            dialog.setListener((floorId, floorName, regionId, regionName) -> {
                this.floorId = floorId;
                this.floorName = floorName;
                this.regionId = regionId;
                this.regionName = regionName;

                //更新
                OnAreaSelectEvent event = new OnAreaSelectEvent(String.valueOf(deviceType), floorId, floorName, regionId, regionName);
                RxBus.getInstance().post(event);

                //调接口
                if (modiInfo) {
                    //修改企业数据,请求网络,调用成功会更新企业接口,更新地图
                    UserInfo oldInfo = new Gson().fromJson(new Gson().toJson(UserSession.getInstance().getCurrentUser()), UserInfo.class);
                    // The profile edited here is a Gson round-trip copy, so the session user is
                    // not modified before the server accepts the update. onUpdateSuccess then
                    // reads the selection back from the session.
                    oldInfo.setFloorIdIBMS(floorId);
                    oldInfo.setFloorNameIBMS(floorName);
                    oldInfo.setRegionId(regionId);
                    oldInfo.setRegionName(regionName);
                    userInfoPresenter.updateUserInfo(oldInfo);
                    LoadingDialog.create(mContext).showDialog();
                }
                dialog.dismiss();
                BuriedPointEvents.reportEvent(BuriedPointEvents.createBuildingControlEvent("selectAreaFromWindow", floorId, floorName, regionId, regionName));
            });
        } else {
            ToastUtil.showToast("暂未获取到区域信息，请稍后再试");
            enterprisePresenter.loadAreaList(userInfo.getBelongToEnterp());
        }
    }

    /**
     * Fetches smart air data for the regionId current at the call. A success replaces smartAirRes,
     * and failures are ignored.
     */
    private void loadSmartAir() {
        ApiClient.getInstance().getApi().getSmartAirData(new SmartAirReq(regionId)).compose(RxSchedulers.applySchedulers()).subscribe(new ResponseCallback<SmartAirRes>() {
            @Override
            public void onSuccess(SmartAirRes smartAirRes) {
                BasMapControlFragment2.this.smartAirRes = smartAirRes;
            }

            @Override
            public void handleError(String msg, String code) {

            }
        });
    }

    /**
     * 显示空调弹窗
     *
     * @param event 设备事件
     */
    private void showAirDialog(DeviceControlBeanEvent event, SmartAirRes smartAirRes) {
        // A refresh of smartAirRes starts here, but the dialog gets the value passed in, which was
        // read before that refresh. The new data only reaches the next dialog.
        if (event == null) {
            return;
        }
        loadSmartAir();
        AirConditionerDialog dialog = new AirConditionerDialog(mContext, event, smartAirRes, isSingleArea());
        dialog.setMode(event.getFloorType());
        dialog.showWithWidth(0.95f);
        dialog.setListener(new AirConditionerDialog.DeviceControlListener() {
            @Override
            public void onConfirm(int temperature, int mode, int fanSpeed, boolean smartAC) {
                // Full settings go out in one request. Its last argument is true when the event's
                // floorType is "1", and floorType is also copied onto the request.
                String systemId = event.getSystemId();
                String deviceKey = event.getDeviceKey();
                OperateDeviceReq request = OperateRequestFactory.buildAirFullRequest(systemId, deviceKey,
                        temperature, mode, fanSpeed, TextUtils.equals(event.getFloorType(), "1"));
                request.setFloorType(event.getFloorType());
                devicePresenter.sendOperate(request);
                LoadingDialog.create(mContext).showDialog();
                BuriedPointEvents.reportEvent(BuriedPointEvents.createOperaDeviceEvent(regionId, "air", event.getDeviceName(), deviceKey, systemId, new Gson().toJson(request)));
            }

            @Override
            public void onPowerChanged(int on) {
                // A power change uses the control request with no extra value, again tagged with
                // floorType.
                OperateDeviceReq request = OperateRequestFactory.buildAirControlRequest(event.getSystemId(), event.getDeviceKey(),
                        on, null);
                request.setFloorType(event.getFloorType());
                devicePresenter.sendOperate(request);
                LoadingDialog.create(mContext).showDialog();
            }
        });
    }

    /**
     * 显示窗帘
     *
     * @param event 设备事件
     */
    private void showCurtainDialog(DeviceControlBeanEvent event) {
        if (event == null) {
            return;
        }
        LevelSelectDialog dialog = new LevelSelectDialog(mContext, event);
        dialog.showDialog();
        dialog.setListener(level -> {
            String systemId = event.getSystemId();
            String deviceKey = event.getDeviceKey();
            // Level 255, the same value the batch pause button sends, goes out as a move request;
            // any other level goes out as a level request.
            if (level == 255) {
                devicePresenter.sendOperate(OperateRequestFactory.buildCurtainMoveRequest(systemId, deviceKey, level));
            } else {
                devicePresenter.sendOperate(OperateRequestFactory.buildCurtainLevelRequest(systemId, deviceKey, level));
            }
            LoadingDialog.create(mContext).showDialog();
            // The logged request is rebuilt with the same arguments, so it matches what was sent.
            BuriedPointEvents.reportEvent(BuriedPointEvents.createOperaDeviceFromListEvent(regionId, "curtain", event.getDeviceName(), deviceKey, systemId, new Gson().toJson(level == 255 ? OperateRequestFactory.buildCurtainMoveRequest(systemId, deviceKey, level)
                    : OperateRequestFactory.buildCurtainLevelRequest(systemId, deviceKey, level))));
        });
    }

    /**
     * 楼层管理员
     */
    private List<String> floorList = new ArrayList<>();

    /**
     * Replaces floorList only when the response has a list, and errors leave the previous floors.
     * Until it answers, whole-floor selections hide the batch controls.
     */
    private void loadFloors() {
        ApiClient.getInstance().getApi().getUserAuthArea().compose(RxSchedulers.applySchedulers()).subscribe(new ResponseCallback<BasAdminFloor>() {
            @Override
            public void onSuccess(BasAdminFloor basAdminFloor) {
                if (basAdminFloor.getList() != null) {
                    floorList.clear();
                    floorList.addAll(basAdminFloor.getList());
                }
            }

            @Override
            public void handleError(String msg, String code) {
            }
        });
    }

    /**
     * 显示灯光弹窗
     *
     * @param device 设备事件
     */
    private void showLampDialog(DeviceControlBeanEvent device) {
        // Slider changes send a brightness request with the chosen value. The switch path below
        // chooses between brightness and power commands.
        if (device == null) {
            return;
        }
        DeviceControlDialog dialog = new DeviceControlDialog(mContext, device);
        dialog.showDialog();
        dialog.setListener(new DeviceControlDialog.OnDeviceControlListener() {
            @Override
            public void onProgressSet(DeviceControlBeanEvent event, int progress) {
                String systemId = event.getSystemId();
                String deviceKey = event.getDeviceKey();
                devicePresenter.sendOperate(OperateRequestFactory.buildLampBrightnessRequest(systemId, deviceKey, progress));

                BuriedPointEvents.reportEvent(BuriedPointEvents.createOperaDeviceFromListEvent(regionId, "lamp", device.getDeviceName(), deviceKey, systemId, new Gson().toJson(OperateRequestFactory.buildLampBrightnessRequest(systemId, deviceKey, progress))));
            }

            @Override
            public void onSwitchToggled(SwitchButton button, SeekBar sbProgressBar) {
                String systemId = device.getSystemId();
                String deviceKey = device.getDeviceKey();
                int progress = 0;
                boolean on = button.isChecked();

                // curOn is the state before the tap, and the switch is flipped just after. With
                // the switch on, curOn is 1: S becomes "0", OC "0", and the command is brightness
                // 0 or power 1^1 = 0. With it off, curOn is 0: S becomes "100", OC "1", and the
                // command is brightness 100 or power 1.
                int curOn = on ? 1 : 0;
                button.toggleSwitch();

                // 调节屏蔽,使用开关指令
                //判断是单开关区域还是调节亮度区域
                boolean hasBrightness = false;
                // The attributes are changed in place on the device event, so anything holding
                // that event sees the new values. An S attribute marks a dimmable lamp and selects
                // the brightness command.
                List<DeviceControlBeanEvent.AttributeListBean> attributeList = device.getAttributeList();
                if (attributeList != null) {
                    for (DeviceControlBeanEvent.AttributeListBean attributeBean : attributeList) {
                        if (attributeBean.getKey().equals("S")) {
                            attributeBean.setValue(curOn == 0 ? "100" : "0");
                            hasBrightness = true;
                            break;
                        }
                    }
                    for (DeviceControlBeanEvent.AttributeListBean attributeBean : attributeList) {
                        if (attributeBean.getKey().equals("OC")) {
                            attributeBean.setValue(curOn == 0 ? "1" : "0");
                            break;
                        }
                    }
                }
                if (hasBrightness) {
                    //开关和亮度同时包含使用调节亮度指令
                    devicePresenter.sendOperate(OperateRequestFactory.buildLampBrightnessRequest(systemId, deviceKey, curOn == 0 ? 100 : 0));
                    // Moves the slider to match the brightness just sent.
                    sbProgressBar.setProgress(curOn == 0 ? 100 : 0);

                } else {
                    //仅开关使用开关指令
                    devicePresenter.sendOperate(OperateRequestFactory.buildLampPowerRequest(systemId, deviceKey, curOn ^ 1));
                }

                LoadingDialog.create(mContext).showDialog();

                BuriedPointEvents.reportEvent(BuriedPointEvents.createOperaDeviceFromListEvent(regionId, "lamp", device.getDeviceName(), deviceKey, systemId, new Gson().toJson(
                        hasBrightness ? OperateRequestFactory.buildLampBrightnessRequest(systemId, deviceKey, curOn == 0 ? 100 : progress) : OperateRequestFactory.buildLampPowerRequest(systemId, deviceKey, curOn ^ 1))));
            }
        });
    }

    /**
     * Loads the map page and shows the progress bar until it reaches 100 percent. It exposes
     * MapJsInterface to page scripts under the name DasBasMapJsInterface, so the page can call
     * back into this fragment.
     */
    private void loadMap(String url) {
        mWebView.loadUrl(url);
        mWebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (i < 100) {
                    mProgressBar.show();
                    mProgressBar.setWebProgress(i);
                } else {
                    mProgressBar.hide();
                }
                super.onProgressChanged(webView, i);
            }
        });
        mWebView.addJavascriptInterface(new MapJsInterface(this), "DasBasMapJsInterface");
    }

    // ===================================================== mode ===================================================
    private void confirmSetMode(BasModeHomeListRes.ListBean modeBean) {
        // For modes of type "DF" the message names the user's own region; for others it names the
        // selected region. Confirming sends the mode id and type to modePresenter and shows the
        // loading dialog.
        UserInfo userInfo = UserSession.getInstance().getCurrentUser();
        String userRegionName = userInfo.getRegionName();
        String regionName = TextUtils.equals(modeBean.getModeType(), "DF") ? userRegionName : this.regionName;

        DasConfirmDialog commonDialog = new DasConfirmDialog(mContext);
        commonDialog.showWithWidth(0.9f);
        commonDialog.setMessage("是否将" + regionName + "设置为" + modeBean.getModeName() + "?");
        commonDialog.setCancelText("否");
        commonDialog.setConfirmText("是");
        commonDialog.setListener(new DasConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                modePresenter.operateMode(new ModeOperateReq(modeBean.getId(), modeBean.getModeType()));
                LoadingDialog.create(mContext).showDialog();
                BuriedPointEvents.reportEvent(BuriedPointEvents.createModeControlEvent(modeBean.getModeName(), modeBean.getId()));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Sets up the two-column mode grid. Pull-to-refresh reloads presets for the regionId current
     * at that moment, and tapping a tile asks for confirmation before applying it.
     */
    private void initModeList() {

        mRefreshMode.setEnableLoadMore(false);
        mRefreshMode.setOnRefreshListener(refreshLayout -> modePresenter.loadModeHomeList(regionId));
        // Retry triggers autoRefresh, which runs the refresh listener above instead of requesting
        // directly.
        mMvLoadMode.setOnRetryClickListener(view -> mRefreshMode.autoRefresh());

        modeList = new ArrayList<>();
        modeAdapter = new BasModeListAdapter(modeList);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRvMode.setLayoutManager(manager);
        mRvMode.setAdapter(modeAdapter);

        modeAdapter.setOnItemClickListener((adapter, view, position) -> confirmSetMode(modeList.get(position)));
        mIvEdit.setOnClickListener(v -> ModeEditListActivity.start(mContext));
    }

    @Override
    public void showModeHomeList(BasModeHomeListRes modeList) {
        // Always stops the refresh indicator and clears the list first. A null or empty response
        // shows the empty state. Otherwise the edit icon shows only when maxNum is above 0, and
        // the adapter is told about the new items.
        mRefreshMode.finishRefresh();
        this.modeList.clear();
        if (modeList == null || modeList.getList() == null || modeList.getList().size() <= 0) {
            mMvLoadMode.showEmpty(R.layout.status_empty);
        } else {
            this.mIvEdit.setVisibility(modeList.getMaxNum() > 0 ? View.VISIBLE : View.GONE);
            this.mMvLoadMode.showContent();
            this.modeList.addAll(modeList.getList());
            modeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showModeHomeError(String error) {
        // Leaves the list as it was and shows the device error layout together with the message.
        mRefreshMode.finishRefresh();
        mMvLoadMode.showError(R.layout.status_error_device);
        ToastUtil.showToast(error);
    }

    /**
     * Applies a scanned region only after confirmation. The parameters shadow the fields, hence
     * the explicit outer-instance references, and the posted event lets the common handler update
     * the views.
     */
    private void confirmSwitchArea(String floorId, String floorName, String regionId, String regionName) {

        String message = "二维码对应" + floorName + "." + regionName + "是否确认跳转至该区域？";
        DasConfirmDialog commonDialog = new DasConfirmDialog(mContext);
        commonDialog.showWithWidth(0.9f);
        commonDialog.setMessage(message);
        commonDialog.setCancelText("否");
        commonDialog.setConfirmText("是");
        commonDialog.setListener(new DasConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                BasMapControlFragment2.this.floorId = floorId;
                BasMapControlFragment2.this.floorName = floorName;
                BasMapControlFragment2.this.regionId = regionId;
                BasMapControlFragment2.this.regionName = regionName;

                //更新
                OnAreaSelectEvent event = new OnAreaSelectEvent(String.valueOf(deviceType), BasMapControlFragment2.this.floorId, BasMapControlFragment2.this.floorName, BasMapControlFragment2.this.regionId, BasMapControlFragment2.this.regionName);
                RxBus.getInstance().post(event);
                BuriedPointEvents.reportEvent(BuriedPointEvents.createBuildingControlEvent("selectAreaFromScan", BasMapControlFragment2.this.floorId, BasMapControlFragment2.this.floorName, BasMapControlFragment2.this.regionId, BasMapControlFragment2.this.regionName));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUpdateFailed(String error) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(error);
    }

    @Override
    public void onUpdateSuccess(UserInfo userInfo) {
        LoadingDialog.create(mContext).dismissDialog();
        mMvLoad.showContent();
        ToastUtil.showToast("绑定成功");
        //本地更新
        UserDbManager.getInstance().update(userInfo);

        this.userInfo = UserSession.getInstance().getCurrentUser();
        this.floorId = this.userInfo.getFloorIdIBMS();
        this.floorName = this.userInfo.getFloorNameIBMS();
        this.regionId = this.userInfo.getRegionId();
        this.regionName = this.userInfo.getRegionName();
        //加载企业数据
        enterprisePresenter.loadAreaList(this.userInfo.getBelongToEnterp());

    }

    //===================================================== life cycle ===================================================
    @Override
    public void onResume() {
        // Status is re-checked on every resume, but the tree is fetched only while areaList is
        // empty, so returning to the screen does not fetch it again. Requires initData to have
        // created areaList.
        super.onResume();
        updateStatusView();
        if (areaList.size() == 0) {
            loadEnterprise();
        }
    }

    /**
     * Takes the initial selection from the session user's bound area and creates the lists that
     * are reused from then on. modePresenter is attached here because updateStatusView and the
     * area handler call it.
     */
    private void initData() {
        this.userInfo = UserSession.getInstance().getCurrentUser();

        this.floorId = userInfo.getFloorIdIBMS();
        this.floorName = userInfo.getFloorNameIBMS();
        this.regionId = userInfo.getRegionId();
        this.regionName = userInfo.getRegionName();

        areaList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        deviceTypeList = new ArrayList<>();

        //模式控制
        modePresenter = new ModeHomePresenter();
        modePresenter.attachView(this);
    }

    /**
     * Pages come straight from fragmentList and titles from deviceTypeList at the same index.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED.
     * POSITION_NONE makes each notifyDataSetChanged drop and recreate every page, so new fragments
     * replace old ones when buildDeviceTabs refills the list.
     */
    private class DevicePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        private DevicePagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return deviceTypeList.get(position).getName();
        }
    }

    /**
     * Shows the guide at most once: only while the flag is set and the host reports the map tab
     * selected. The flag is cleared before the guide starts, so a second call cannot repeat it.
     * Throws if the fragment has no activity, and the cast requires MainActivity as the host.
     */
    private void showGuidance() {
        if (AppPrefs.isShowBasGuide() && ((MainActivity) Objects.requireNonNull(getActivity())).isMapTabSelected()) {
            AppPrefs.setShowBasGuide(false);
            BasGuidanceActivity.start(mContext, hasAreaImage(regionId));
        }
    }
}
