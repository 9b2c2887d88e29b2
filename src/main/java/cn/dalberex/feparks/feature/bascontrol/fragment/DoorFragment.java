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
  private List<BasDoorListRes.ListBean> doorList = new ArrayList<>();

  private void setupRecyclerView() {
    doorAdapter = new DoorAdapter(doorList);
    GridLayoutManager manager = new GridLayoutManager(mContext, 2);
    mRvDoor.setLayoutManager(manager);
    mRvDoor.setAdapter(doorAdapter);
    doorAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_footer, null));
    doorAdapter.setOnItemClickListener((adapter, view, position) -> {
      BasDoorListRes.ListBean doorBean = doorList.get(position);
      OpenDoorReq req = new OpenDoorReq(doorBean.getId());
      mPresenter.openDoor(req);
      LoadingDialog.with(mContext).show();
      BuriedPointEvents.reportEvent(BuriedPointEvents.createOperaDeviceFromListEvent("",
          "door", doorBean.getName(), doorBean.getId(), "", new Gson().toJson(req)));
    });
  }

  private void loadDoors() {
    mPresenter.loadDoorList(regionId);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_device;
  }

  @Override
  protected void onViewInit(View view) {
    super.onViewInit(view);

    if (this.getParentFragment() != null) {
      BasMapControlFragment2 mapControlFragment =
          (BasMapControlFragment2) this.getParentFragment();
      regionId = mapControlFragment.getRegionId();
    }

    if (TextUtils.isEmpty(regionId)) {
      regionId = UserSession.getInstance().getCurrentUser().getRegionId();
    }

    setupRecyclerView();
  }

  @Override
  protected void initPresenters(Bundle savedInstanceState) {
    super.initPresenters(savedInstanceState);
  }

  @Override
  protected void subscribeEvents() {
    super.subscribeEvents();

    Disposable subscribe =
        RxBus.getDefault()
            .toObservable(OnBindAreaChangeEvent.class)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                (OnBindAreaChangeEvent event) -> {
                  regionId = UserSession.getInstance().getCurrentUser().getRegionId();
                  loadDoors();
                });
    mDisposables.b(subscribe);

    Disposable areaSelectSubscribe =
        RxBus.getDefault()
            .toObservable(OnAreaSelectEvent.class)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                event -> {
                  regionId = event.getRegionId();
                  loadDoors();
                });
    mDisposables.b(areaSelectSubscribe);
  }

  @Override
  protected void initRefresh() {
    super.initRefresh();

    mRefresh.M(false);
    mRefresh.P(refreshLayout -> loadDoors());
  }

  @Override
  protected void bindListeners() {
    super.bindListeners();
    mMvLoad.setOnRetryClickListener(view -> mRefresh.v());
  }

  @Override
  protected DoorPresenter createPresenter() {
    return new DoorPresenter();
  }

  @Override
  public void showDoorList(BasDoorListRes res) {
    mMvLoad.showContent();
    mRefresh.C();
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
    mRefresh.C();
    mMvLoad.showStatus(R.layout.status_bas_door_error);
  }

  @Override
  public void onDoorOpened() {
    LoadingDialog.with(mContext).dismiss();
    ToastUtil.showToast("\u547d\u4ee4\u4e0b\u53d1\u6210\u529f");
  }

  @Override
  public void showOpenDoorError(String message) {
    LoadingDialog.with(mContext).dismiss();
    ToastUtil.showToast(message);
  }

  @Override
  public void onResume() {
    if (mLoaded) {
      loadDoors();
    } else {
      mRefresh.v();
    }
    super.onResume();
  }
}
