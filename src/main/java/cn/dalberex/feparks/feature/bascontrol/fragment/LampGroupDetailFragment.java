/*
 * Lists the lamps of one lamp group and sends the same switch and brightness commands as
 * LampFragment, with groupId in place of a region. groupId is stored in the "group_id" argument
 * and read back in initParams. requestDevices fetches the group's devices directly through
 * ApiClient and runs on every onResume and every pull-to-refresh. Row edits update "S" and "OC" in
 * devices, send through OperatePresenter, show a loading dialog that the OperateView callbacks
 * dismiss, and report an analytics event.
 */
package cn.dalberex.feparks.feature.bascontrol.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseFragment;
import cn.dalberex.feparks.feature.bascontrol.adapter.LampAdapter;
import cn.dalberex.feparks.feature.bascontrol.device.OperatePresenter;
import cn.dalberex.feparks.feature.bascontrol.device.OperateRequestFactory;
import cn.dalberex.feparks.feature.bascontrol.device.OperateView;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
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

import java.util.ArrayList;
import java.util.List;

public class LampGroupDetailFragment extends BaseFragment implements OperateView {
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMvLoad;
    @BindView(R.id.rv_air_purifier)
    RecyclerView mRvWind;

    private List<BasDeviceListRes.ListBean> devices = new ArrayList<>();
    private LampAdapter adapter;

    private OperatePresenter controlPresenter;

    /**
     * Group whose devices are fetched; also sent in the region slot of each analytics event.
     */
    private String groupId;

    /**
     * The no-argument constructor lets Android recreate the fragment; groupId then comes from the
     * restored arguments in initParams.
     */
    public LampGroupDetailFragment() {
    }

    /**
     * Putting groupId in the arguments as well as the field keeps it after the fragment is
     * recreated.
     */
    public LampGroupDetailFragment(String groupId) {
        this.groupId = groupId;
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        setArguments(bundle);
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Without arguments the field keeps its constructor value, which is null for the
        // no-argument constructor.
        if (getArguments() != null) {
            groupId = getArguments().getString("group_id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lamp;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        initAdapter();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);

        controlPresenter = new OperatePresenter();
        controlPresenter.attachView(this);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The loading state shows until the first response selects content, empty or error.
        mMvLoad.showLoading();
        mMvLoad.setOnRetryClickListener(v -> mRefresh.autoRefresh());
    }

    @Override
    protected void initRefresh() {
        super.initRefresh();

        // No paging: each refresh replaces the whole group list.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> requestDevices());
    }

    private void initAdapter() {
        adapter = new LampAdapter(devices);
        mRvWind.setLayoutManager(new LinearLayoutManager(mContext));
        mRvWind.addItemDecoration(RecyclerDivider.create(mContext, getResources().getColor(R.color.color_list_divider),
                DisplayUtils.dpToPxStatic(12)));
        mRvWind.setAdapter(adapter);

        // Blank footer after the rows.
        adapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.layout_list_footer_space, null));

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Taps that come too quickly are ignored.
            if (ClickUtils.isFastClick()) {
                return;
            }

            BasDeviceListRes.ListBean listBean = devices.get(position);
            String systemId = listBean.getSystemId();
            String deviceCode = listBean.getDeviceKey();

            if (view.getId() == R.id.ll_lamp) {
                SwitchButton uiSwitch = view.findViewById(R.id.status_button);
                // State before the toggle: 1 means the lamp is being turned off, 0 means it is
                // being turned on.
                int result = uiSwitch.isChecked() ? 1 : 0;

                uiSwitch.toggleSwitch();

                // Only the first "S" and the first "OC" attribute are changed; hasBrightness
                // records whether "S" exists.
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

                // Lamps with brightness get brightness 100 or 0; the rest get power 1 or 0. For
                // example, result 1 with an "S" attribute sends brightness 0 and sets S to "0" and
                // OC to "0".
                if (hasBrightness) {
                    controlPresenter.sendOperate(OperateRequestFactory.buildLampBrightnessRequest(systemId, deviceCode, result == 0 ? 100 : 0));
                } else {
                    controlPresenter.sendOperate(OperateRequestFactory.buildLampPowerRequest(systemId, deviceCode, result == 0 ? 1 : 0));
                }

                // Closed by onOperateSuccess or onOperateFailed.
                LoadingDialog.create(mContext).showDialog();

                // Redrawn with the edited values before the reply; failure leaves them edited.
                adapter.notifyDataSetChanged();

                // The serialized payload is the request rebuilt with the same arguments.
                BuriedPointEvents.reportEvent(BuriedPointEvents.createOperaDeviceFromListEvent(
                        groupId, "lamp", listBean.getName(), deviceCode, systemId, new Gson().toJson(hasBrightness ?
                                OperateRequestFactory.buildLampBrightnessRequest(systemId, deviceCode, result == 0 ? 100 : 0) :
                                OperateRequestFactory.buildLampPowerRequest(systemId, deviceCode, result == 0 ? 1 : 0))));
            }
        });

        // Sends the progress as brightness and writes it into the first "S" attribute without
        // touching OC.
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

            BuriedPointEvents.reportEvent(BuriedPointEvents.createOperaDeviceFromListEvent(
                    groupId, "lamp", listBean.getName(), deviceCode, systemId, new Gson().toJson(
                            OperateRequestFactory.buildLampBrightnessRequest(systemId, deviceCode, progress))));
        });
    }

    /**
     * Goes through the constructor that stores groupId in the arguments.
     */
    public static LampGroupDetailFragment newInstance(String groupId) {
        return new LampGroupDetailFragment(groupId);
    }

    private void requestDevices() {
        // Results arrive on the schedulers set by RxSchedulers.applySchedulers and are handled in
        // the ResponseCallback below.
        ApiClient.getInstance().getApi()
                .getGroupDevices(groupId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<BasDeviceListRes>() {
                    @Override
                    public void handleError(String message, String code) {
                        // The refresh spinner stops and the error layout covers the list; devices
                        // keeps its earlier rows.
                        mRefresh.finishRefresh();
                        mMvLoad.showError(R.layout.status_error_device);
                    }

                    @Override
                    public void onSuccess(BasDeviceListRes basDeviceListRes) {
                        // Content is shown first and then replaced by the empty layout when the
                        // list is null or empty; devices is cleared in both cases.
                        mMvLoad.showContent();
                        mRefresh.finishRefresh();
                        devices.clear();

                        if (basDeviceListRes.getList() != null && basDeviceListRes.getList().size() > 0) {
                            mMvLoad.showContent();
                            devices.addAll(basDeviceListRes.getList());
                        } else {
                            mMvLoad.showEmpty(R.layout.status_empty_device);
                        }

                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controlPresenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after super.onResume on every resume, including the first, so the group list is
        // reloaded each time the fragment returns.
        requestDevices();
    }

    @Override
    public void onOperateSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("命令下发成功");
    }

    @Override
    public void onOperateFailed(String errorMsg) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(errorMsg);
    }
}
