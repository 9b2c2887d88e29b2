/*
 * Shows the curtain devices of one region in a two-column grid and sends close, stop or open
 * commands for them. The region comes from the parent map fragment or, failing that, the logged-in
 * user's session, and RxBus area events replace it later. Pull-down, retry taps, area selection
 * and resume all lead to loadDevices, whose result returns through onDeviceListLoaded or
 * onDeviceListFailed and refills the deviceList the adapter draws from. Each command shows a
 * loading dialog that onOperateSuccess or onOperateFailed dismisses, and each is also reported as
 * an analytics event.
 */
package cn.dalberex.feparks.feature.bascontrol.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseFragment;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.OnAreaSelectEvent;
import cn.dalberex.feparks.event.OnBindAreaChangeEvent;
import cn.dalberex.feparks.feature.bascontrol.BasMapControlFragment2;
import cn.dalberex.feparks.feature.bascontrol.adapter.CurtainAdapter;
import cn.dalberex.feparks.feature.bascontrol.device.DeviceListPresenter;
import cn.dalberex.feparks.feature.bascontrol.device.DeviceListView;
import cn.dalberex.feparks.feature.bascontrol.device.OperatePresenter;
import cn.dalberex.feparks.feature.bascontrol.device.OperateRequestFactory;
import cn.dalberex.feparks.feature.bascontrol.device.OperateView;
import cn.dalberex.feparks.model.req.BasDeviceListReq;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.BuriedPointEvents;
import cn.dalberex.feparks.utils.RxSchedulers;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CurtainFragment extends BaseFragment implements DeviceListView, OperateView {
  @BindView(R.id.rv_device) RecyclerView mRvCurtain;
  @BindView(R.id.refresh) SmartRefreshLayout mRefresh;
  @BindView(R.id.mv_load) MultipleStatusView mMvLoad;

  private String regionId;

  private CurtainAdapter curtainAdapter;
  private DeviceListPresenter curtainPresenter;
  private OperatePresenter controlPresenter;

  /**
   * The adapter is built with this same list instance, so it is cleared and refilled in place;
   * assigning a new list would leave the adapter showing the old one.
   */
  private List<BasDeviceListRes.ListBean> deviceList = new ArrayList<>();

  private void setupRecyclerView() {
    curtainAdapter = new CurtainAdapter(deviceList);
    GridLayoutManager manager = new GridLayoutManager(mContext, 2);
    mRvCurtain.setLayoutManager(manager);
    mRvCurtain.setAdapter(curtainAdapter);
    curtainAdapter.addFooterView(
        LayoutInflater.from(mContext).inflate(R.layout.item_footer, null));
    // A child click on an item's buttons picks the command code: close sends 0, open 1, stop 255,
    // and any other child id keeps the initial 0.
    curtainAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      // position is used directly as an index into deviceList, the list the adapter was built
      // with.
      BasDeviceListRes.ListBean curtainBean = deviceList.get(position);
      String systemId = curtainBean.getSystemId();
      String deviceKey = curtainBean.getDeviceKey();
      int operateType = 0;
      switch (view.getId()) {
        case R.id.tv_close:
          operateType = 0;
          break;
        case R.id.tv_stop:
          operateType = 255;
          break;
        case R.id.tv_open:
          operateType = 1;
          break;
      }

      // The request is built a second time below for the analytics payload from the same three
      // values, so what is sent and what is logged match; a tap on stop sends and logs 255.
      controlPresenter.sendOperate(
          OperateRequestFactory.buildCurtainMoveRequest(systemId, deviceKey, operateType));
      LoadingDialog.create(mContext).showDialog();
      // Logged with the current regionId and the type "curtain", with the request serialised by
      // Gson.
      BuriedPointEvents.reportEvent(BuriedPointEvents.createOperaDeviceFromListEvent(
          regionId, "curtain", curtainBean.getName(), deviceKey, systemId,
          new Gson().toJson(
              OperateRequestFactory.buildCurtainMoveRequest(systemId, deviceKey, operateType))));
    });
  }

  /**
   * The type "curtain" limits the list to curtains in regionId, so regionId must be set before the
   * first load.
   */
  private void loadDevices() {
    curtainPresenter.loadDeviceList(new BasDeviceListReq(regionId, "curtain"));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_device;
  }

  @Override
  protected void initView(View view) {
    super.initView(view);

    // The parent is cast without a type check, so any parent this fragment is nested in must be a
    // BasMapControlFragment2.
    if (this.getParentFragment() != null) {
      BasMapControlFragment2 mapControlFragment =
          (BasMapControlFragment2) this.getParentFragment();
      regionId = mapControlFragment.getRegionId();
    }

    // A null or empty region from the parent falls back to the user's own region.
    if (TextUtils.isEmpty(regionId)) {
      regionId = UserSession.getInstance().getCurrentUser().getRegionId();
    }

    setupRecyclerView();
  }

  @Override
  protected void initPresenter(Bundle savedInstanceState) {
    super.initPresenter(savedInstanceState);
    // One presenter loads the list and the other sends commands; both call back into this fragment
    // and are detached in onDestroy.
    curtainPresenter = new DeviceListPresenter();
    curtainPresenter.attachView(this);
    controlPresenter = new OperatePresenter();
    controlPresenter.attachView(this);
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
                  // Only the region changes here; the list is not reloaded until the next refresh
                  // or resume.
                  regionId = UserSession.getInstance().getCurrentUser().getRegionId();
                });
    // Kept in the base fragment's mDisposables together with the other subscription.
    mDisposables.add(subscribe);

    Disposable areaSelectSubscribe =
        RxBus.getInstance()
            .toObservable(OnAreaSelectEvent.class)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                event -> {
                  regionId = event.getRegionId();

                  // Before the first load nothing is fetched here; the new regionId is used when
                  // onResume starts the first refresh.
                  if (mLoaded) {
                    mRefresh.autoRefresh();
                  }
                });
    mDisposables.add(areaSelectSubscribe);
  }

  @Override
  protected void initRefresh() {
    super.initRefresh();
    // The whole list comes in one request, so load-more is off and only pull-down calls
    // loadDevices.
    mRefresh.setEnableLoadMore(false);
    mRefresh.setOnRefreshListener(refreshLayout -> loadDevices());
  }

  @Override
  protected void initListener() {
    super.initListener();

    // Retry goes through autoRefresh so the refresh indicator runs and its listener calls
    // loadDevices.
    mMvLoad.setOnRetryClickListener(view -> mRefresh.autoRefresh());
  }

  @Override
  public void onDeviceListLoaded(BasDeviceListRes res) {
    // The refresh is finished on both the success and the failure path so the pull-down indicator
    // stops.
    mRefresh.finishRefresh();
    // Cleared before the check, so a null or empty response empties the grid and shows the
    // empty-state layout.
    deviceList.clear();
    if (res.getList() != null && res.getList().size() > 0) {
      mMvLoad.showContent();
      deviceList.addAll(res.getList());
    } else {
      mMvLoad.showStatus(R.layout.status_bas_empty);
    }
    curtainAdapter.notifyDataSetChanged();
  }

  @Override
  public void onDeviceListFailed(String message) {
    mRefresh.finishRefresh();
    mMvLoad.showError(R.layout.status_bas_error);
  }

  @Override
  public void onOperateSuccess() {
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
    // Detaching stops the presenters from calling back into a destroyed view.
    curtainPresenter.detachView();
    controlPresenter.detachView();
  }

  @Override
  public void onResume() {
    // After the first load the list reloads without the indicator; before it, autoRefresh shows
    // the indicator and its listener does the first load.
    if (mLoaded) {
      loadDevices();
    } else {
      mRefresh.autoRefresh();
    }
    super.onResume();
  }
}
