/*
 * Lets a logged-in user pick a building area and start and end floors, call an elevator, and view
 * elevator status and often-used routes. Results from four presenters come back through the view
 * callbacks below and all update the shared fields areaCode, startCoder, endCoder and floorList.
 * The order of calls matters: onResume loads floors and often-used routes, and the first
 * successful floor load chains to the most-used request. That request may switch the area tab and
 * route, reload floors, and then silently refresh elevator status. A successful lift call reloads
 * status and opens a detail dialog.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpFragment;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.OnBindAreaChangeEvent;
import cn.dalberex.feparks.feature.bascontrol.adapter.LiftInfoAdapter;
import cn.dalberex.feparks.feature.bascontrol.adapter.OftenElevatorAdapter;
import cn.dalberex.feparks.model.req.CallLiftReq;
import cn.dalberex.feparks.model.req.FloorSelectReq;
import cn.dalberex.feparks.model.res.FloorOftenUseListRes;
import cn.dalberex.feparks.model.res.FloorSelectRes;
import cn.dalberex.feparks.model.res.LiftInfoReq;
import cn.dalberex.feparks.model.res.LiftInfoRes;
import cn.dalberex.feparks.model.res.MostUseRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.RxSchedulers;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.dialog.LiftInfoDialog;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示楼层的fragment
 */
public class FloorFragment extends BaseMvpFragment<FloorSelectPresenter> implements FloorSelectView, OftenUseView, CallLiftView, MostUseView {

    /**
     * Pull-to-refresh only reloads elevator status; finishRefresh is called from the floor,
     * most-used and lift-status callbacks, whichever ends the current chain.
     */
    @BindView(R.id.mRefresh)
    SmartRefreshLayout mRefresh;

    /**
     * Stays in its loading state until a floor or most-used result calls showContent or showError.
     */
    @BindView(R.id.mMvLoad)
    MultipleStatusView mMvLoad;

    @BindView(R.id.mTabArea)
    SegmentTabLayout mTabArea; //区域选择的标签

    /**
     * Tab indexes map to area codes in onTabSelect (0 to "-1", 1 to "1", 2 to "2", 3 to "3"), and
     * onMostUseSuccess maps them back.
     */
    private String[] tabTitles = new String[]{"停车区", "低区", "中区", "高区"};

    @BindView(R.id.mTvStartFloor)
    TextView mTvStartFloor;

    @BindView(R.id.mTvEndFloor)
    TextView mTvEndFloor;

    @BindView(R.id.mRv)
    RecyclerView mRv;

    private OftenElevatorAdapter oftenAdapter;

    /**
     * Backing list handed to oftenAdapter; it is cleared and refilled in place so the adapter
     * keeps seeing the same list.
     */
    private List<FloorOftenUseListRes.ListBean> oftenUseList = new ArrayList<>();

    @BindView(R.id.mRvLiftInfo)
    RecyclerView mRvLiftInfo;

    private OftenUsePresenter oftenPresenter;
    private MostUsePresenter mostPresenter;
    private CallLiftPresenter liftPresenter;

    /**
     * Set by the default floors, the picker, the swap button or the most-used route, and sent in
     * CallLiftReq; it stays null until one of these runs.
     */
    private String startCoder; //开始的楼层编码
    private String endCoder; //终点的编码

    /**
     * The default "1" matches tab index 1, which initView selects.
     */
    private String areaCode = "1"; //选择区域的编码

    /**
     * Set true in initView and cleared on the first floor success, so the most-used route is
     * requested only once per view creation.
     */
    private boolean needMostUseLoad; //判断是否需要请求最常使用电梯接口
    /**
     * Reset on every tab change so that the first and last floors of the new area become the
     * defaults.
     */
    private boolean needDefaultFloors; //是否需要默认开始和结束的楼层

   //楼层的集合
    private List<FloorSelectRes.ListBean> floorList = new ArrayList<>();

    /**
     * Shared with liftInfoAdapter and refilled in place by loadLiftInfo.
     */
    private List<LiftInfoRes.ListBean> liftInfoList = new ArrayList<>();

    private LiftInfoAdapter liftInfoAdapter;

    public static FloorFragment newInstance() {
        return new FloorFragment();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_floor;
    }

    @OnClick(value = {R.id.mTvStartFloor, R.id.mTvEndFloor, R.id.mBtnExchange, R.id.mBtnCallLift, R.id.mTvEdit}) public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.mTvEdit:
                // start edit floor activity
                EditFloorActivity.start(mContext);
                break;

            case R.id.mTvStartFloor: //选择开始楼层
                showFloorPicker(true);
                break;

            case R.id.mTvEndFloor: //选择结束楼层
                showFloorPicker(false);
                break;

            case R.id.mBtnCallLift: //召唤电梯
                callLift();
                break;

            case R.id.mBtnExchange: //交换开始或者结束的楼层
                // Codes and labels must swap together. Example: start "B1" with code A and end
                // "10F" with code B become start "10F" with code B and end "B1" with code A.
                String tmp = startCoder; //先交换编码
                startCoder = endCoder;
                endCoder = tmp;

                String startName = mTvStartFloor.getText().toString(); //相应的显示文字交换
                String endName = mTvEndFloor.getText().toString();

                mTvStartFloor.setText(endName);
                mTvEndFloor.setText(startName);
                break;
        }
    }

    /**
     * 显示选择楼层
     * @param isStart 是否点击选择开始楼层
     */
    private void showFloorPicker(final boolean isStart) {

        // With no floors loaded, a tap only sends the request. onFloorSelectSuccess fills
        // floorList without opening the picker, so a later tap opens it.
        if (floorList.size() > 0) {

            // 初始化滚动选择器对话框
            OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {

                // The picker has one column built from floorList, so options1 indexes straight
                // into it.
                FloorSelectRes.ListBean itemBean = floorList.get(options1);

                if (isStart) {
                    mTvStartFloor.setText(itemBean.getStorey_name()); //选择开始楼层
                    startCoder = itemBean.getCoder();
                } else {
                    mTvEndFloor.setText(itemBean.getStorey_name()); //选择结束楼层
                    endCoder = itemBean.getCoder();
                }
            });

            pickerBuilder.setTitleText("选择楼层");
            pickerBuilder.setLineSpacingMultiplier(2.5f);

            OptionsPickerView<FloorSelectRes.ListBean> pickerView = pickerBuilder.build();

            pickerView.setPicker(floorList);

            pickerView.show();
        } else {
            //请求楼层选择
            presenter.loadFloorSelect(new FloorSelectReq(areaCode));
        }
    }

    @Override protected FloorSelectPresenter createPresenter() {
        return new FloorSelectPresenter();
    }

    @Override public void onResume() {
        super.onResume();
        //请求楼层选择
        loadFloors();
    }

    /**
     * 请求楼层选择
     */
    private void loadFloors() {
        // When no user is logged in, nothing is requested and the status view keeps its current
        // state.
        if (UserSession.getInstance().isLoggedIn()) {
            //请求楼层选择
            presenter.loadFloorSelect(new FloorSelectReq(areaCode));
            oftenPresenter.loadOftenUse();
        }
    }

    /**
     * 请求电梯上楼接口
     */
    private void callLift() {
        // Uses the current area and floor codes. The loading dialog shown here is dismissed by
        // onCallLiftError, or by loadLiftInfo after onCallLiftSuccess.
        liftPresenter.callLift(new CallLiftReq(areaCode, startCoder, endCoder));
        LoadingDialog.create(mContext).showDialog();
    }

    /**
     * 显示电梯状态
     * @param showDialog 是否显示弹出框
     * @param liftName 电梯名字
     */
    private void loadLiftInfo(final boolean showDialog, String liftName) {
        // Fetches status for the current areaCode. Both outcomes dismiss the loading dialog and
        // end the refresh. With showDialog, the detail dialog opens even on failure with a null
        // response; for example, a liftName of "3" gives the title "电梯3".
        ApiClient.getInstance()
                .getApi()
                .getLiftInfo(new LiftInfoReq(areaCode))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<LiftInfoRes>() {

                    @Override public void handleError(String errorMessage, String errorCode) {
                        LoadingDialog.create(mContext).dismissDialog();
                        mRefresh.finishRefresh();
                        if (showDialog) { //失败也显示，跟成功一样的逻辑
                            showLiftInfoDialog("电梯" + liftName, null);
                        }
                    }

                    @Override public void onSuccess(LiftInfoRes response) {

                        LoadingDialog.create(mContext).dismissDialog();
                        mRefresh.finishRefresh();

                        // A null response or list leaves the previous status rows in place.
                        if (response != null && response.getList() != null) {

                            liftInfoList.clear();
                            liftInfoList.addAll(response.getList()); //更新本地的数据
                            liftInfoAdapter.setLiftInfo(response);
                            liftInfoAdapter.notifyDataSetChanged();
                        }

                        if (showDialog) { //显示电梯的详情框
                            showLiftInfoDialog("电梯" + liftName, response);
                        }
                    }
                });
    }

    /**
     * The cancel listener runs a silent reload, so the status list reflects the state after the
     * user closes the dialog.
     */
    private void showLiftInfoDialog(String liftName, LiftInfoRes response) { //显示电梯的信息框

        if (mContext != null) {
            LiftInfoDialog liftDialog = new LiftInfoDialog(mContext, liftName, response);
            liftDialog.showWithWidth(0.8f);
            liftDialog.setOnCancelListener(dialog -> {
                loadLiftInfo(false, ""); //显示静默刷新电梯信息
            });
        }
    }

    @Override protected void initView(View root) {
        super.initView(root);

        needMostUseLoad = true;
        needDefaultFloors = true;

        mTabArea.setTabData(tabTitles);
        // The tab listener is attached only after this call, so this default selection does not go
        // through onTabSelect.
        mTabArea.setCurrentTab(1); //默认选择的低区

        mTabArea.setOnTabSelectListener(new OnTabSelectListener() {
            @Override public void onTabSelect(int position) {
                needDefaultFloors = true;

                if (position == 0) { //停车区0
                    areaCode = "-1";
                } else if (position == 1) { //低区1
                    areaCode = "1";
                } else if (position == 2) { //中区2
                    areaCode = "2";
                } else { //高区3
                    areaCode = "3";
                }

                // Clearing here makes a picker tap wait for the new area's floors instead of
                // showing the old ones.
                floorList.clear(); //切换的时候清空集合
                //重新选择楼层
                presenter.loadFloorSelect(new FloorSelectReq(areaCode));
                //显示静默刷新电梯信息
                loadLiftInfo(false, "");
            }

            @Override public void onTabReselect(int position) {

            }
        });

        //初始化选择电梯recycler
        initRecyclers();
    }

    /**
     * The base FloorSelectPresenter comes from createPresenter; the three extra presenters each
     * serve one view interface and are detached in onDestroy.
     */
    @Override protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);

        ///初始化presenter
        oftenPresenter = new OftenUsePresenter();
        oftenPresenter.attachView(this);
        mostPresenter = new MostUsePresenter();
        mostPresenter.attachView(this);
        liftPresenter = new CallLiftPresenter();
        liftPresenter.attachView(this);
    }

    @Override protected void subscribeEvents() {
        super.subscribeEvents();
        //绑定监听事件
        Disposable bus = RxBus.getInstance().toObservable(OnBindAreaChangeEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(event -> {
            loadFloors();
        });
        mDisposables.add(bus);
    }

    /**
     * Only the refresh action is enabled, and it refreshes elevator status without a dialog.
     */
    @Override protected void initRefresh() {
        super.initRefresh();
        mRefresh.setEnableLoadMore(false); //记录不要加载更多
        //执行刷新
        mRefresh.setOnRefreshListener(refreshLayout -> {
            //执行静默刷新
            loadLiftInfo(false, "");
        });
    }

    @Override protected void initStatusView() {
        super.initStatusView();
        mMvLoad.showLoading();
        // Retry shows the loading state again and reruns loadFloors, which does nothing when no
        // user is logged in.
        mMvLoad.setOnRetryClickListener(v -> {
            mMvLoad.showLoading();
            loadFloors();
        });
    }

    /**
     * 初始化adapter
     */
    private void initRecyclers() {

        oftenAdapter = new OftenElevatorAdapter(oftenUseList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL); //横向滑动
        mRv.setLayoutManager(manager);
        mRv.setAdapter(oftenAdapter);

        //点击直接请求上楼的接口
        oftenAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Calls the lift with the item's own area and floors rather than the current
            // selection; areaCode is not changed, so later status loads still use the selected
            // tab's area.
            FloorOftenUseListRes.ListBean itemBean = oftenUseList.get(position);
            //请求电梯的接口
            liftPresenter.callLift(new CallLiftReq(itemBean.getArea(), itemBean.getStart_floor(), itemBean.getEnd_floor()));
            LoadingDialog.create(mContext).showDialog();
        });

        ///电梯状态的recycler
        liftInfoAdapter = new LiftInfoAdapter(liftInfoList);
        mRvLiftInfo.setLayoutManager(new LinearLayoutManager(mContext));
        mRvLiftInfo.setAdapter(liftInfoAdapter);
    }

    /**
     * Replaces the often-used routes in place and redraws the horizontal list.
     */
    @Override public void onOftenUseSuccess(FloorOftenUseListRes response) {
        oftenUseList.clear();
        oftenUseList.addAll(response.getList());
        oftenAdapter.notifyDataSetChanged();
    }

    @Override public void onOftenUseError(String message) {
        ToastUtil.showToast(message);
    }

    @Override public void onCallLiftError(String message) {
        //叫电梯出错
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(message);
    }

    /**
     * The presenter's message becomes the elevator name in the dialog title.
     */
    @Override public void onCallLiftSuccess(String message) {
        //叫电梯成功
        loadLiftInfo(true, message);
    }

    //请求楼层出错
    @Override public void onFloorSelectError(String message) {
        // An error in any floor load, including a tab switch or a retry, replaces the content with
        // the error layout.
        mMvLoad.showError(R.layout.mul_brush_card_error);
        mRefresh.finishRefresh();
    }

    @Override public void onFloorSelectSuccess(FloorSelectRes response) {
        //加入楼层集合
        floorList.clear();
        floorList.addAll(response.getList());

        //默认展示第一层和最后一层
        if (response.getList().size() > 0 && needDefaultFloors) {

            needDefaultFloors = false;

            FloorSelectRes.ListBean startItemBean = response.getList().get(0);
            FloorSelectRes.ListBean endItemBean = response.getList().get(response.getList().size() - 1);

            mTvStartFloor.setText(startItemBean.getStorey_name());
            mTvEndFloor.setText(endItemBean.getStorey_name());

            startCoder = startItemBean.getCoder();
            endCoder = endItemBean.getCoder();
        }

        // Only the first success chains to the most-used request, which then ends the loading
        // state itself; later successes end it here.
        if (needMostUseLoad)
        {
            needMostUseLoad = false;
            mostPresenter.loadMostUse();
        } else {
            mMvLoad.showContent();
            mRefresh.finishRefresh();
        }
    }

    @Override public void onMostUseSuccess(MostUseRes response) {
        //展示成功
        mMvLoad.showContent();
        mRefresh.finishRefresh();

        MostUseRes.ListBean itemBean = response.getList();
        if (itemBean != null) {

            // The route's area replaces the selected one; any code other than "-1", "1" or "2"
            // selects the high-area tab.
            areaCode = itemBean.getArea();

            if (TextUtils.equals(areaCode, "-1")) {
                mTabArea.setCurrentTab(0); //停车区
            } else if (TextUtils.equals(areaCode, "1")) {
                mTabArea.setCurrentTab(1); //低区
            } else if (TextUtils.equals(areaCode, "2")) { //中区
                mTabArea.setCurrentTab(2);
            } else { //高区
                mTabArea.setCurrentTab(3);
            }

            mTvStartFloor.setText(itemBean.getStart_name());
            mTvEndFloor.setText(itemBean.getEnd_name());

            // The most-used route's floors replace any defaults set by the first floor load.
            startCoder = itemBean.getFrom_floor();
            endCoder = itemBean.getTo_floor();

            // Reloads floors for the route's area. needMostUseLoad is already false, so that load
            // only shows content and does not request the most-used route again.
            floorList.clear(); //清空集合
            //请求该区域的楼层
            presenter.loadFloorSelect(new FloorSelectReq(areaCode));
        }

        //显示静默刷新电梯信息
        loadLiftInfo(false, "");
    }

    /**
     * On failure the view keeps the default floors from the first load and just leaves the loading
     * state.
     */
    @Override public void onMostUseError(String message) {
        //展示出错
        mMvLoad.showContent();
        mRefresh.finishRefresh();
    }

    /**
     * Detaches the three presenters created in initPresenter so that their late callbacks find no
     * view.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        oftenPresenter.detachView();
        mostPresenter.detachView();
        liftPresenter.detachView();
    }
}
