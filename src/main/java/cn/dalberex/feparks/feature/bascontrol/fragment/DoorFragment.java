/*
 * Lists the doors of one region in a two-column grid, and a tap on a door asks the presenter to
 * open it. The region comes from the parent map fragment or the logged-in user's session, and both
 * RxBus area events replace it and reload the list at once. The presenter is created by the base
 * class through createPresenter; list results return through showDoorList or showDoorListError,
 * and open results through onDoorOpened or showOpenDoorError, which dismiss the loading dialog
 * shown on tap.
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
import cn.dalberex.feparks.base.BaseMvpFragment;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.OnAreaSelectEvent;
import cn.dalberex.feparks.event.OnBindAreaChangeEvent;
import cn.dalberex.feparks.feature.bascontrol.BasMapControlFragment2;
import cn.dalberex.feparks.feature.bascontrol.adapter.DoorAdapter;
import cn.dalberex.feparks.feature.bascontrol.door.DoorPresenter;
import cn.dalberex.feparks.feature.bascontrol.door.DoorView;
import cn.dalberex.feparks.model.req.OpenDoorReq;
import cn.dalberex.feparks.model.res.BasDoorListRes;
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

public class DoorFragment extends BaseMvpFragment<DoorPresenter> implements DoorView {
  @BindView(R.id.rv_device) RecyclerView mRvDoor;
  @BindView(R.id.refresh) SmartRefreshLayout mRefresh;
  @BindView(R.id.mv_load) MultipleStatusView mMvLoad;

  private String regionId;

  private DoorAdapter doorAdapter;
  /**
   * Shared with the adapter, so it is cleared and refilled in place and then the adapter is
   * notified.
   */
  private List<BasDoorListRes.ListBean> doorList = new ArrayList<>();

  private void setupRecyclerView() {
    doorAdapter = new DoorAdapter(doorList);
    GridLayoutManager manager = new GridLayoutManager(mContext, 2);
    mRvDoor.setLayoutManager(manager);
    mRvDoor.setAdapter(doorAdapter);
    doorAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_footer, null));
    // Here the whole item is the click target, and each tap sends one open request carrying only
    // the door id.
    doorAdapter.setOnItemClickListener((adapter, view, position) -> {
      BasDoorListRes.ListBean doorBean = doorList.get(position);
      OpenDoorReq req = new OpenDoorReq(doorBean.getId());
      presenter.openDoor(req);
      LoadingDialog.create(mContext).showDialog();
      // Region and system id are logged as empty strings because the door request carries only the
      // door id; the payload is the serialised request.
      BuriedPointEvents.reportEvent(BuriedPointEvents.createOperaDeviceFromListEvent("",
          "door", doorBean.getName(), doorBean.getId(), "", new Gson().toJson(req)));
    });
  }

  private void loadDoors() {
    // The result returns through showDoorList or showDoorListError.
    presenter.loadDoorList(regionId);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_device;
  }

  @Override
  protected void initView(View view) {
    super.initView(view);

    // Cast without a type check, so a parent must be a BasMapControlFragment2.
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
    // Nothing else is set up here; the presenter comes from createPresenter.
    super.initPresenter(savedInstanceState);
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
                  regionId = UserSession.getInstance().getCurrentUser().getRegionId();
                  // Reloads at once, without checking mLoaded, so this can run before the first
                  // load.
                  loadDoors();
                });
    mDisposables.add(subscribe);

    Disposable areaSelectSubscribe =
        RxBus.getInstance()
            .toObservable(OnAreaSelectEvent.class)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                event -> {
                  regionId = event.getRegionId();
                  loadDoors();
                });
    mDisposables.add(areaSelectSubscribe);
  }

  @Override
  protected void initRefresh() {
    super.initRefresh();

    mRefresh.setEnableLoadMore(false);
    // One request returns the whole list, so load-more is off and pull-down calls loadDoors.
    mRefresh.setOnRefreshListener(refreshLayout -> loadDoors());
  }

  @Override
  protected void initListener() {
    super.initListener();
    // Retry goes through autoRefresh so the indicator runs and its listener calls loadDoors.
    mMvLoad.setOnRetryClickListener(view -> mRefresh.autoRefresh());
  }

  @Override
  protected DoorPresenter createPresenter() {
    return new DoorPresenter();
  }

  @Override
  public void showDoorList(BasDoorListRes res) {
    // Content is shown first and then replaced by the empty layout when no doors came back.
    mMvLoad.showContent();
    mRefresh.finishRefresh();
    // A null response or list leaves the previous doors in doorList, but the empty layout covers
    // the grid.
    if (res != null && res.getList() != null) {
      doorList.clear();
      doorList.addAll(res.getList());
      doorAdapter.notifyDataSetChanged();
      if (doorList.size() > 0) {
        mMvLoad.showContent();
      } else {
        mMvLoad.showStatus(R.layout.status_bas_empty);
      }
    } else {
      mMvLoad.showStatus(R.layout.status_bas_empty);
    }
  }

  @Override
  public void showDoorListError(String message) {
    mRefresh.finishRefresh();
    // Uses a door-specific error layout, shown through showStatus.
    mMvLoad.showStatus(R.layout.status_bas_door_error);
  }

  @Override
  public void onDoorOpened() {
    LoadingDialog.create(mContext).dismissDialog();
    ToastUtil.showToast("\u547d\u4ee4\u4e0b\u53d1\u6210\u529f");
  }

  @Override
  public void showOpenDoorError(String message) {
    LoadingDialog.create(mContext).dismissDialog();
    ToastUtil.showToast(message);
  }

  @Override
  public void onResume() {
    // After the first load the list reloads without the indicator; before it, autoRefresh shows
    // the indicator and its listener does the first load.
    if (mLoaded) {
      loadDoors();
    } else {
      mRefresh.autoRefresh();
    }
    super.onResume();
  }
}
