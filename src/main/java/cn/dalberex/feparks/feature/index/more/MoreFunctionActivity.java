/*
 * Shows the user's chosen functions both as a horizontal strip and as a four-column grid that can
 * be reordered by drag, above a grouped list of all functions, and lets the user add, remove and
 * save them in an edit mode. The presenter's loadFunctions result arrives in showFunctions, which
 * moves the group with server code "1000" into myFunctions and keeps the remaining groups in
 * allFunctions. Both lists are handed to the adapters as they are, and every change to them is
 * followed by notifyDataSetChanged. The editing and panelExpanded flags are always set before
 * toggleEditMode or switchPanel runs, because those methods read them. Saving sends the item codes
 * to the presenter, and onSaveSuccess leaves edit mode and posts an IndexRefreshEvent.
 */
package cn.dalberex.feparks.feature.index.more;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.IndexRefreshEvent;
import cn.dalberex.feparks.feature.index.IndexNavigator;
import cn.dalberex.feparks.feature.index.adapter.AllFunctionAdapter;
import cn.dalberex.feparks.feature.index.adapter.EditableFunctionAdapter;
import cn.dalberex.feparks.feature.index.adapter.MyFunctionSmallAdapter;
import cn.dalberex.feparks.model.res.MoreFunctionRes;
import cn.dalberex.feparks.utils.BuriedPointEvents;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 更多页面（应用）
 */
public class MoreFunctionActivity extends BaseMvpActivity<MoreFunctionPresenter> implements MoreFunctionView {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rv_my_function_small)
    RecyclerView mRvMyFunctionSmall;
    @BindView(R.id.rv_my_function)
    RecyclerView mRvMyFunction;
    @BindView(R.id.rv_all_function)
    RecyclerView mRvAllFunction;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;

    /**
     * The same list instance is handed to both the strip adapter and the grid adapter, so it must
     * be changed in place and never reassigned.
     */
    private List<MoreFunctionRes.ResultBean.ListBean> myFunctions = new ArrayList<>();
    /**
     * Holds every group from the response except the "1000" group, and is refilled on each load.
     */
    private List<MoreFunctionRes.ResultBean> allFunctions = new ArrayList<>();

    private EditableFunctionAdapter myFunctionAdapter;
    private MyFunctionSmallAdapter myFunctionSmallAdapter;
    private AllFunctionAdapter allFunctionAdapter;

    /**
     * True when the grid replaces the strip outside edit mode; a tap on a strip item or on the
     * expand icon flips it.
     */
    private boolean panelExpanded;
    /**
     * Read by toggleEditMode and updateEditViews, so callers set it first.
     */
    private boolean editing;

    public static void start(Context context) {
        Intent intent = new Intent(context, MoreFunctionActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_more_function;
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // The loading state stays until showFunctions or showLoadError switches it.
        mMvLoad.showLoading();
    }

    @Override
    protected void initRefresh() {
        super.initRefresh();
        // Only pull-to-refresh is used, and each pull reloads the whole list from the presenter.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> loadFunctionList());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("应用");


        // Local changes are dropped by reloading from the server; the flags are reset first so
        // toggleEditMode clears the edit flags and restores the non-edit views.
        mToolbar.getTvLeft().setOnClickListener(view -> {
            //取消编辑 重新加载列表
            editing = false;
            panelExpanded = false;
            toggleEditMode();
            loadFunctionList();
        });

        // The codes are sent in the current list order, so for items coded A, B and C the array is
        // [A, B, C], which Arrays.toString also reports to the tracking event.
        mToolbar.getTvRight1().setOnClickListener(view -> {
            //保存变更
            String[] functionArr = new String[myFunctions.size()];

            for (int i = 0; i < myFunctions.size(); i++) {
                functionArr[i] = myFunctions.get(i).getItemCode();
            }

            presenter.saveFunctions(functionArr);

            // This dialog is closed in onSaveSuccess or showError.
            LoadingDialog.create(mContext).showDialog();

            BuriedPointEvents.reportEvent(BuriedPointEvents.createEditMenuEvent(Arrays.toString(functionArr)));
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        initMyFunctionSmall();
        initMyFunctionGrid();
        initAllFunctionList();

        setListeners();

        // Loading starts only after all three adapters exist, because showFunctions notifies them.
        loadFunctionList();
    }


    private void initMyFunctionSmall() {
        myFunctionSmallAdapter = new MyFunctionSmallAdapter(myFunctions);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvMyFunctionSmall.setLayoutManager(layoutManager);
        mRvMyFunctionSmall.setAdapter(myFunctionSmallAdapter);
        // Tapping any item toggles the panel; the assignment flips the flag and passes its new
        // value.
        myFunctionSmallAdapter.setOnItemClickListener((adapter, view, position) -> {
            //展开/收起 我的功能面板
            switchPanel(panelExpanded = !panelExpanded);
        });
    }

    /**
     * A long press of 400 ms starts a drag and moving alone does not; alpha and scale of 1 with
     * rotation 0 keep the dragged cell looking unchanged.
     */
    private void initMyFunctionGrid() {
        int spanCount = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);

        RecyclerViewDragDropManager dragManager = new RecyclerViewDragDropManager();
        dragManager.setInitiateOnLongPress(true);
        dragManager.setInitiateOnMove(false);
        dragManager.setLongPressTimeout(400);
        dragManager.setDragStartItemAnimationDuration(250);
        dragManager.setDraggingItemAlpha(1.0f);
        dragManager.setDraggingItemScale(1.0f);
        dragManager.setDraggingItemRotation(0.0f);
        myFunctionAdapter = new EditableFunctionAdapter(myFunctions);
        // The RecyclerView shows the wrapped adapter, but the data notifications go straight to
        // myFunctionAdapter.
        RecyclerView.Adapter wrappedAdapter = dragManager.createWrappedAdapter(myFunctionAdapter);
        RecyclerView.ItemAnimator animator = new com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator();
        mRvMyFunction.setLayoutManager(layoutManager);
        mRvMyFunction.setAdapter(wrappedAdapter);
        mRvMyFunction.setItemAnimator(animator);
        dragManager.attachRecyclerView(mRvMyFunction);
    }


    private void initAllFunctionList() {
        allFunctionAdapter = new AllFunctionAdapter(allFunctions);
        mRvAllFunction.setLayoutManager(new LinearLayoutManager(mContext));
        mRvAllFunction.setAdapter(allFunctionAdapter);
    }

    private void setListeners() {
        // In edit mode a tap removes the item; otherwise it opens the function's target.
        myFunctionAdapter.setClickListener(itemBean -> {
            if (itemBean.isEdit()) {
                //我的功能页面点击删除
                //这三个功能不可删除
                String itemCode = itemBean.getItemCode();
                // Codes are compared as strings, so an item whose code matches any of the three is
                // ignored without feedback.
                if (!TextUtils.equals(itemCode, String.valueOf(510))
                        && !TextUtils.equals(itemCode, String.valueOf(507)) && !TextUtils.equals(itemCode, String.valueOf(511))) {

                    myFunctions.remove(itemBean);


                    // Renumbers the remaining items to 0..n-1; removing the second of four items
                    // leaves ids 0, 1 and 2.
                    for (int i = 0; i < myFunctions.size(); i++) {
                        myFunctions.get(i).setItemId(i);
                    }

                    //我的功能 数组和应用数组同步
                    //删除后应用数组中对应可选功能的 isAdd 字段置false
                    for (MoreFunctionRes.ResultBean model : allFunctions) {
                        for (MoreFunctionRes.ResultBean.ListBean bean : model.getList()) {
                            // Matching is by id, not by reference, because the loaded items are
                            // separate copies of the list entries.
                            if (TextUtils.equals(bean.getId(), itemBean.getId())) {
                                bean.setAdd(false);
                            }
                        }
                    }

                    myFunctionSmallAdapter.notifyDataSetChanged();
                    myFunctionAdapter.notifyDataSetChanged();
                    allFunctionAdapter.notifyDataSetChanged();
                }
            } else {
                //未编辑状态点击可跳转
                IndexNavigator.jump(mContext, itemBean.getItemCode(), itemBean.getUrl());
            }
        });

        // In edit mode a tap adds the function to my functions; otherwise it navigates.
        allFunctionAdapter.setFunctionClickListener(itemBean -> {
            if (itemBean.isEdit()) {
                //应用页面点击添加
                if (myFunctions.size() == 7) {
                    ToastUtil.showToast("最多选择七个应用");
                } else {
                    if (!itemBean.isAdd()) {
                        //没有被选择 可添加
                        itemBean.setItemId(myFunctions.size());
                        // The list-entry object itself is added here, unlike loaded items, which
                        // are Gson copies.
                        myFunctions.add(itemBean);
                        //我的功能 数组和应用数组同步
                        for (MoreFunctionRes.ResultBean model : allFunctions) {
                            for (MoreFunctionRes.ResultBean.ListBean bean : model.getList()) {
                                if (TextUtils.equals(bean.getId(), itemBean.getId())) {
                                    bean.setAdd(true);
                                }
                            }
                        }

                        myFunctionSmallAdapter.notifyDataSetChanged();
                        myFunctionAdapter.notifyDataSetChanged();
                        allFunctionAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                //未编辑状态点击可跳转
                IndexNavigator.jump(mContext, itemBean.getItemCode(), itemBean.getUrl());
            }
        });
    }

    /**
     * Shows exactly one of the strip and the grid.
     */
    private void switchPanel(boolean expanded) {
        mRvMyFunctionSmall.setVisibility(expanded ? View.GONE : View.VISIBLE);
        mRvMyFunction.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /**
     * Pull-to-refresh is disabled while editing, every item takes the current edit flag, and each
     * list entry's isAdd is recomputed from id membership in myFunctions.
     */
    private void toggleEditMode() {
        mRefresh.setEnableRefresh(!editing);
        for (MoreFunctionRes.ResultBean.ListBean bean : myFunctions) {
            bean.setEdit(editing);
        }

        for (MoreFunctionRes.ResultBean model : allFunctions) {
            for (MoreFunctionRes.ResultBean.ListBean bean : model.getList()) {
                // The flag is rebuilt from myFunctions rather than kept, so it matches after a
                // reload or a cancel.
                boolean added = false;
                for (MoreFunctionRes.ResultBean.ListBean myMenu : myFunctions) {
                    if (TextUtils.equals(bean.getId(), myMenu.getId())) {
                        added = true;
                        break;
                    }
                }
                bean.setAdd(added);
                bean.setEdit(editing);
            }
        }

        allFunctionAdapter.notifyDataSetChanged();
        myFunctionAdapter.notifyDataSetChanged();
        myFunctionSmallAdapter.notifyDataSetChanged();
        updateEditViews();
    }

    /**
     * In edit mode the grid is forced visible and the strip and edit button are hidden; on leaving
     * edit mode the grid is hidden no matter what panelExpanded says, which is why callers reset
     * that flag.
     */
    private void updateEditViews() {
        mRvMyFunctionSmall.setVisibility(editing ? View.GONE : View.VISIBLE);
        mTvEdit.setVisibility(editing ? View.GONE : View.VISIBLE);
        mRvMyFunction.setVisibility(editing ? View.VISIBLE : View.GONE);

        mToolbar.setTvLeftVisible(editing);
        mToolbar.setTvRight1Visible(editing);

        // The texts and colours are set on every call, whether or not the views are visible.
        mToolbar.setTvLeftText("取消", getResources().getColor(R.color.color_red_dark));
        mToolbar.setTvRight1Text("完成", getResources().getColor(R.color.common_orange));
    }

    @Override
    protected MoreFunctionPresenter createPresenter() {
        return new MoreFunctionPresenter();
    }

    /**
     * Both clicks reach this method through the binder's debounced listeners.
     */
    @OnClick({R.id.tv_edit, R.id.iv_expand})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                //进入编辑状态
                editing = true;
                toggleEditMode();
                break;
            case R.id.iv_expand:
                //展开 收起 应用面板
                if (!editing) {
                    // Ignored while editing so the grid stays visible.
                    switchPanel(panelExpanded = !panelExpanded);
                }
                break;
        }
    }

    @Override
    public void onSaveSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("编辑成功");
        editing = false;
        panelExpanded = false;
        toggleEditMode();
        RxBus.getInstance().post(new IndexRefreshEvent());
    }


    @Override
    public void showFunctions(MoreFunctionRes res) {
        mMvLoad.showContent();
        mRefresh.finishRefresh();

        List<MoreFunctionRes.ResultBean> models = res.getResult();

        if (models != null) {
            for (MoreFunctionRes.ResultBean model : models) {
                String serverCode = model.getServerCode();
                // When this group's list is null, myFunctions is not touched, but the group is
                // still removed below.
                if (TextUtils.equals(serverCode, "1000")) {
                    //我的功能数据
                    if (model.getList() != null) {
                        myFunctions.clear();

                        Gson gson = new Gson();

                        for (int i = 0; i < model.getList().size(); i++) {
                            //通过 Gson 复制出新的对象
                            MoreFunctionRes.ResultBean.ListBean bean =
                                    gson.fromJson(gson.toJson(model.getList().get(i)), MoreFunctionRes.ResultBean.ListBean.class);
                            // itemId starts from each item's position in the response.
                            bean.setItemId(i);
                            myFunctions.add(bean);
                        }

                        myFunctionSmallAdapter.notifyDataSetChanged();
                        myFunctionAdapter.notifyDataSetChanged();
                    }

                    //将我的功能从所有功能中剔除
                    models.remove(model);
                    break;
                }
            }

            allFunctions.clear();
            // Whatever groups remain, possibly all of them when no "1000" group came back, become
            // the full list.
            allFunctions.addAll(models);

            // allFunctions itself is passed back to the adapter after being refilled.
            allFunctionAdapter.setNewData(allFunctions);
        }
    }

    /**
     * Both the first load and each refresh or cancel go through the presenter here.
     */
    private void loadFunctionList() {
        presenter.loadFunctions();
    }

    @Override
    public void showLoadError(String msg) {
        mMvLoad.showError();
        mRefresh.finishRefresh();
    }

    @Override
    public void showError(String msg) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(msg);
    }
}
