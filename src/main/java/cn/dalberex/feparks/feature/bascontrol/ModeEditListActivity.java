/*
 * Shows the user's modes, loaded through ModeListPresenter, and lets the user open one for editing
 * or add a new one. The list is requested on every onResume, on pull-to-refresh and on the error
 * view's retry. The presenter answers through showModeList or showModeListError, which update the
 * status view, stop the refresh animation and fill the shared modeList the adapter reads. The add
 * button checks the count against the limit last returned in the response.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.feature.bascontrol.adapter.ModeItemListAdapter;
import cn.dalberex.feparks.feature.bascontrol.presenter.ModeListPresenter;
import cn.dalberex.feparks.feature.bascontrol.view.ModeListView;
import cn.dalberex.feparks.model.res.BasModeListRes;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 编辑模式
 */


public class ModeEditListActivity extends BaseMvpActivity<ModeListPresenter> implements ModeListView {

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

    private ModeItemListAdapter adapter;

    private List<BasModeListRes.ListBean> modeList = new ArrayList<>();
    /**
     * Default cap, used until the first list response sets it from getMaxNum().
     */
    private int limitNum = 4;

    private void initRecyclerView(){
        adapter = new ModeItemListAdapter(modeList);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Tapping the tv_delete child opens ModeModifyActivity for that item's id and mode
            // type.
            if(view.getId() == R.id.tv_delete){
                final BasModeListRes.ListBean item = modeList.get(position);
                ModeModifyActivity.launch(mContext, item.getId(), item.getModeType());
            }
        });
    }

    private void refreshData(){
        presenter.loadModeList();
    }

    public static void start(Context context) {

        Intent intent = new Intent(context, ModeEditListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showModeList(BasModeListRes bean) {
        mMvLoad.showContent();
        mRefresh.finishRefresh();
        // Cleared and refilled in place because the adapter was built around this same list
        // object; assigning a new list would leave the adapter showing the old one.
        modeList.clear();
        modeList.addAll(bean.getList());
        adapter.notifyDataSetChanged();

        limitNum = bean.getMaxNum();
        mTvApplyNum.setText(String.valueOf(modeList.size()));
        mTvLimitNum.setText(String.valueOf(limitNum));

        // Runs after showContent, so an empty result ends on the empty layout.
        if(modeList.size() == 0){
            mMvLoad.showEmpty(R.layout.status_empty);
        }
    }

    @Override
    public void showModeListError(String errMsg) {
        mMvLoad.showError(R.layout.status_error);
        mRefresh.finishRefresh();
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        mMvLoad.showLoading();
        mMvLoad.setOnRetryClickListener(view -> {
            mMvLoad.showLoading();
            refreshData();
        });
    }

    @Override
    protected void initRefresh() {
        super.initRefresh();
        // Only pull-to-refresh is used, because each request loads the whole list with no paging.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            refreshData();
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("我的模式");
        mToolbar.setTvRight1Text("添加", mContext.getResources().getColor(R.color.tab_text_selected));
        mToolbar.setTvRight1Visible(true);
        mToolbar.getTvRight1().setOnClickListener(v -> {
            // With the default limit of 4, having 4 modes listed already blocks adding and shows
            // the limit in a toast.
            if(modeList.size() >= limitNum){
                ToastUtil.showToast("最多添加" + limitNum + "个常用模式");
                return;
            }
            //新建模式
            ModeModifyActivity.launchAdd(mContext);

        });
    }

    @Override
    protected void initData() {
        super.initData();
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mode_edit_list;
    }

    @Override
    protected ModeListPresenter createPresenter() {
        return new ModeListPresenter();
    }

    @Override
    protected void onResume() {
        // Reloading here also picks up changes made in ModeModifyActivity once the user comes
        // back.
        super.onResume();
        refreshData();
    }
}
