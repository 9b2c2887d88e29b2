/*
 * Shows ventilator devices for the current region in a two-column grid with all, on and off
 * filters. Pull to refresh, the first resume and area selection events call loadDevices, which
 * asks DeviceListPresenter for the list. The presenter answers through onDeviceListLoaded or
 * onDeviceListFailed. A loaded list is kept whole in allDevices, and shownDevices holds the subset
 * matching filterType, which the grid adapter displays. Filter taps re-filter allDevices locally
 * without a new request, and because filterType persists, the next load keeps the same filter.
 * regionId comes from the parent fragment or the user session, and bus events replace it.
 */
package cn.dalberex.feparks.feature.bascontrol.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseFragment;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.OnAreaSelectEvent;
import cn.dalberex.feparks.event.OnBindAreaChangeEvent;
import cn.dalberex.feparks.feature.bascontrol.BasMapControlFragment2;
import cn.dalberex.feparks.feature.bascontrol.adapter.WindAdapter;
import cn.dalberex.feparks.feature.bascontrol.device.DeviceListPresenter;
import cn.dalberex.feparks.feature.bascontrol.device.DeviceListView;
import cn.dalberex.feparks.model.req.BasDeviceListReq;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.DisplayUtils;
import cn.dalberex.feparks.utils.RxSchedulers;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WindFragment extends BaseFragment implements DeviceListView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefresh;//刷新
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMvLoad;//加载
    @BindView(R.id.rv)
    RecyclerView mRvWind;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_on)
    TextView mTvOn;
    @BindView(R.id.tv_off)
    TextView mTvOff;

    private WindAdapter mAdapter;
    private DeviceListPresenter mPresenter;
    private String regionId;
    /**
     * Set by the filter taps and reapplied to every new list, so a refresh keeps the chosen
     * filter.
     */
    private int filterType = 0; // 0=全部 1=开启 2=关闭
    /**
     * Holds the last loaded list, which is the source for filter taps; it is replaced as a whole
     * on each successful load.
     */
    private List<BasDeviceListRes.ListBean> allDevices = new ArrayList<>(); // 全量数据
    /**
     * The adapter is given this same list object, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<BasDeviceListRes.ListBean> shownDevices = new ArrayList<>(); // 当前显示

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wind;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Retry on the error view goes through autoRefresh, so the refresh listener issues the
        // request and the refresh animation shows.
        mMvLoad.setOnRetryClickListener(v -> mRefresh.autoRefresh());

    }

    @Override
    public void onDeviceListLoaded(BasDeviceListRes deviceListRes) {
        // Both lists are cleared first, so a null or empty result leaves the grid empty and shows
        // the empty layout.
        mRefresh.finishRefresh();
        allDevices.clear();
        shownDevices.clear();
        // Recolors the labels for the current filterType before the lists are filled.
        updateFilterColors();

        if (deviceListRes.getList() != null && deviceListRes.getList().size() > 0) {
            allDevices.addAll(deviceListRes.getList());

            // 根据当前过滤类型决定显示哪些数据
            if (filterType == 0) {
                // 全部
                shownDevices.addAll(deviceListRes.getList());
            } else if (filterType == 1) {
                // 开启：过滤 S=1 的设备
                List<BasDeviceListRes.ListBean> filtered = deviceListRes.getList();
                // A device is added once for each S attribute whose value parses to 1. Keys must
                // be non-null and S values numeric, because equals and parseInt are called on
                // them.
                for (BasDeviceListRes.ListBean resbean :filtered) {
                    if (resbean.getAttributeList() != null) {
                        for (BasDeviceListRes.ListBean.AttributeListBean attributeListBean : resbean.getAttributeList()) {
                            if (attributeListBean.getKey().equals("S")) {
                                if(Integer.parseInt( attributeListBean.getValue())==1){
                                    shownDevices.add(resbean);
                                }
                            }
                        }
                    }

                }

            } else {
                // 关闭：过滤 S=0 的设备
                List<BasDeviceListRes.ListBean> filtered = deviceListRes.getList();
                for (BasDeviceListRes.ListBean resbean :filtered) {
                    if (resbean.getAttributeList() != null) {
                        for (BasDeviceListRes.ListBean.AttributeListBean attributeListBean : resbean.getAttributeList()) {
                            if (attributeListBean.getKey().equals("S")) {
                                if(Integer.parseInt( attributeListBean.getValue())==0){
                                    shownDevices.add(resbean);
                                }
                            }
                        }
                    }

                }
            }
        }
        // Passes the same shownDevices instance back to the adapter so it redraws with the new
        // contents.
        mAdapter.setNewData(shownDevices);
        if (shownDevices.size() > 0) {
            mMvLoad.showContent();
        } else {
            mMvLoad.showEmpty(R.layout.layout_empty_view);
        }

        // The cast requires the status view to sit in a FrameLayout. It gets a 40dp top margin
        // when any device was loaded, even if the current filter shows none, and no margin when
        // nothing was loaded.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mMvLoad.getLayoutParams();
        lp.setMargins(0, allDevices.size() == 0 ? 0 : DisplayUtils.dpToPxStatic(40.0F), 0, 0);
        mMvLoad.setLayoutParams(lp);
    }

    @Override
    public void onDeviceListFailed(String msg) {
        mRefresh.finishRefresh();
        // The lists are left untouched, so filter taps after a failure still work on the last
        // loaded devices.
        mMvLoad.showError(R.layout.layout_error_view);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // When a parent fragment exists it must be a BasMapControlFragment2, because it is cast
        // without a check.
        if (getParentFragment() != null) {
            regionId = ((BasMapControlFragment2) getParentFragment()).getRegionId();
        }

        // Falls back to the signed-in user's region when there is no parent or the parent gave no
        // region.
        if (TextUtils.isEmpty(regionId)) {
            regionId = UserSession.getInstance().getCurrentUser().getRegionId();
        }

        initRecyclerView();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        // The presenter is attached here and detached in onDestroy.
        mPresenter = new DeviceListPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();

        // A bound-area change only updates regionId from the session; the new region takes effect
        // at the next load.
        mDisposables.add(RxBus.getInstance()
                .toObservable(OnBindAreaChangeEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(event -> regionId = UserSession.getInstance().getCurrentUser().getRegionId()));

        mDisposables.add(RxBus.getInstance()
                .toObservable(OnAreaSelectEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(event -> {
                    regionId = event.getRegionId();
                    // Area selection triggers a reload only once mLoaded is set; before that, the
                    // new regionId is just stored for the first load to use.
                    if (mLoaded) {
                        mRefresh.autoRefresh();
                    }
                }));
    }

    @Override
    protected void initRefresh() {
        super.initRefresh();
        // Load more is turned off, so a refresh is the only path that requests this list.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> loadDevices());
    }

    private void initRecyclerView() {
        // The adapter is built on shownDevices, the same list that the filters and load callbacks
        // refill.
        mAdapter = new WindAdapter(shownDevices);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRvWind.setLayoutManager(manager);
        mRvWind.setAdapter(mAdapter);

        // 筛选栏点击事件
        bindFilterListeners();

        // 设置footerView
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview_footer, null);
        // The footer is inflated without a parent and added to the adapter once, during view
        // setup.
        mAdapter.addFooterView(footerView);
    }

    /**
     * 绑定筛选按钮的点击事件
     */
    private void bindFilterListeners() {
        // Each filter tap sets filterType, recolors the labels and rebuilds shownDevices from
        // allDevices without contacting the presenter.
        mTvAll.setOnClickListener(v -> {
            filterType = 0;
            updateFilterColors();
            shownDevices.clear();
            shownDevices.addAll(allDevices);
            mAdapter.setNewData(shownDevices);
            if (shownDevices.size() == 0) {
                mMvLoad.showEmpty(R.layout.layout_empty_view);
            } else {
                mMvLoad.showContent();
            }
        });

        mTvOn.setOnClickListener(v -> {
            filterType = 1;
            updateFilterColors();
            shownDevices.clear();
            for (BasDeviceListRes.ListBean dev : allDevices) {
                if (dev.getAttributeList() != null) {
                    for (BasDeviceListRes.ListBean.AttributeListBean attr : dev.getAttributeList()) {
                        // Key and value must be non-null and the value numeric for this check; an
                        // attribute S=1 is included, S=0 is not.
                        if (attr.getKey().equals("S") && Integer.parseInt(attr.getValue()) == 1) {
                            shownDevices.add(dev);
                        }
                    }
                }
            }
            mAdapter.setNewData(shownDevices);
            if (shownDevices.size() == 0) {
                mMvLoad.showEmpty(R.layout.layout_empty_view);
            } else {
                mMvLoad.showContent();
            }
        });

        mTvOff.setOnClickListener(v -> {
            filterType = 2;
            updateFilterColors();
            shownDevices.clear();
            for (BasDeviceListRes.ListBean dev : allDevices) {
                if (dev.getAttributeList() != null) {
                    for (BasDeviceListRes.ListBean.AttributeListBean attr : dev.getAttributeList()) {
                        // Mirrors the on filter, keeping devices whose S parses to 0.
                        if (attr.getKey().equals("S") && Integer.parseInt(attr.getValue()) == 0) {
                            shownDevices.add(dev);
                        }
                    }
                }
            }
            mAdapter.setNewData(shownDevices);
            if (shownDevices.size() == 0) {
                mMvLoad.showEmpty(R.layout.layout_empty_view);
            } else {
                mMvLoad.showContent();
            }
        });
    }

    private void loadDevices() {
        // Requests the ventilator list for the current regionId; the result comes back through
        // onDeviceListLoaded or onDeviceListFailed.
        mPresenter.loadDeviceList(new BasDeviceListReq(regionId, "ventilator"));
    }

    /**
     * 更新筛选按钮的颜色：高亮当前选中项
     */
    private void updateFilterColors() {
        // Skips recoloring while any of the three labels is not yet bound.
        if (mTvAll == null || mTvOn == null || mTvOff == null) return;
        if (filterType == 0) {
            mTvAll.setTextColor(mContext.getResources().getColor(R.color.text_blue));
            mTvOn.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            mTvOff.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        } else if (filterType == 1) {
            mTvAll.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            mTvOn.setTextColor(mContext.getResources().getColor(R.color.text_blue));
            mTvOff.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        } else {
            mTvAll.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            mTvOn.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            mTvOff.setTextColor(mContext.getResources().getColor(R.color.text_blue));
        }
    }

    @Override
    public void onResume() {
        // After the first load, a resume reloads quietly through loadDevices; before it,
        // autoRefresh shows the refresh animation and reaches loadDevices through the refresh
        // listener.
        if (mLoaded) {
            loadDevices();
        } else {
            mRefresh.autoRefresh();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initPresenter.
        mPresenter.detachView();
    }
}
