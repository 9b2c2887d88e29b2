/*
 * Drives the home screen. It shows a filtered list of cards, weather and air quality, lift status
 * and a popup ad, and it lets the user call a lift, open a door or switch a mode. refreshData runs
 * on resume, on pull-to-refresh and on retry, and it starts four separate requests; the index
 * result comes back through IndexPresenter into showIndex, which loads lift status again. Calling
 * a lift and opening a door go through two extra presenters, and each action shows a LoadingDialog
 * that the matching success or error callback dismisses.
 */
package cn.dalberex.feparks.feature.index;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpFragment;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.IndexMessageAnimEvent;
import cn.dalberex.feparks.event.IndexRefreshEvent;
import cn.dalberex.feparks.event.OnLoginSuccessEvent;
import cn.dalberex.feparks.feature.bascontrol.ElevatorActivity;
import cn.dalberex.feparks.feature.bascontrol.door.OpenDoorPresenter;
import cn.dalberex.feparks.feature.bascontrol.door.OpenDoorView;
import cn.dalberex.feparks.feature.bascontrol.floor.CallLiftPresenter;
import cn.dalberex.feparks.feature.bascontrol.floor.CallLiftView;
import cn.dalberex.feparks.feature.index.adapter.IndexAdapter;
import cn.dalberex.feparks.feature.window.IndexAdActivity;
import cn.dalberex.feparks.model.WeatherRes;
import cn.dalberex.feparks.model.req.CallLiftReq;
import cn.dalberex.feparks.model.req.ModeOperateReq;
import cn.dalberex.feparks.model.req.OpenDoorReq;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.model.res.LiftInfoReq;
import cn.dalberex.feparks.model.res.LiftInfoRes;
import cn.dalberex.feparks.model.res.StartPageRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.utils.ImageLoader;
import cn.dalberex.feparks.utils.RxSchedulers;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.MediumBoldTextView;
import cn.dalberex.feparks.view.dialog.DasConfirmDialog;
import cn.dalberex.feparks.view.dialog.LiftInfoDialog;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseMvpFragment<IndexPresenter> implements IndexView, OpenDoorView, CallLiftView {

    @BindView(R.id.mv_load_index)
    MultipleStatusView mMvLoad;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.mRv_index)
    RecyclerView mRvIndex;
    @BindView(R.id.tv_build_name)
    MediumBoldTextView mTvBuildName;
    @BindView(R.id.ll_pm)
    LinearLayout mLlPmContainer;
    @BindView(R.id.tv_pm_value)
    MediumBoldTextView mTvPm;
    @BindView(R.id.tv_air_quality)
    MediumBoldTextView mTvQuality;

    @BindView(R.id.cl_weather)
    ConstraintLayout mClWeather;
    @BindView(R.id.tv_oc)
    TextView mTvOc;
    @BindView(R.id.tv_humidity)
    TextView mTvHumidity;
    @BindView(R.id.tv_quality)
    TextView mTvWeatherQuality;
    @BindView(R.id.tv_weather)
    TextView mTvWeather;
    @BindView(R.id.iv_weather_log)
    ImageView mIvWeatherLog;

    private IndexAdapter mIndexAdapter;
    private OpenDoorPresenter mOpenDoorPresenter;
    private CallLiftPresenter mCallLiftPresenter;
    /**
     * Backing list given to the adapter. showIndex clears and refills it in place, and click
     * handlers index it by adapter position, so it has to stay in step with what the adapter
     * shows.
     */
    private List<IndexRes.ResultBean> mItems = new ArrayList<>();
    /**
     * Server codes a card must carry to be shown; showIndex drops every other card.
     */
    private Integer[] mSupportedCodes = {1, 19, 23, 30, 31, 32, 33, 34};

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    /**
     * Sends the chosen mode's id and type. The loading dialog is dismissed on both outcomes, and
     * on error the server message is shown as a toast.
     */
    private void operateMode (IndexRes.ResultBean.ListBean bean) {
        LoadingDialog.create(mContext).showDialog();
        ApiClient.getInstance().getApi().operateMode(new ModeOperateReq(bean.getId(), bean.getModeType()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String statusCode) {
                        LoadingDialog.create(mContext).dismissDialog();
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccess(Void data) {
                        LoadingDialog.create(mContext).dismissDialog();
                        ToastUtil.showToast("控制成功");
                    }
                });
    }

    /**
     * The four requests complete independently and in any order. The index result later triggers a
     * second lift load from showIndex.
     */
    private void refreshData() {
        presenter.loadIndex();
        loadWeather();
        loadLiftList(false, "");
        loadPopUpPage();
    }

    /**
     * 首页弹窗广告：新的弹窗（id 与上次显示的不同）在首页可见时显示一次
     */
    private void loadPopUpPage() {
        ApiClient.getInstance().getApi().getPopUpPage()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<StartPageRes>() {
                    @Override
                    public void onSuccess(StartPageRes res) {
                        // The last popup shown is stored as JSON. Comparing ids means a popup with
                        // the same id is not shown again, and storing it before launching makes
                        // later refreshes skip it.
                        StartPageRes shown = AppPrefs.getIndexAdDialog();
                        // The userVisible check stops a refresh from opening the ad activity while
                        // the fragment is not visible to the user, and a popup without an image
                        // URL is ignored.
                        if (userVisible && res != null && !TextUtils.isEmpty(res.getImgUrl())
                                && !TextUtils.equals(shown.getId(), res.getId())) {
                            AppPrefs.setIndexAdDialog(new Gson().toJson(res));
                            IndexAdActivity.start(mContext, res.getImgUrl(), res.getUrl());
                        }
                    }

                    @Override
                    public void handleError(String msg, String statusCode) {}
                });
    }

    private void confirmModeChange (IndexRes.ResultBean.ListBean bean) {
        // Only the "DF" mode type asks for confirmation, naming the current user's region. Any
        // other type is applied at once, and choosing 否 does nothing.
        if (TextUtils.equals(bean.getModeType(), "DF")) {
            DasConfirmDialog d = new DasConfirmDialog(mContext);
            d.showWithWidth(0.9f);
            d.setMessage("是否将" + UserSession.getInstance().getCurrentUser().getRegionName() + "设置为" + bean.getModeName() + "?");
            d.setCancelText("否");
            d.setConfirmText("是");
            d.setListener(new DasConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel() {}

                @Override
                public void onConfirm() {
                    operateMode(bean);
                }
            });
        } else {
            operateMode(bean);
        }
    }

    /**
     * Cancelling the dialog reloads the lift list without a dialog, so the top card picks up the
     * lift's newer state.
     */
    private void showLiftInfoDialog (String title, LiftInfoRes res) {
        LiftInfoDialog liftDialog = new LiftInfoDialog (mContext, title, res);
        liftDialog.showWithWidth(0.8f);
        liftDialog.setOnCancelListener(dialog -> {
            loadLiftList(false, "");
        });
    }

    @SuppressLint("InflateParams")
    private void addFooter () {
        // Inflated without a parent, hence the lint suppression. Removing existing footers first
        // keeps repeated calls from stacking footers.
        View footer = LayoutInflater.from(mContext).inflate(R.layout.index_rv_footer, null);
        mIndexAdapter.removeAllFooterView();
        mIndexAdapter.addFooterView(footer);
    }

    /**
     * @param needShowLiftDes 是否需要显示电梯信息弹出框
     * @param des 弹出框标题中"电梯"之后的描述
     * */
    private void loadLiftList (boolean needShowLiftDes, String des) {
        // Both outcomes dismiss any loading dialog left by a call-lift action. They push the
        // result, or null on error, into the top provider and redraw. When needShowLiftDes is set,
        // the lift dialog opens even on error, with no data.
        ApiClient.getInstance().getApi().getLiftInfo(new LiftInfoReq(""))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<LiftInfoRes>() {
                    @Override
                    public void onSuccess(LiftInfoRes res) {
                        LoadingDialog.create(mContext).dismissDialog();
                        mIndexAdapter.getTopProvider().setLiftInfo(res);
                        mIndexAdapter.notifyDataSetChanged();
                        if (needShowLiftDes) {
                            showLiftInfoDialog("电梯" + des, res);
                        }
                    }

                    @Override
                    public void handleError(String msg, String statusCode) {
                        LoadingDialog.create(mContext).dismissDialog();
                        mIndexAdapter.getTopProvider().setLiftInfo(null);
                        mIndexAdapter.notifyDataSetChanged();
                        if (needShowLiftDes) {
                            showLiftInfoDialog("电梯" + des, null);
                        }
                    }
                });
    }

    private void loadWeather () {
        ApiClient.getInstance().getApi().getWeather()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<WeatherRes>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(WeatherRes res) {
                        if (res != null) {
                            try {
                                mClWeather.setVisibility(View.VISIBLE);
                                mTvOc.setText(StringUtils.nullToEmpty(res.getTemp()));
                                mTvWeather.setText(StringUtils.nullToEmpty(res.getCondition()));
                                mTvHumidity.setText("湿度  " + res.getHumidity() + "%");
                                ImageLoader.load(mIvWeatherLog, res.getIcon());
                                // A non-numeric value throws here. The catch then leaves the
                                // quality text unchanged, while the temperature, condition,
                                // humidity and icon set above stay updated.
                                int quality = Integer.parseInt(res.getAirQuatity());
                                // Default for values outside every band. For example, "75" falls
                                // in 51–100 and shows "75 良", while "-3" matches no band and keeps
                                // "其它" in grey.
                                String str = "其它";
                                mTvWeatherQuality.setTextColor(mContext.getResources().getColor(R.color.color_ff8c8c8c));
                                if (quality >= 0 && quality <= 50) {
                                    str = "优";
                                    mTvWeatherQuality.setTextColor(mContext.getResources().getColor(R.color.color_ff0d88cd));
                                } else if (quality > 50 && quality <= 100) {
                                    str = "良";
                                    mTvWeatherQuality.setTextColor(mContext.getResources().getColor(R.color.color_ffefd922));
                                } else if (quality > 100 && quality <= 150) {
                                    str = "轻度污染";
                                    mTvWeatherQuality.setTextColor(mContext.getResources().getColor(R.color.color_ffef8e22));
                                } else if (quality > 150 && quality <= 200) {
                                    str = "中度污染";
                                    mTvWeatherQuality.setTextColor(mContext.getResources().getColor(R.color.color_ffef5522));
                                } else if (quality > 200 && quality <= 300) {
                                    str = "重度污染";
                                    mTvWeatherQuality.setTextColor(mContext.getResources().getColor(R.color.color_ffef1a1f));
                                } else if (quality > 300 && quality <= 500) {
                                    str = "严重污染";
                                    mTvWeatherQuality.setTextColor(mContext.getResources().getColor(R.color.color_ffef0f12));
                                } else if (quality > 500) {
                                    str = "爆表";
                                    mTvWeatherQuality.setTextColor(mContext.getResources().getColor(R.color.color_ff8c8c8c));
                                }
                                mTvWeatherQuality.setText(res.getAirQuatity() + " " + str);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A null result hides the whole weather block; an error leaves it as
                            // it was.
                            mClWeather.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void handleError(String msg, String statusCode) {}
                });
    }

    @Override
    protected IndexPresenter createPresenter() {
        return new IndexPresenter();
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // The loading state stays until showIndex or showLoadError replaces it. Retry goes back to
        // loading and reruns every request.
        mMvLoad.showLoading();
        mMvLoad.setOnRetryClickListener(v->{
            mMvLoad.showLoading();
            refreshData();
        });
    }

    @Override
    public void showIndex(IndexRes res) {
        mMvLoad.showContent();
        mRefresh.finishRefresh();
        // 只显示 serverCode 在支持列表中的条目
        List<IndexRes.ResultBean> resultBeans = res.getResult();
        if (resultBeans != null) {
            mItems.clear();
            for (IndexRes.ResultBean item : resultBeans) {
                if (TextUtils.isEmpty(item.getServerCode())) {
                    continue;
                }
                if (TextUtils.isDigitsOnly(item.getServerCode())) {
                    int code = Integer.parseInt(item.getServerCode());
                    boolean contained = false;
                    for (Integer supportedCode : mSupportedCodes) {
                        if (code == supportedCode) {
                            contained = true;
                            break;
                        }
                    }
                    if (contained) {
                        mItems.add(item);
                    }
                }
            }
        }
        mIndexAdapter.notifyDataSetChanged();
        mTvBuildName.setText(StringUtils.nullToEmpty(res.getTower()));
        // The PM block is only made visible here. When the value is zero or the quality text is
        // empty, it keeps whatever visibility it had.
        if (res.getPmValue() > 0 && !TextUtils.isEmpty(res.getAirQuality())) {
            mLlPmContainer.setVisibility(View.VISIBLE);
            mTvPm.setText(String.valueOf(res.getPmValue()));
            mTvQuality.setText(res.getAirQuality());
        }

        // Reloads lift status after each index load, on top of the load started by refreshData.
        loadLiftList(false, "");
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        mIndexAdapter = new IndexAdapter(mItems);
        mRvIndex.setLayoutManager(new LinearLayoutManager(mContext));
        mRvIndex.setAdapter(mIndexAdapter);
        mIndexAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            IndexRes.ResultBean bean = mItems.get(position);
            switch (view.getId()) {
                case R.id.elevator_current_from:
                case R.id.elevator_layout:
                case R.id.often_elevator_to_floor:
                case R.id.tv_more:
                case R.id.tv_more_info:
                case R.id.often_elevator_from_floor:
                    ElevatorActivity.start(mContext);
                    break;

                case R.id.elevator_button:
                    // Reverses the trip in place on the card: a trip from A to B becomes B to A,
                    // with codes and floor labels swapped together. The redraw shows the change,
                    // and nothing is sent to the server.
                    String startCode = bean.getFromCode();
                    bean.setFromCode(bean.getToCode());
                    bean.setToCode(startCode);
                    String startFloor = bean.getFromFloor();
                    bean.setFromFloor(bean.getToFloor());
                    bean.setToFloor(startFloor);
                    mIndexAdapter.notifyDataSetChanged();
                    break;

                case R.id.tv_call_elevator:
                    // Same request as the top provider's click. The loading dialog stays until
                    // onCallLiftError, or until the lift reload that onCallLiftSuccess starts.
                    mCallLiftPresenter.callLift(
                            new CallLiftReq(bean.getArea(),
                                    bean.getFromCode(),
                                    bean.getToCode())
                    );
                    LoadingDialog.create(mContext).showDialog();
                    break;
            }
        });

        mIndexAdapter.getMiddleProvider().setListener((bean) -> {
            // The dialog is dismissed by onDoorOpened or showOpenDoorError.
            mOpenDoorPresenter.openDoor(new OpenDoorReq(bean.getDoorKey()));
            LoadingDialog.create(mContext).showDialog();
        });

        mIndexAdapter.getTopProvider().setItemClickListener((bean) -> {
            mCallLiftPresenter.callLift(new CallLiftReq(
                    bean.getArea(),
                    bean.getFromCode(),
                    bean.getToCode())
            );
            LoadingDialog.create(mContext).showDialog();
        });

        mIndexAdapter.getBottomProvider().setListener((bean) -> confirmModeChange(bean));

        addFooter();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        // These presenters report back to this fragment through OpenDoorView and CallLiftView.
        // They are detached in onDestroyView and again in onDestroy.
        mOpenDoorPresenter = new OpenDoorPresenter();
        mOpenDoorPresenter.attachView(this);

        mCallLiftPresenter = new CallLiftPresenter();
        mCallLiftPresenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.index_frag;
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();
        // A refresh or login event reloads only the index, not weather, lifts or the popup. Both
        // subscriptions go into mDisposables from the base fragment.
        Disposable d = RxBus.getInstance().toObservable(IndexRefreshEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(event -> {
                    presenter.loadIndex();
                });
        mDisposables.add(d);

        Disposable disposable = RxBus.getInstance().toObservable(OnLoginSuccessEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe((event) -> {
                    presenter.loadIndex();
                });
        mDisposables.add(disposable);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only pull-to-refresh is used. The spinner is stopped by showIndex or showLoadError.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            refreshData();
        });
    }

    @Override
    public void onCallLiftError(String errorMsg) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onCallLiftSuccess(String des) {
        // The lift reload dismisses the loading dialog and opens the lift info dialog titled with
        // des.
        loadLiftList(true, des);
    }

    @Override
    public void showOpenDoorError(String errorMsg) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mOpenDoorPresenter.detachView();
        mCallLiftPresenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mOpenDoorPresenter.detachView();
        mCallLiftPresenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts false here and true in onResume, so subscribers to IndexMessageAnimEvent can
        // follow whether the home screen is in the foreground.
        RxBus.getInstance().post(new IndexMessageAnimEvent(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        RxBus.getInstance().post(new IndexMessageAnimEvent(true));
        // Every return to the screen fetches all data again.
        refreshData();
    }

    @Override
    public void showLoadError(String errorMsg) {
        mMvLoad.showError(R.layout.item_error);
        mRefresh.finishRefresh();
    }

    @Override
    public void onDoorOpened() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("开门成功");
    }
}
