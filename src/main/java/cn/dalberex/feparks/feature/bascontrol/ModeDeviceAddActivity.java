/*
 * Lets the user pick devices of one kind (air, curtain or lamp) for a mode and returns the picks
 * to the calling screen. On start, it reads the current user's floor and region and any earlier
 * picks passed in the intent. It then asks the device presenter for the region's devices and the
 * area presenter for the area list. Device results fill the list and mark devices already picked.
 * Area results store the region's temperature limits and load a map page into the web view. Each
 * tap toggles a device in the picked list and sends the picked ids to the page. The toolbar button
 * returns the picked list.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.feature.bascontrol.adapter.ModeDeviceAddItemListAdapter;
import cn.dalberex.feparks.feature.bascontrol.device.DeviceListPresenter;
import cn.dalberex.feparks.feature.bascontrol.device.DeviceListView;
import cn.dalberex.feparks.feature.mine.area.AreaPresenter;
import cn.dalberex.feparks.feature.mine.area.BasAreaView;
import cn.dalberex.feparks.feature.webview.bridge.MapJsInterface;
import cn.dalberex.feparks.feature.webview.utils.WebProgress;
import cn.dalberex.feparks.feature.webview.utils.X5WebView;
import cn.dalberex.feparks.model.BasAreaMode;
import cn.dalberex.feparks.model.BasModeInfoBean;
import cn.dalberex.feparks.model.req.BasDeviceListReq;
import cn.dalberex.feparks.model.res.AreaRes;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes callbacks from both presenters: area results come through BasAreaView and device results
 * through DeviceListView.
 */
public class ModeDeviceAddActivity extends BaseActivity implements BasAreaView, DeviceListView {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.tv_select_area)
    TextView mTvSelectArea;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.webView)
    X5WebView mWebView;
    @BindView(R.id.progress1)
    WebProgress mProgressBar;


    private AreaPresenter areaPresenter;
    private DeviceListPresenter deviceListPresenter;

    private UserInfo userInfo;
    private String floorName;
    private String floorId;
    private String regionName;
    private String regionId;
    /**
     * Holds the groups from the most recent successful area response.
     */
    private List<AreaRes.ListBean> areaList;

    /**
     * This same list object is handed to the adapter, so it is cleared and refilled in place and
     * followed by notifyDataSetChanged, never reassigned.
     */
    private List<BasDeviceListRes.ListBean> deviceList;
    private ModeDeviceAddItemListAdapter deviceAdapter;

    /**
     * Devices picked so far, matched by systemId. It may be replaced by the list carried in the
     * incoming intent, so toggles then change that bean's list.
     */
    private List<BasDeviceListRes.ListBean> selectedList;
    /**
     * One of "air", "curtain" or "lamp" when the intent carries select_data, otherwise null. It is
     * sent with the device request and copied onto each pick.
     */
    private String deviceType;
    /**
     * Taken from the latest device response and stamped onto each newly picked device.
     */
    private String floorType;

    /**
     * Uses the "select_data" key, which prepareData reads and the toolbar button also uses for the
     * result.
     */
    public static Intent createIntent(Context context, BasModeInfoBean selectBean) {
        Intent intent = new Intent(context, ModeDeviceAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("select_data", selectBean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mMvLoad.showLoading();
        // Retry sends both requests again, the same pair that initViews sends first.
        mMvLoad.setOnRetryClickListener(v -> {
            mMvLoad.showLoading();
            requestDeviceList();
            areaPresenter.loadAreaList(userInfo.getBelongToEnterp());
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("设备添加");
        mToolbar.setTvRight1Text("添加", mContext.getResources().getColor(R.color.edit_text_color));
        mToolbar.setTvRight1Visible(true);
        // Maps deviceType back to an int, the reverse of prepareData: "air"→0, "curtain"→1,
        // anything else (including null)→2. The picked list goes back under "select_data" with
        // RESULT_OK.
        mToolbar.getTvRight1().setOnClickListener(v -> {
            Intent intent = new Intent();
            BasModeInfoBean basModeInfoBean = new BasModeInfoBean();
            if (TextUtils.equals(deviceType, "air")) {
                basModeInfoBean.setDeviceType(0);
            } else if (TextUtils.equals(deviceType, "curtain")) {
                basModeInfoBean.setDeviceType(1);
            } else {
                basModeInfoBean.setDeviceType(2);
            }
            basModeInfoBean.setDataList(selectedList);
            Bundle bundle = new Bundle();
            bundle.putSerializable("select_data", basModeInfoBean);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // prepareData must run first: initView reads floorName, regionName and deviceList.
        // Requests go out only after the adapter exists, because their callbacks notify it. Both
        // presenters must already be attached by initPresenter.
        prepareData();
        initView();

        requestDeviceList();
        areaPresenter.loadAreaList(userInfo.getBelongToEnterp());
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        areaPresenter = new AreaPresenter();
        areaPresenter.attachView(this);
        deviceListPresenter = new DeviceListPresenter();
        deviceListPresenter.attachView(this);
    }

    private void prepareData() {
        // Assumes a logged-in user; every later step dereferences userInfo.
        userInfo = UserSession.getInstance().getCurrentUser();
        floorId = userInfo.getFloorIdIBMS();
        floorName = userInfo.getFloorNameIBMS();
        regionId = userInfo.getRegionId();
        regionName = userInfo.getRegionName();

        areaList = new ArrayList<>();
        deviceList = new ArrayList<>();

        selectedList = new ArrayList<>();
        Serializable selectData = getIntent().getSerializableExtra("select_data");
        // Without this extra, selectedList stays empty and deviceType stays null.
        if (selectData != null) {
            BasModeInfoBean basModeInfoBean = (BasModeInfoBean) selectData;
            if (basModeInfoBean.getDataList() != null) {
                selectedList = basModeInfoBean.getDataList();
                mTvSelectNum.setText(String.valueOf(selectedList.size()));
            }

            // 0→"air", 1→"curtain", any other value→"lamp".
            int deviceTypeInt = basModeInfoBean.getDeviceType();
            if (deviceTypeInt == 0) {
                deviceType = "air";
            } else if (deviceTypeInt == 1) {
                deviceType = "curtain";
            } else {
                deviceType = "lamp";
            }

        }
    }

    private void initView() {
        setAreaName(floorName, regionName);

        deviceAdapter = new ModeDeviceAddItemListAdapter(deviceList);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(deviceAdapter);

        deviceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BasDeviceListRes.ListBean data = deviceList.get(position);
            // A device with no attributes cannot be picked; its selection is left unchanged.
            if (data.getAttributeList() == null || data.getAttributeList().size() == 0) {
                ToastUtil.showToast("设备状态异常");
                return;
            }
            // The flag on the shown item changes at once. The stored copy below is built
            // separately.
            data.setSelect(!data.isSelect());
            deviceAdapter.notifyDataSetChanged();
            // A Gson round trip makes an independent copy, so renaming it with the floor prefix
            // leaves the listed item's name unchanged. Example: floor "3F", name "Lamp1" → stored
            // name "3FLamp1".
            String jsonData = new Gson().toJson(data);
            BasDeviceListRes.ListBean newData = new Gson().fromJson(jsonData, BasDeviceListRes.ListBean.class);
            //前面加上楼层名称前缀
            newData.setName(StringUtils.nullToEmpty(floorName) + data.getName());
            newData.setFloorType(floorType);
            newData.setFloorName(floorName);
            newData.setDeviceType(deviceType);
            newData.setFloorSysId(data.getFloorSysId());

            // Toggle by systemId: drop a matching pick, or add the copy if none matches. The break
            // right after remove stops the for-each before it can touch the changed list.
            boolean flag = false;
            if (selectedList.size() != 0) {
                for (BasDeviceListRes.ListBean bean : selectedList) {
                    if (TextUtils.equals(bean.getSystemId(), newData.getSystemId())) {
                        flag = true;
                        selectedList.remove(bean);
                        break;
                    }
                }
                if (!flag) {
                    selectedList.add(newData);
                }

            } else {
                selectedList.add(newData);
            }

            mTvSelectNum.setText(String.valueOf(selectedList.size()));
            // The ids go to the page function checkedImg as a quoted JSON array. For example,
            // picks "a" and "b" produce javascript:checkedImg('["a","b"]'). Any failure is only
            // printed.
            try {
                List<String> disList = new ArrayList<>();
                for (BasDeviceListRes.ListBean bean : selectedList) {
                    disList.add(bean.getSystemId());
                }
                String deviceJson = new Gson().toJson(disList);
                mWebView.evaluateJavascript("javascript:checkedImg('" + deviceJson + "')", value -> {

                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        });

    }


    @OnClick(R.id.tv_select_area)
    public void onViewClicks(View view) {
    }

    private void requestDeviceList() {
        // Requests devices for the user's region, filtered by deviceType (null when no type was
        // passed in).
        deviceListPresenter.loadDeviceList(new BasDeviceListReq(regionId, deviceType));
    }

    /**
     * 设置区域名称
     *
     * @param floorName
     * @param regionName
     */
    private void setAreaName(String floorName, String regionName) {
        // Floor name and region name are joined with no separator.
        mTvSelectArea.setText(StringUtils.nullToEmpty(floorName) + StringUtils.nullToEmpty(regionName));
    }

    @Override
    public void onAreaListFailed(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onAreaListSuccess(AreaRes areaRes) {
        // A missing list is handled like a failed request: the message is shown as a toast.
        if (areaRes.getList() != null) {
            areaList.clear();
            areaList.addAll(areaRes.getList());

            //保存当前区域的温度范围
            applyTemperatureLimits(areaRes);

            //加载地图URL
            loadMapUrl(areaRes.getMapUrl());

        } else {
            onAreaListFailed("区域信息为空");
        }

    }

    /**
     * Runs on every successful area load. Each time it reloads the page, sets a new progress
     * client, and exposes a MapJsInterface built on this activity to page script as
     * "DasBasMapJsInterface".
     */
    private void loadMapUrl(String mapUrl) {
        mWebView.loadUrl(mapUrl);
        mWebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is visible and updated while the page loads, and hidden when progress
                // reaches 100.
                if (newProgress < 100) {
                    mProgressBar.show();
                    mProgressBar.setWebProgress(newProgress);
                } else {
                    mProgressBar.hide();
                }

                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.addJavascriptInterface(new MapJsInterface(this), "DasBasMapJsInterface");
    }

    @Override
    public void onDeviceListLoaded(BasDeviceListRes basDeviceListRes) {
        // Content is shown first. The empty layout below replaces it when no devices remain.
        mMvLoad.showContent();

        // Stored even when the list is null.
        floorType = basDeviceListRes.getFloorType();

        if (basDeviceListRes.getList() != null) {
            deviceList.clear();
            deviceList.addAll(basDeviceListRes.getList());
            //设备选择
            for (BasDeviceListRes.ListBean deviceData : deviceList) {
                for (BasDeviceListRes.ListBean selectData : selectedList) {
                    if (TextUtils.equals(deviceData.getSystemId(), selectData.getSystemId())) {
                        deviceData.setSelect(true);
                    }
                }
            }
            deviceAdapter.notifyDataSetChanged();
        }
        // If the response list is null, earlier items stay, and the empty layout appears only if
        // there were none.
        if (deviceList.size() == 0) {
            mMvLoad.showEmpty(R.layout.empty_mode_des);
        }
    }

    @Override
    public void onDeviceListFailed(String message) {
        mMvLoad.showError(R.layout.error_view_server);
        ToastUtil.showToast(message);
    }

    /**
     * Finds the area whose systemId equals regionId and saves its low and max temperatures to
     * AppPrefs. The break leaves only the inner loop, so a match in a later group overwrites an
     * earlier one.
     */
    private void applyTemperatureLimits(AreaRes areaRes) {
        List<AreaRes.ListBean> list = areaRes.getList();
        if (list == null) {
            return;
        }
        for (AreaRes.ListBean listBean : list) {
            List<AreaRes.ListBean.AreaListBean> areaList = listBean.getAreaList();
            if (areaList == null) {
                continue;
            }
            for (AreaRes.ListBean.AreaListBean area : areaList) {
                if (TextUtils.equals(area.getSystemId(), regionId)) {
                    AppPrefs.setLowTemp(area.getLowTemp());
                    AppPrefs.setMaxTemp(area.getMaxTemp());
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover teardown when initPresenter never ran.
        if (areaPresenter != null) {
            areaPresenter.detachView();
        }
        if (deviceListPresenter != null) {
            deviceListPresenter.detachView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mode_add_device;
    }

    /**
     * 返回当前区域信息的JSON
     */
    public String getAreaJson() {
        // Serializes the user's floor and region ids and names taken in prepareData.
        BasAreaMode basAreaMode = new BasAreaMode(floorId, regionId, floorName, regionName);
        return new Gson().toJson(basAreaMode);
    }

    /**
     * 返回已选中设备id集
     */
    public List<String> getSelectedSystemIds() {
        // Builds a new list on each call; it is empty when nothing is picked.
        List<String> list = new ArrayList<>();
        if (selectedList != null) {
            for (BasDeviceListRes.ListBean bean : selectedList) {
                list.add(bean.getSystemId());
            }
        }
        return list;
    }

    /**
     * 返回选中设备类型
     */
    public String getDeviceType() {
        return deviceType;
    }

}
