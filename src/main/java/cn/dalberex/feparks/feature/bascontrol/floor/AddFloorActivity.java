/*
 * Lets the user create or edit a saved start-floor and end-floor pair within one area and submit
 * it, or delete an existing pair. A pair passed in through start() puts the screen in edit mode.
 * initToolbar and initViews both branch on mFloorBean, so initPresenter must set it before they
 * run. FloorSelectPresenter loads the floors of the selected area into mFloorList, which feeds the
 * picker. The base presenter submits adds, edits and deletes. Its callbacks close the loading
 * dialog and, on success, post IndexRefreshEvent and finish.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.IndexRefreshEvent;
import cn.dalberex.feparks.model.req.FloorAddEditReq;
import cn.dalberex.feparks.model.req.FloorSelectReq;
import cn.dalberex.feparks.model.res.FloorOftenUseListRes;
import cn.dalberex.feparks.model.res.FloorSelectRes;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.dialog.DasConfirmDialog;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class AddFloorActivity extends BaseMvpActivity<FloorAddEditPresenter> implements FloorAddEditView, FloorSelectView {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.tab_area)
    SegmentTabLayout mTabArea;
    @BindView(R.id.tv_start_floor)
    TextView mTvStartFloor;
    @BindView(R.id.tv_end_floor)
    TextView mTvEndFloor;
    @BindView(R.id.btn_sure)
    Button mBtnSure;

    /**
     * Tab positions 0 to 3 map to area codes "-1", "1", "2" and "3", in both initViews and
     * onTabSelect.
     */
    private String[] mAreaTabNames = {"停车区", "低区", "中区", "高区"};
    /**
     * Area code sent with each floor query and with the submit request; "1" (tab 1) is the default
     * when adding.
     */
    private String mArea = "1";
    /**
     * Floors of the area from the last successful load; it supplies both the picker options and
     * the lookup by picked index.
     */
    private List<FloorSelectRes.ListBean> mFloorList = new ArrayList<>();
    private FloorSelectPresenter mFloorPresenter;

    /**
     * Entry being edited, read from the intent extra; null means add mode, which decides titles,
     * labels, delete visibility and the request id.
     */
    private FloorOftenUseListRes.ListBean mFloorBean;
    /**
     * Lets the first load of an edit keep the entry's saved floors instead of replacing them with
     * the area's defaults.
     */
    private boolean mFirstLoad = true;

    /**
     * Codes to submit, kept apart from the labels because the TextViews hold names only; an empty
     * string means not chosen and blocks submission.
     */
    private String mStartFloorCode;
    private String mEndFloorCode;

    /**
     * The bean travels as a Serializable extra, so ListBean must be Serializable; passing null
     * opens add mode.
     */
    public static void start(Context context, FloorOftenUseListRes.ListBean bean) {
        Intent intent = new Intent(context, AddFloorActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    public void onFloorSelectError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onFloorSelectSuccess(FloorSelectRes floorSelectRes) {
        // Replaces the list rather than appending, so the picker only offers floors of the most
        // recently answered area.
        mFloorList.clear();
        mFloorList.addAll(floorSelectRes.getList());
        // Only the first response in edit mode returns early. Example: editing an area-2 entry
        // keeps its saved names; switching to tab 3 later presets that area's first and last
        // floors.
        if (mFirstLoad) {
            mFirstLoad = false;
            if (mFloorBean != null)
                return;
        }

        // An empty list leaves the labels and codes unchanged.
        if (floorSelectRes.getList().size() > 0) {
            FloorSelectRes.ListBean start = floorSelectRes.getList().get(0);
            FloorSelectRes.ListBean end = floorSelectRes.getList().get(floorSelectRes.getList().size() - 1);

            mTvStartFloor.setText(start.getStorey_name());
            mTvEndFloor.setText(end.getStorey_name());

            mStartFloorCode = start.getCoder();
            mEndFloorCode = end.getCoder();
        }
    }

    /**
     * The result arrives asynchronously in onFloorSelectSuccess or onFloorSelectError.
     */
    private void loadFloors() {
        mFloorPresenter.loadFloorSelect(new FloorSelectReq(mArea));
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The delete action shows only in edit mode, because in add mode there is nothing to
        // delete.
        mToolbar.setTitle(mFloorBean == null ? "添加常用呼梯" : "编辑常用呼梯");
        mToolbar.setTvRight1Text("删除");
        mToolbar.setTvRight1Visible(mFloorBean != null);
        mToolbar.getTvRight1().setOnClickListener(v -> {
            showDeleteConfirm();
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        mBtnSure.setText(mFloorBean == null ? "确认添加" : "保存");
        mTvStartFloor.setText(mFloorBean == null ? "请选择" : mFloorBean.getStart_name());
        mTvEndFloor.setText(mFloorBean == null ? "请选择" : mFloorBean.getEnd_name());
        mStartFloorCode = mFloorBean == null ? "" : mFloorBean.getStart_floor();
        mEndFloorCode = mFloorBean == null ? "" : mFloorBean.getEnd_floor();
        // The area is set before loadFloors, so the first query targets the saved entry's area.
        mArea = mFloorBean == null ? "1" : mFloorBean.getArea();
        loadFloors();

        mTabArea.setTabData(mAreaTabNames);
        // An area code matching no branch skips setCurrentTab and leaves the tab layout's own
        // selection.
        if (mArea.equals("-1")) {
            mTabArea.setCurrentTab(0);
        } else if (mArea.equals("1"))
            mTabArea.setCurrentTab(1);
        else if (mArea.equals("2"))
            mTabArea.setCurrentTab(2);
        else if (mArea.equals("3"))
            mTabArea.setCurrentTab(3);
        mTabArea.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0)
                    mArea = "-1";
                else if (position == 1)
                    mArea = "1";
                else if (position == 2)
                    mArea = "2";
                else
                    mArea = "3";
                // Clearing first means a picker tap before the new response triggers a load rather
                // than showing the previous area's floors.
                mFloorList.clear();
                loadFloors();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        // Must be read here, before initToolbar and initViews use it.
        mFloorBean = (FloorOftenUseListRes.ListBean) getIntent().getSerializableExtra("bean");
        // Second presenter for floor loading, attached by hand; the base presenter comes from
        // createPresenter.
        mFloorPresenter = new FloorSelectPresenter();
        mFloorPresenter.attachView(this);
    }

    @Override
    public void onAddEditError(String msg) {
        // Closes the loading dialog opened on submit.
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(mFloorBean == null ? "添加成功" : "编辑成功");
        // Notifies IndexRefreshEvent subscribers so they reload, then closes the screen.
        RxBus.getInstance().post(new IndexRefreshEvent());
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_floor;
    }

    @OnClick({R.id.tv_end_floor, R.id.tv_start_floor, R.id.iv_swap, R.id.btn_sure})
    public void onViewClick(View view) {
        switch ((view.getId())) {
            // Codes and labels are swapped together so each name stays paired with its code.
            case R.id.iv_swap:
                String temp = mStartFloorCode;
                mStartFloorCode = mEndFloorCode;
                mEndFloorCode = temp;

                String tvTemp1 = mTvStartFloor.getText().toString();
                String tvTemp2 = mTvEndFloor.getText().toString();
                mTvStartFloor.setText(tvTemp2);
                mTvEndFloor.setText(tvTemp1);
                break;

            case R.id.tv_start_floor:
                showFloorPicker(true);
                break;

            case R.id.tv_end_floor:
                showFloorPicker(false);
                break;

            case R.id.btn_sure:
                //空值判断
                if (TextUtils.isEmpty(mStartFloorCode)) {
                    ToastUtil.showToast("请选择乘梯楼层");
                    return;
                }
                if (TextUtils.isEmpty(mEndFloorCode)) {
                    ToastUtil.showToast("请选择目的楼层");
                    return;
                }

                //提交到服务器
                FloorAddEditReq floorAddEditReq = new FloorAddEditReq();
                // Empty id in add mode, the entry's id in edit mode; the names come from the
                // labels, which hold saved, default or picked names.
                floorAddEditReq.setId(mFloorBean != null ? mFloorBean.getId() : "");
                floorAddEditReq.setStart_floor(mStartFloorCode);
                floorAddEditReq.setEnd_floor(mEndFloorCode);
                floorAddEditReq.setArea(String.valueOf(mArea));
                floorAddEditReq.setStart_name(mTvStartFloor.getText().toString());
                floorAddEditReq.setEnd_name(mTvEndFloor.getText().toString());
                presenter.addOrEditFloor(floorAddEditReq);
                // onSuccess and onAddEditError each dismiss this dialog.
                LoadingDialog.create(mContext).showDialog();
                break;
        }
    }

    /**
     * 显示楼层选择
     *
     * @param isStartFloor true表示为起点，否则为终点， 进行区分显示
     */
    private void showFloorPicker(boolean isStartFloor) {
        // With no floors loaded yet, because the load is pending or failed, a tap only requests a
        // load, and the user taps again once it arrives.
        if (mFloorList.size() > 0) {
            com.bigkoo.pickerview.builder.OptionsPickerBuilder pickerBuilder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                // options1 indexes mFloorList, the same list given to setPicker below.
                FloorSelectRes.ListBean bean = mFloorList.get(options1);
                if (isStartFloor) {
                    mTvStartFloor.setText(bean.getStorey_name());
                    mStartFloorCode = bean.getCoder();
                } else {
                    mTvEndFloor.setText(bean.getStorey_name());
                    mEndFloorCode = bean.getCoder();//方便提交到服务器
                }
            });
            pickerBuilder.setTitleText("选择楼层");
            pickerBuilder.setLineSpacingMultiplier(2.5f);

            com.bigkoo.pickerview.view.OptionsPickerView<FloorSelectRes.ListBean> pickerView = pickerBuilder.build();
            pickerView.setPicker(mFloorList);
            pickerView.show();

        } else {
            loadFloors();
        }
    }

    private void showDeleteConfirm() {
        DasConfirmDialog confirmDialog = new DasConfirmDialog(mContext);
        confirmDialog.showWithWidth(0.9f);
        confirmDialog.setMessage("是否确定要删除？");
        confirmDialog.setCancelText("否");
        confirmDialog.setConfirmText("是");

        confirmDialog.setListener(new DasConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Delete is reachable only in edit mode, since the action is hidden otherwise.
                if (mFloorBean != null) {
                    presenter.deleteFloor(mFloorBean.getId());
                    LoadingDialog.create(mContext).showDialog();
                }
            }
        });

    }

    @Override
    public void onDeleteError(String msg) {
        // Closes the dialog shown by the delete confirmation.
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onDeleteSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("删除成功");
        // Same refresh-and-close as a successful add or edit.
        RxBus.getInstance().post(new IndexRefreshEvent());
        finish();
    }

    @Override
    protected FloorAddEditPresenter createPresenter() {
        // This instance becomes presenter, used for add, edit and delete.
        return new FloorAddEditPresenter();
    }
}
