/*
 * Shows one region's air devices in a pull-to-refresh list and sends on/off and setting commands
 * for them. The fragment is the view for three presenters. The list presenter fills deviceList
 * through onDeviceListLoaded. The operate presenter reports command results. The detail presenter
 * swaps in a single fresh row after an AirControlResultEvent. regionId comes from the parent
 * fragment or the current user and can be replaced by bus events. floorType from the latest list
 * response drives the adapter and setting dialog and is set on both kinds of command.
 */
package cn.dalberex.feparks.feature.bascontrol.fragment;

import android.annotation.SuppressLint;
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
import cn.dalberex.feparks.event.AirControlResultEvent;
import cn.dalberex.feparks.event.OnAreaSelectEvent;
import cn.dalberex.feparks.event.OnBindAreaChangeEvent;
import cn.dalberex.feparks.event.RefreshBasDeviceEvent;
import cn.dalberex.feparks.feature.bascontrol.BasMapControlFragment2;
import cn.dalberex.feparks.feature.bascontrol.adapter.AirAdapter;
import cn.dalberex.feparks.feature.bascontrol.device.DeviceDetailPresenter;
import cn.dalberex.feparks.feature.bascontrol.device.DeviceDetailView;
import cn.dalberex.feparks.feature.bascontrol.device.DeviceListPresenter;
import cn.dalberex.feparks.feature.bascontrol.device.DeviceListView;
import cn.dalberex.feparks.feature.bascontrol.device.OperatePresenter;
import cn.dalberex.feparks.feature.bascontrol.device.OperateRequestFactory;
import cn.dalberex.feparks.feature.bascontrol.device.OperateView;
import cn.dalberex.feparks.model.req.BasDeviceListReq;
import cn.dalberex.feparks.model.req.OperateDeviceReq;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.BuriedPointEvents;
import cn.dalberex.feparks.utils.DisplayUtils;
import cn.dalberex.feparks.utils.RxSchedulers;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.RecyclerDivider;
import cn.dalberex.feparks.view.SwitchButton;
import cn.dalberex.feparks.view.dialog.DeviceSettingDialog;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AirFragment extends BaseFragment
    implements DeviceListView, DeviceDetailView, OperateView {
  @BindView(R.id.rv_device) RecyclerView mRvAir;
  @BindView(R.id.refresh) SmartRefreshLayout mRefresh;
  @BindView(R.id.mv_load) MultipleStatusView mMvLoad;

  /**
   * Read by loadDevices at call time, so a bus update only takes effect on the next load.
   */
  private String regionId;

  private AirAdapter airAdapter;
  /**
   * The adapter is built over this same list, so clearing, filling or replacing items here is what
   * the adapter shows after notifyDataSetChanged.
   */
  private List<BasDeviceListRes.ListBean> deviceList = new ArrayList<>();

  private DeviceListPresenter devicePresenter;
  private DeviceDetailPresenter controlPresenter;
  private OperatePresenter operatePresenter;
  /**
   * Defaults to "1" until the first list response overwrites it.
   */
  private String floorType = "1";

  @SuppressLint("InflateParams")
  private void setupRecyclerView() {
    airAdapter = new AirAdapter(deviceList);
    // Placeholder step duration; onDeviceListLoaded replaces it with the response's loading time.
    airAdapter.setStepDuration(5);
    mRvAir.setLayoutManager(new LinearLayoutManager(mContext));
    mRvAir.addItemDecoration(RecyclerDivider.create(mContext, getResources().getColor(R.color.colorDivider),
        DisplayUtils.dpToPxStatic(12.0F)));
    mRvAir.setAdapter(airAdapter);

    // Inflated with no parent, which is why the InflateParams lint warning is suppressed.
    airAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_footer, null));

    // A row tap opens the setting dialog only while that row's switch is checked; an unchecked row
    // ignores taps.
    airAdapter.setOnItemClickListener((adapter, view, position) -> {
      SwitchButton swAir = view.findViewById(R.id.status_button);
      if (swAir.isChecked()) {
        showSettingDialog(deviceList.get(position));
      }
    });

    airAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      if (view.getId() == R.id.fl_switch) {
        BasDeviceListRes.ListBean airBean = deviceList.get(position);
        // Resets the row's progress fields (progress 0, progress needed, not yet running) so the
        // adapter redraws the row's progress state.
        airBean.setProgress(0);
        airBean.setNeedProgress(true);
        airBean.setProgressIng(false);

        List<BasDeviceListRes.ListBean.AttributeListBean> attributes =
            airBean.getAttributeList();
        String systemId = airBean.getSystemId();
        String deviceKey = airBean.getDeviceKey();
        SwitchButton swAir = view.findViewById(R.id.status_button);
        // Toggled before anything reads isChecked, so the attribute value and the request both
        // carry the new state.
        swAir.toggleSwitch();

        // Only the first attribute keyed "C" is updated: "1" when checked, "0" otherwise. A device
        // with a null attribute list skips this step.
        if (attributes != null) {
          for (BasDeviceListRes.ListBean.AttributeListBean attribute : attributes) {
            if (attribute.getKey().equals("C")) {
              attribute.setValue(swAir.isChecked() ? "1" : "0");
              break;
            }
          }
        }
        airAdapter.notifyDataSetChanged();

        // The switch state goes in as 1 or 0, together with the attribute list just edited.
        OperateDeviceReq req = OperateRequestFactory.buildAirControlRequest(systemId,
            deviceKey, swAir.isChecked() ? 1 : 0, airBean.getAttributeList());
        req.setFloorType(floorType);
        operatePresenter.sendOperate(req);
        // The dialog opened here is closed by onOperateSuccess or onOperateFailed.
        LoadingDialog.create(mContext).showDialog();
        // Records a tracking event that carries the request serialized to JSON.
        BuriedPointEvents.reportEvent(
            BuriedPointEvents.createOperaDeviceFromListEvent(regionId, "air",
                airBean.getName(), deviceKey, systemId, new Gson().toJson(req)));
      }
    });
  }

  private void loadDevices() {
    devicePresenter.loadDeviceList(new BasDeviceListReq(regionId, "air"));
  }

  private void showSettingDialog(BasDeviceListRes.ListBean bean) {
    DeviceSettingDialog dialog = new DeviceSettingDialog(mContext, bean);
    dialog.setMode(floorType);
    dialog.showWithWidth(1f);
    dialog.setListener((temperature, mode, speed) -> {
      String systemId = bean.getSystemId();
      String deviceKey = bean.getDeviceKey();
      bean.setProgress(0);
      bean.setNeedProgress(true);
      bean.setProgressIng(false);
      airAdapter.notifyDataSetChanged();
      // The last argument is true only when floorType is exactly "1".
      OperateDeviceReq req = OperateRequestFactory.buildAirFullRequest(systemId, deviceKey,
          temperature, mode, speed, TextUtils.equals(floorType, "1"));
      req.setFloorType(floorType);
      operatePresenter.sendOperate(req);
      BuriedPointEvents.reportEvent(
          BuriedPointEvents.createOperaDeviceFromListEvent(regionId, "air",
              bean.getName(), deviceKey, systemId, new Gson().toJson(req)));
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_device;
  }

  @Override
  protected void initView(View parent) {
    super.initView(parent);

    // The cast assumes the parent is BasMapControlFragment2; any other parent type throws
    // ClassCastException here.
    if (this.getParentFragment() != null) {
      BasMapControlFragment2 mapControlFragment =
          (BasMapControlFragment2) this.getParentFragment();
      regionId = mapControlFragment.getRegionId();
    }

    // Falls back to the user's region when there is no parent or the parent gave a null or empty
    // id.
    if (TextUtils.isEmpty(regionId)) {
      regionId = UserSession.getInstance().getCurrentUser().getRegionId();
    }

    setupRecyclerView();
  }

  @Override
  protected void initPresenter(Bundle savedInstanceState) {
    super.initPresenter(savedInstanceState);
    devicePresenter = new DeviceListPresenter();
    devicePresenter.attachView(this);
    controlPresenter = new DeviceDetailPresenter();
    controlPresenter.attachView(this);
    operatePresenter = new OperatePresenter();
    operatePresenter.attachView(this);
  }

  @Override
  protected void subscribeEvents() {
    super.subscribeEvents();

    Disposable subscribe =
        RxBus.getInstance()
            .toObservable(OnBindAreaChangeEvent.class)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                (OnBindAreaChangeEvent event) -> {
                  // A bound-area change only resets regionId from the session; it does not reload
                  // the list.
                  regionId = UserSession.getInstance().getCurrentUser().getRegionId();
                });
    mDisposables.add(subscribe);

    Disposable areaSelectSubscribe =
        RxBus.getInstance()
            .toObservable(OnAreaSelectEvent.class)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                event -> {
                  regionId = event.getRegionId();

                  // Reloads immediately only once the fragment has loaded; otherwise the new
                  // region is used by the next load.
                  if (mLoaded) {
                    mRefresh.autoRefresh();
                  }
                });
    mDisposables.add(areaSelectSubscribe);

    Disposable refreshSubscribe =
        RxBus.getInstance()
            .toObservable(RefreshBasDeviceEvent.class)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                (RefreshBasDeviceEvent event) -> {
                  // Writes the event's mode into the "C" attribute of every device that has
                  // attributes. This changes only local rows and sends no request.
                  if (event.getType() == RefreshBasDeviceEvent.TYPE_AIR) {
                    for (BasDeviceListRes.ListBean deviceBean : deviceList) {
                      List<BasDeviceListRes.ListBean.AttributeListBean> attributes =
                          deviceBean.getAttributeList();
                      if (attributes == null) {
                        continue;
                      }
                      for (BasDeviceListRes.ListBean.AttributeListBean attribute : attributes) {
                        if (attribute.getKey().equals("C")) {
                          attribute.setValue(String.valueOf(event.getMode()));
                          break;
                        }
                      }
                    }
                    airAdapter.notifyDataSetChanged();
                  }
                });
    mDisposables.add(refreshSubscribe);

    Disposable resultSubscribe =
        RxBus.getInstance()
            .toObservable(AirControlResultEvent.class)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                (AirControlResultEvent event) -> {
                  // Fetches the reported device again; onDeviceLoaded then replaces its row.
                  controlPresenter.loadDevice(event.getSystemId(), event.getDeviceKey());
                });
    mDisposables.add(resultSubscribe);
  }

  @Override
  protected void initRefresh() {
    super.initRefresh();
    // The list is a single page, so only pull-down refresh is enabled.
    mRefresh.setEnableLoadMore(false);
    mRefresh.setOnRefreshListener(refreshLayout -> loadDevices());
  }

  @Override
  protected void initListener() {
    super.initListener();

    // Retry goes through autoRefresh, which fires the refresh listener and so loadDevices.
    mMvLoad.setOnRetryClickListener(view -> mRefresh.autoRefresh());
  }

  @Override
  public void onDeviceListLoaded(BasDeviceListRes res) {
    // The list is cleared first, so an empty or null response leaves no stale rows behind the
    // empty status.
    mRefresh.finishRefresh();
    deviceList.clear();
    if (res.getList() != null && res.getList().size() > 0) {
      mMvLoad.showContent();
      deviceList.addAll(res.getList());
    } else {
      mMvLoad.showStatus(R.layout.status_bas_empty);
    }

    // Updated even when the list is empty, so later commands and dialogs use the latest floor
    // type.
    floorType = res.getFloorType();
    airAdapter.handleStatus(floorType);
    airAdapter.setStepDuration(res.getLoadingTime());
    airAdapter.notifyDataSetChanged();
  }

  @Override
  public void onDeviceListFailed(String message) {
    mRefresh.finishRefresh();
    mMvLoad.showError(R.layout.status_bas_error);
  }

  @Override
  public void onDeviceLoaded(BasDeviceListRes.ListBean detailData) {
    // Matches by deviceKey and puts the fresh bean at the same index; for example, a match at
    // index 2 is removed and re-inserted at 2, keeping row order. Only the first match is
    // replaced, and an unknown key changes nothing.
    for (int i = 0; i < deviceList.size(); i++) {
      BasDeviceListRes.ListBean device = deviceList.get(i);
      if (TextUtils.equals(device.getDeviceKey(), detailData.getDeviceKey())) {
        deviceList.remove(device);
        deviceList.add(i, detailData);
        // The break right after the change keeps the loop from going on over the modified list.
        airAdapter.notifyDataSetChanged();
        break;
      }
    }
  }

  @Override
  public void onDeviceLoadFailed(String message) {
  }

  @Override
  public void onOperateSuccess() {
    // Closes the dialog opened in the switch handler before showing the fixed message.
    LoadingDialog.create(mContext).dismissDialog();
    ToastUtil.showToast("\u547d\u4ee4\u4e0b\u53d1\u6210\u529f");
  }

  @Override
  public void onOperateFailed(String message) {
    LoadingDialog.create(mContext).dismissDialog();
    ToastUtil.showToast(message);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    devicePresenter.detachView();
    controlPresenter.detachView();
    operatePresenter.detachView();
  }

  @Override
  public void onResume() {
    // The first resume uses autoRefresh, which shows the refresh header and triggers loadDevices.
    // Later resumes call loadDevices directly without the refresh animation.
    if (mLoaded) {
      loadDevices();
    } else {
      mRefresh.autoRefresh();
    }
    super.onResume();
  }
}
