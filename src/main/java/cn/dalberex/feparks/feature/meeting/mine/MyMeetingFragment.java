/*
 * Lists the user's meetings for one select type, with pull-to-refresh, paging, a bus-driven reload
 * and per-row actions: call the host, open the booking, remind, and cancel or end. `pageNo` and
 * `meetings` are the shared paging state. `refreshList` resets to page 1, load-more increments,
 * `showData` replaces the rows on page 1 and appends them otherwise, and `showError` rolls back a
 * failed page. Presenter results come back through the `MeetingMineView` callbacks, which also
 * close the loading dialog opened by the actions.
 */
package cn.dalberex.feparks.feature.meeting.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpFragment;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.RefreshMeetingEvent;
import cn.dalberex.feparks.feature.meeting.adapter.MyMeetingListAdapter;
import cn.dalberex.feparks.feature.meeting.booking.MeetingBookingActivity;
import cn.dalberex.feparks.model.req.MeetingRemindReq;
import cn.dalberex.feparks.model.req.ModifyMeetingStatusReq;
import cn.dalberex.feparks.model.req.MyMeetingReq;
import cn.dalberex.feparks.model.res.ModifyMeetingStatusRes;
import cn.dalberex.feparks.model.res.MyMeetingRes;
import cn.dalberex.feparks.model.res.RecentMeetingRes;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.utils.DisplayUtils;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.RecyclerDivider;
import cn.dalberex.feparks.view.dialog.DasConfirmDialog;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyMeetingFragment extends BaseMvpFragment<MeetingMinePresenter> implements MeetingMineView<MyMeetingRes> {

    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * The status code given by the activity. It is sent in each request, matched against
     * `RefreshMeetingEvent` states, and decides whether a status change reloads the list or
     * removes one row.
     */
    private int selectType;
    /**
     * A 1-based page number for the most recent request.
     */
    private int pageNo = 1;
    private MyMeetingListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so row positions in click callbacks index
     * straight into it.
     */
    private List<MyMeetingRes.ResultsBean> meetings = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_meeting;
    }

    /**
     * The type is stored in the arguments under `"select_type"`, and `initParams` reads it back,
     * with 0 when the key is missing.
     */
    public static MyMeetingFragment newInstance(int selectType) {
        MyMeetingFragment fragment = new MyMeetingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("select_type", selectType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private MyMeetingReq buildRequest() {
        MyMeetingReq req = new MyMeetingReq();
        req.setSelectType(selectType);
        req.setPageNo(pageNo);
        return req;
    }

    /**
     * Resetting to page 1 makes `showData` clear the old rows before adding the response.
     */
    private void refreshList() {
        pageNo = 1;
        presenter.queryMyMeetings(buildRequest());
    }

    @Override
    protected void initStatusView() {
        mMvLoad.showLoading();
        // A retry resends the current page number rather than resetting it.
        mMvLoad.setOnRetryClickListener(v -> {
            mMvLoad.showLoading();
            presenter.queryMyMeetings(buildRequest());
        });
    }

    @Override
    public void showError(String error) {
        // The empty status appears only when no rows are loaded yet. Otherwise the existing rows
        // stay visible.
        if (meetings.isEmpty()) mMvLoad.showStatus(R.layout.status_empty);
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        ToastUtil.showToast(error);
        // Undoes the load-more increment. For example, a failed page 3 sets `pageNo` back to 2, so
        // the next load-more asks for 3 again, while page 1 stays at 1.
        if (pageNo > 1) pageNo--;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        initRecyclerView();
        refreshList();
    }

    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        if (getArguments() != null) {
            selectType = getArguments().getInt("select_type", 0);
        }
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();
        //当前页面的刷新事件
        Disposable disposable = RxBus.getInstance().toObservable(RefreshMeetingEvent.class)
                .subscribe(refreshMeetingEvent -> {
                    // Events carrying another type are ignored. Since the request is asynchronous,
                    // the scroll acts on the rows still shown.
                    if (refreshMeetingEvent.getState() == selectType) {
                        refreshList();
                        if (meetings.size() > 0) mRv.scrollToPosition(0);
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    protected void initRefresh() {
        mRefresh.setEnableLoadMore(true);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request, and `showError` reverses it if the
                // request fails.
                pageNo++;
                presenter.queryMyMeetings(buildRequest());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new MyMeetingListAdapter(meetings);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        int color = getResources().getColor(R.color.color_list_divider);
        // Rows are separated by an 8 dp divider in the list divider color.
        mRv.addItemDecoration(RecyclerDivider.create(mContext, color, DisplayUtils.dpToPx(mContext, 8.0f)));
        mRv.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // `position` comes from the adapter, which shares `meetings`, so it matches this
            // list's index.
            MyMeetingRes.ResultsBean bean = meetings.get(position);
            switch (view.getId()) {
                case R.id.iv_call:
                case R.id.tv_meeting_host_info:
                    // The dialer opens only when a phone number is present.
                    if (!TextUtils.isEmpty(bean.getTel())) {
                        dialPhone(bean.getTel());
                    }
                    break;
                case R.id.tv_2:    //打开预约页面
                    MeetingBookingActivity.start(mContext, bean.getMeetingBookId(), null, null);
                    break;
                case R.id.tv_3:  //提醒
                    MeetingRemindReq req = new MeetingRemindReq();
                    req.setBookId(bean.getMeetingBookId());
                    presenter.remindMeeting(req);
                    // This dialog is closed in `onRemindSuccess` or `onRemindFailed`.
                    LoadingDialog.create(mContext).showDialog();
                    break;
                case R.id.tv_1:  //取消或结束会议
                    showCancelDialog(bean);
                    break;
            }

        });
    }

    private void showCancelDialog(MyMeetingRes.ResultsBean bean) {
        String messageStr = "";
        // `bookCode` is parsed as an int, so a non-numeric code throws `NumberFormatException`
        // here. Only `UnStart` gets the cancel wording, and every other status gets the end
        // wording.
        if (RecentMeetingRes.MeetingStatus.parseValue(Integer.parseInt(bean.getBookCode())) == RecentMeetingRes.MeetingStatus.UnStart) {
            messageStr = "是否取消会议室？";
        } else {
            messageStr = "是否结束会议室？";
        }
        DasConfirmDialog confirmDialog = new DasConfirmDialog(mContext);
        confirmDialog.showWithWidth(0.9f);
        confirmDialog.setMessage(messageStr);
        confirmDialog.setConfirmText("是");
        confirmDialog.setCancelText("否");
        confirmDialog.setListener(new DasConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ModifyMeetingStatusReq req = new ModifyMeetingStatusReq();
                req.setBookId(bean.getMeetingBookId());
                // The same test as the message: method type "1" goes with cancel and "2" with end.
                if (RecentMeetingRes.MeetingStatus.parseValue(Integer.parseInt(bean.getBookCode())) == RecentMeetingRes.MeetingStatus.UnStart) {
                    req.setMethodType("1");
                } else {
                    req.setMethodType("2");
                }
                presenter.modifyMeetingStatus(req);
                LoadingDialog.create(mContext).showDialog();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void dialPhone(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        startActivity(intent);
    }

    @Override
    public void onRemindSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("提醒成功");
    }

    @Override
    public void onRemindFailed(String error) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(error);
    }

    @Override
    public void onModifyStatusSuccess(ModifyMeetingStatusRes modifyMeetingStatusRes) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("操作成功");
        // The edited row is found by comparing booking ids with the id returned in the response.
        // If there is no match, the list is left as it is.
        for (int i = 0; i < meetings.size(); i++) {
            boolean isSame = TextUtils.equals(meetings.get(i).getMeetingBookId(), modifyMeetingStatusRes.getMeetingroomBookId());
            if (isSame) {
                // Type 0 reloads from page 1 and scrolls to the top. Other types remove the row
                // locally without a request.
                if (selectType == 0) {
                    refreshList();
                    mRv.scrollToPosition(0);
                } else {
                    meetings.remove(i);
                }
                break;
            }
        }

        adapter.setNewData(meetings);
        // Removing the last row switches the view to the empty status.
        if (meetings.size() == 0) {
            mMvLoad.showStatus(R.layout.status_empty);
        }

    }

    @Override
    public void onModifyStatusFailed(String error) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(error);
    }

    @Override
    public void showData(MyMeetingRes result) {
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        List<MyMeetingRes.ResultsBean> results = result.getResults();
        // Page 1 replaces the rows, and later pages append to them.
        if (pageNo == 1) {
            meetings.clear();
        }
        meetings.addAll(results);
        adapter.setNewData(meetings);
        // Fewer than 10 results means no further pages. For example, 7 rows on page 2 stops
        // load-more. Exactly 10 leaves it on, and then an empty next page (0 < 10) stops it.
        mRefresh.setNoMoreData(results.size() < 10);

        if (meetings.size() > 0) {
            mMvLoad.showContent();
        } else {
            mMvLoad.showStatus(R.layout.status_empty);
        }
    }

    @Override
    protected MeetingMinePresenter createPresenter() {
        return new MeetingMinePresenter();
    }
}
