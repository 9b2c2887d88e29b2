/*
 * Shows the user's frequently used floors and their count against an upper limit, loading them
 * through OftenUsePresenter. loadData runs on each onResume, on pull-to-refresh and on a retry
 * tap. The presenter answers through onOftenUseSuccess or onOftenUseError, which update the status
 * view and stop the refresh animation. On success, mFloorList is refilled in place so the adapter
 * built on it shows the new rows. Tapping a row's title area opens AddFloorActivity with that
 * item; the toolbar action opens it with null unless the limit is reached.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.feature.bascontrol.adapter.FloorItemListAdapter;
import cn.dalberex.feparks.model.res.FloorOftenUseListRes;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class EditFloorActivity extends BaseMvpActivity<OftenUsePresenter> implements OftenUseView {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;

    @BindView(R.id.tv_apply_num)
    TextView mTvApplyNum;
    @BindView(R.id.tv_limit_num)
    TextView mTvLimitNum;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private FloorItemListAdapter mAdapter;
    /**
     * The adapter receives this same list instance, so the list must be cleared and refilled,
     * never reassigned.
     */
    private List<FloorOftenUseListRes.ListBean> mFloorList = new ArrayList<>();
    /**
     * Used by the add check until the first successful load replaces it with the response's limit.
     */
    private int mUpLimit = 4;

    @Override
    protected OftenUsePresenter createPresenter() {
        return new OftenUsePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_floor;
    }

    private void initRecyclerView() {
        mAdapter = new FloorItemListAdapter(mFloorList);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);

        // position indexes mFloorList directly, which matches the adapter's rows because both
        // share one list.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.title_layout) {
                AddFloorActivity.start(mContext, mFloorList.get(position));
            }
        });
    }

    private void loadData() {
        presenter.loadOftenUse();
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, EditFloorActivity.class));
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        mMvLoad.showLoading();
        mMvLoad.setOnRetryClickListener(v -> {
            mMvLoad.showLoading();
            loadData();
        });
    }

    @Override
    protected void initRefresh() {
        super.initRefresh();
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> loadData());
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("我的呼梯");
        mToolbar.setTvRight1Text("添加");
        mToolbar.setTvRight1Visible(true);
        mToolbar.getTvRight1().setOnClickListener(v -> {
            // Example: with 4 items and a limit of 4, 4 >= 4 holds, so a toast appears and the add
            // screen is not opened.
            if (mFloorList.size() >= mUpLimit) {
                ToastUtil.showToast("最多添加" + mUpLimit + "个常用呼梯");
                return;
            }
            AddFloorActivity.start(mContext, null);
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onOftenUseError(String msg) {
        mMvLoad.showError(R.layout.iot_kzq_load_retry);
        // finishRefresh runs on both outcomes; without it a pull-to-refresh spinner would stay
        // visible.
        mRefresh.finishRefresh();
    }

    @Override
    public void onOftenUseSuccess(FloorOftenUseListRes floorOftenUseListRes) {
        mMvLoad.showContent();
        mRefresh.finishRefresh();
        // Clearing and then adding keeps the adapter's list reference valid, and
        // notifyDataSetChanged redraws all rows.
        mFloorList.clear();
        mFloorList.addAll(floorOftenUseListRes.getList());
        mAdapter.notifyDataSetChanged();
        mUpLimit = floorOftenUseListRes.getUpLimit();
        mTvApplyNum.setText(String.valueOf(mFloorList.size()));
        mTvLimitNum.setText(String.valueOf(mUpLimit = floorOftenUseListRes.getUpLimit()));
        // For an empty list, the empty layout replaces the content shown above, while the counters
        // still read 0 and the limit.
        if (mFloorList.size() == 0)
            mMvLoad.showEmpty(R.layout.iot_kzq_load_empty);
    }
}
