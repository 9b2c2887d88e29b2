/*
 * Shows the street lamps of one region as a pull-to-refresh list and sends on/off and brightness
 * commands for them. The region comes from the parent BasMapControlFragment2 or else the current
 * user, and requestDevices passes it to DeviceListPresenter, whose onDeviceListLoaded and
 * onDeviceListFailed callbacks refill devices or show the error layout. Tapping a row's lamp
 * switch or moving its brightness control edits that row's "S" and "OC" attributes in place, sends
 * a request through OperatePresenter and reports an analytics event; onOperateSuccess and
 * onOperateFailed close the loading dialog. RxBus events can change the region, trigger a reload,
 * or set the state of every listed lamp at once.
 */
package cn.dalberex.feparks.feature.bascontrol.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseFragment;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.OnAreaSelectEvent;
import cn.dalberex.feparks.event.OnBindAreaChangeEvent;
import cn.dalberex.feparks.event.RefreshBasDeviceEvent;
import cn.dalberex.feparks.feature.bascontrol.BasGroupDetailActivity;
import cn.dalberex.feparks.feature.bascontrol.BasMapControlFragment2;
import cn.dalberex.feparks.feature.bascontrol.adapter.LampAdapter;
import cn.dalberex.feparks.feature.bascontrol.device.DeviceListPresenter;
import cn.dalberex.feparks.feature.bascontrol.device.DeviceListView;
import cn.dalberex.feparks.feature.bascontrol.device.OperatePresenter;
import cn.dalberex.feparks.feature.bascontrol.device.OperateRequestFactory;
import cn.dalberex.feparks.feature.bascontrol.device.OperateView;
import cn.dalberex.feparks.model.req.BasDeviceListReq;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.BuriedPointEvents;
import cn.dalberex.feparks.utils.ClickUtils;
import cn.dalberex.feparks.utils.DisplayUtils;
import cn.dalberex.feparks.utils.RxSchedulers;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.RecyclerDivider;
import cn.dalberex.feparks.view.SwitchButton;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 路灯
 */

public class LampFragment extends BaseFragment implements DeviceListView, OperateView {
    /**
     * Assigned by LampFragment_ViewBinding from R.id.refresh; its refresh listener calls
     * requestDevices, so autoRefresh here is a way to start a load.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMvLoad;
    @BindView(R.id.rv_air_purifier)
    RecyclerView mRvWind;

    /**
     * Rows shown by adapter and indexed by position in the click handlers; onDeviceListLoaded
     * replaces the contents, and the click, progress and RefreshBasDeviceEvent handlers edit rows
     * in place and then call notifyDataSetChanged.
     */
    private List<BasDeviceListRes.ListBean> devices = new ArrayList<>();
    private LampAdapter adapter;

    private DeviceListPresenter presenter;
    private OperatePresenter controlPresenter;

    /**
     * Region whose lamps are requested and which is sent with every analytics event; set in
     * initView and replaced by OnBindAreaChangeEvent and OnAreaSelectEvent.
     */
    private String regionId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lamp;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // The parent's region wins; the cast assumes the parent is a BasMapControlFragment2.
        if (getParentFragment() != null) {
            regionId = ((BasMapControlFragment2) getParentFragment()).getRegionId();
        }

        // Falls back to the logged-in user's region when the parent gave none or an empty string.
        if (TextUtils.isEmpty(regionId)) {
            regionId = UserSession.getInstance().getCurrentUser().getRegionId();
        }

        initAdapter();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);

        presenter = new DeviceListPresenter();
        presenter.attachView(this);

        controlPresenter = new OperatePresenter();
        controlPresenter.attachView(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Retry goes through autoRefresh, so it reaches requestDevices through the refresh
        // listener.
        mMvLoad.setOnRetryClickListener(v -> mRefresh.autoRefresh());
    }

    @Override
    protected void initRefresh() {
        super.initRefresh();

        // No paging: each refresh fetches and replaces the whole list.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> requestDevices());
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();

        // A change of bound area only resets regionId to the user's region; it does not reload, so
        // the new region is used on the next refresh or resume.
        Disposable regionChange = RxBus.getInstance().toObservable(OnBindAreaChangeEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(onAreaChangeEvent -> regionId = UserSession.getInstance().getCurrentUser().getRegionId());
        Disposable disposable = RxBus.getInstance().toObservable(OnAreaSelectEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(onAreaSelectEvent -> {
            regionId = onAreaSelectEvent.getRegionId();
            // Reloads only while visible; a hidden fragment keeps the new regionId and loads it in
            // onResume.
            if (userVisible) {
                mRefresh.autoRefresh();
            }
        });

        Disposable disposableRefresh = RxBus.getInstance().toObservable(RefreshBasDeviceEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(refreshBasDeviceEvent -> {
            // For lamp events, every listed lamp gets OC set to the event's mode and S set to
            // "100" when mode is 1, otherwise "0"; for example mode 0 makes each OC "0" and each S
            // "0". Rows without attributes are skipped.
            if (refreshBasDeviceEvent.getType() == RefreshBasDeviceEvent.TYPE_LAMP) {
                for (BasDeviceListRes.ListBean listBean : devices) {
                    if (listBean.getAttributeList() == null) {
                        continue;
                    }
                    for (BasDeviceListRes.ListBean.AttributeListBean attributeListBean : listBean.getAttributeList()) {
                        if (attributeListBean.getKey().equals("OC")) {
                            attributeListBean.setValue(String.valueOf(refreshBasDeviceEvent.getMode()));
                        }

                        if (attributeListBean.getKey().equals("S")) {
                            attributeListBean.setValue(refreshBasDeviceEvent.getMode() == 1 ? "100" : "0");
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        // All three subscriptions are kept in mDisposables together.
        mDisposables.add(regionChange);
        mDisposables.add(disposable);
        mDisposables.add(disposableRefresh);
    }

    private void initAdapter() {
        adapter = new LampAdapter(devices);
        mRvWind.setLayoutManager(new LinearLayoutManager(mContext));
        // Divider in the list divider color with a 12 dp size value.
        mRvWind.addItemDecoration(RecyclerDivider.create(mContext, getResources().getColor(R.color.color_list_divider),
                DisplayUtils.dpToPxStatic(12)));
        mRvWind.setAdapter(adapter);

        // Blank footer after the rows.
        adapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.layout_list_footer_space, null));

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Repeated taps that come too quickly are dropped before anything is sent.
            if (ClickUtils.isFastClick()) {
                return;
            }

            // position indexes devices directly.
            BasDeviceListRes.ListBean listBean = devices.get(position);
            String systemId = listBean.getSystemId();
            String deviceCode = listBean.getDeviceKey();

            if (view.getId() == R.id.ll_lamp) {
                SwitchButton uiSwitch = view.findViewById(R.id.status_button);
                // Read before toggling: result 1 means the switch was on and the lamp is being
                // turned off, 0 means it is being turned on.
                int result = uiSwitch.isChecked() ? 1 : 0;

                uiSwitch.toggleSwitch();

                // Only the first "S" and the first "OC" attribute are changed; hasBrightness
                // records whether an "S" attribute was found.
                boolean hasBrightness = false;
                List<BasDeviceListRes.ListBean.AttributeListBean> attributeList = listBean.getAttributeList();
                if (attributeList != null) {
                    for (BasDeviceListRes.ListBean.AttributeListBean attributeListBean : attributeList) {
                        if (attributeListBean.getKey().equals("S")) {
                            attributeListBean.setValue(result == 0 ? "100" : "0");
                            hasBrightness = true;
                            break;
                        }
                    }

                    for (BasDeviceListRes.ListBean.AttributeListBean attributeListBean : attributeList) {
                        if (attributeListBean.getKey().equals("OC")) {
                            attributeListBean.setValue(result == 0 ? "1" : "0");
                            break;
                        }
                    }
                }

                // A lamp with brightness is switched by sending brightness 100 or 0, one without
                // by a power request of 1 or 0. For example, an off lamp (result 0) with an "S"
                // attribute gets brightness 100, and its S and OC become "100" and "1".
                if (hasBrightness) {
                    controlPresenter.sendOperate(OperateRequestFactory.buildLampBrightnessRequest(systemId, deviceCode, result == 0 ? 100 : 0));
                } else {
                    controlPresenter.sendOperate(OperateRequestFactory.buildLampPowerRequest(systemId, deviceCode, result == 0 ? 1 : 0));
                }

                // Stays open until onOperateSuccess or onOperateFailed dismisses it.
                LoadingDialog.create(mContext).showDialog();

                // The list is redrawn with the edited attributes before the server replies;
                // onOperateFailed does not restore them.
                adapter.notifyDataSetChanged();

                // The analytics payload is the same request rebuilt from the same arguments and
                // serialized to JSON with Gson.
                BuriedPointEvents.reportEvent(BuriedPointEvents.createOperaDeviceFromListEvent(
                        regionId, "lamp", listBean.getName(), deviceCode, systemId, new Gson().toJson(hasBrightness ?
                                OperateRequestFactory.buildLampBrightnessRequest(systemId, deviceCode, result == 0 ? 100 : 0) :
                                OperateRequestFactory.buildLampPowerRequest(systemId, deviceCode, result == 0 ? 1 : 0))));
            }
        });

        // A brightness change sends the progress value as brightness and writes it into the first
        // "S" attribute; OC is left as it is.
        adapter.setProgressListener((listBean, progress) -> {
            String systemId = listBean.getSystemId();
            String deviceCode = listBean.getDeviceKey();

            controlPresenter.sendOperate(OperateRequestFactory.buildLampBrightnessRequest(systemId, deviceCode, progress));

            List<BasDeviceListRes.ListBean.AttributeListBean> attributeList = listBean.getAttributeList();
            if (attributeList != null) {
                for (BasDeviceListRes.ListBean.AttributeListBean attributeListBean : attributeList) {
                    if (attributeListBean.getKey().equals("S")) {
                        attributeListBean.setValue(String.valueOf(progress));
                        break;
                    }
                }
            }

            adapter.notifyDataSetChanged();

            BuriedPointEvents.reportEvent(BuriedPointEvents.createOperaDeviceFromListEvent(regionId,
                            "lamp", listBean.getName(), deviceCode, systemId,
                            new Gson().toJson(OperateRequestFactory.buildLampBrightnessRequest(systemId, deviceCode, progress))));
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            BasDeviceListRes.ListBean listBean = devices.get(position);
            // Only rows whose group_flg is "1" open BasGroupDetailActivity, with the row's system
            // id as the group; TextUtils.equals returns false for a null flag, and other rows do
            // nothing.
            if (listBean != null && TextUtils.equals(listBean.getGroup_flg(), "1")) {
                BasGroupDetailActivity.start(mContext, listBean.getSystemId(), "lamp", listBean.getName());
            }
        });
    }

    private void requestDevices() {
        // The device type "lamp" selects lamps within regionId.
        BasDeviceListReq basDeviceListReq = new BasDeviceListReq(regionId, "lamp");
        presenter.loadDeviceList(basDeviceListReq);
    }

    @Override
    public void onDeviceListLoaded(BasDeviceListRes basDeviceListRes) {
        mRefresh.finishRefresh();
        // Cleared first, so a response with a null or empty list leaves no stale rows behind the
        // empty layout.
        devices.clear();

        if (basDeviceListRes.getList() != null && basDeviceListRes.getList().size() > 0) {
            mMvLoad.showContent();
            devices.addAll(basDeviceListRes.getList());
        } else {
            mMvLoad.showEmpty(R.layout.status_empty_device);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeviceListFailed(String errorMsg) {
        mRefresh.finishRefresh();
        // devices keeps its previous rows; only the status view switches to the error layout.
        mMvLoad.showError(R.layout.status_error_device);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are detached, since each one was attached to this fragment in
        // initPresenter.
        presenter.detachView();
        controlPresenter.detachView();
    }

    @Override
    public void onResume() {
        // While visible, the list is loaded without the pull animation; otherwise autoRefresh also
        // ends in requestDevices, so every resume triggers a load.
        if (userVisible) {
            requestDevices();
        } else {
            mRefresh.autoRefresh();
        }
        super.onResume();
    }

    @Override
    public void onOperateSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        // The fixed success message is shown only after the dialog is closed.
        ToastUtil.showToast("命令下发成功");
    }

    @Override
    public void onOperateFailed(String errorMsg) {
        LoadingDialog.create(mContext).dismissDialog();
        // The presenter's error message is shown unchanged.
        ToastUtil.showToast(errorMsg);
    }
}
