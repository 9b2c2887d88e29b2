/*
 * Creates, edits or deletes a mode made of three device groups (air, curtain and lamp), which sit
 * at indices 0 to 2 of modes. initParams reads the id and type from the intent. initViews then
 * builds the groups before wiring the adapter, and in edit mode asks the presenter for the detail,
 * which showModeDetail copies into the groups. Taps and the setting dialog change attribute values
 * in place, child screens replace a group's device list through onActivityResult, and saveMode
 * turns the groups into a ModeSaveReq. Presenter callbacks close the loading dialog, show a toast,
 * and on success post refresh events and finish.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.IndexRefreshEvent;
import cn.dalberex.feparks.event.ModeEditEvent;
import cn.dalberex.feparks.feature.bascontrol.adapter.BasModeModifyListAdapter;
import cn.dalberex.feparks.feature.bascontrol.presenter.ModeEditPresenter;
import cn.dalberex.feparks.feature.bascontrol.view.ModeEditView;
import cn.dalberex.feparks.model.BasModeInfoBean;
import cn.dalberex.feparks.model.req.ModeGetDeleteReq;
import cn.dalberex.feparks.model.req.ModeSaveReq;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.MediumBoldTextView;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.dialog.DasConfirmDialog;
import cn.dalberex.feparks.view.dialog.DeviceSettingDialog;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ModeModifyActivity extends BaseMvpActivity<ModeEditPresenter> implements ModeEditView{
    private BasModeModifyListAdapter modeListAdapter;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;

    @BindView(R.id.et_name)
    EditText mEtName;

    @BindView(R.id.tv_device_list)
    MediumBoldTextView mTvDeviceList;

    @BindView(R.id.rv_mode)
    RecyclerView mRvMode;

    @BindView(R.id.btn_save)
    Button mBtnSave;

    /**
     * The three groups come from prepareData, each with a deviceType equal to its index.
     * showModeDetail and saveMode both rely on that order.
     */
    private List<BasModeInfoBean> modes;

    /**
     * An empty id, as from launchAdd, or a null id means a new mode. isEditMode tests this.
     */
    private String modeId;

    private String modeType;

    /**
     * Set only from a loaded detail, so it stays null when a new mode is added and is sent back
     * unchanged on save.
     */
    private String dfId;

    /**
     * The loading view stays until showModeDetail or showModeDetailError answers. The retry button
     * calls this again.
     */
    private void loadMode() {
        presenter.loadModeDetail(new ModeGetDeleteReq(modeId, modeType));
        mMvLoad.showLoading();
    }

    // Read-only mode is currently never enabled
    private boolean isReadOnly() {
        return false;
    }

    /**
     * Rejects the save with a toast when the name is empty or no group has any device, for example
     * three groups whose lists are null or empty.
     */
    private void saveMode() {
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入模式名称");
            return;
        }

        boolean hasDevice = false;
        for (BasModeInfoBean mode : modes) {
            if (mode.getDataList() != null && mode.getDataList().size() > 0) {
                hasDevice = true;
                break;
            }
        }

        if (!hasDevice) {
            ToastUtil.showToast("请添加设备");
            return;
        }

        ModeSaveReq req = new ModeSaveReq();
        req.setId(modeId);
        req.setModeType(modeType);
        req.setDfId(dfId);
        req.setModeName(name);

        List<ModeSaveReq.AirListBean> airListBeans = new ArrayList<>();
        List<ModeSaveReq.CurtainListBean> curtainListBeans = new ArrayList<>();
        List<ModeSaveReq.LampListBean> lampListBeans = new ArrayList<>();

        Gson gson = new Gson();

        for (BasModeInfoBean mode : modes) {
            List<BasDeviceListRes.ListBean> dataList = mode.getDataList();
            if (dataList == null) {
                continue;
            }
            for (BasDeviceListRes.ListBean bean : dataList) {
                // Each device is copied into the request type by a Gson round trip: it is written
                // to JSON and parsed as the target class, so only fields whose JSON names match
                // are carried over.
                String json = gson.toJson(bean);
                // The group's deviceType picks the list: 0 for air, 1 for curtain, 2 for lamp.
                // Devices in any other type are dropped.
                if (mode.getDeviceType() == 0) {
                    airListBeans.add(gson.fromJson(json, ModeSaveReq.AirListBean.class));
                } else if (mode.getDeviceType() == 1) {
                    curtainListBeans.add(gson.fromJson(json, ModeSaveReq.CurtainListBean.class));
                } else if (mode.getDeviceType() == 2) {
                    lampListBeans.add(gson.fromJson(json, ModeSaveReq.LampListBean.class));
                }
            }
        }

        req.setAirList(airListBeans);
        req.setCurtainList(curtainListBeans);
        req.setLampList(lampListBeans);

        presenter.saveMode(req);
        // This dialog is dismissed by onModeSaved or by showSaveError.
        LoadingDialog.create(mContext).showDialog();
    }

    /**
     * The dialog's listener writes the three chosen numbers into the SET, MS and FS attributes as
     * strings, so a set value of 26 becomes "26". The list is refreshed only when the device has
     * an attribute list.
     */
    private void showDeviceSettingDialog(String floorType, BasDeviceListRes.ListBean bean) {
        DeviceSettingDialog dialog = new DeviceSettingDialog(mContext, bean);
        dialog.setMode(floorType);
        dialog.showWithWidth(1F);
        dialog.setListener((set, ms, fs) -> {
            List<BasDeviceListRes.ListBean.AttributeListBean> attributeList = bean.getAttributeList();
            if (attributeList != null) {
                for (BasDeviceListRes.ListBean.AttributeListBean bean1 : attributeList) {
                    if (bean1.getKey().equals("SET")) {
                        bean1.setValue(String.valueOf(set));
                    }
                    if (bean1.getKey().equals("MS")) {
                        bean1.setValue(String.valueOf(ms));
                    }
                    if (bean1.getKey().equals("FS")) {
                        bean1.setValue(String.valueOf(fs));
                    }
                }
                modeListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Outside read-only use, leaving asks for confirmation because unsaved edits are lost.
     * Cancelling keeps the screen open.
     */
    private void handleBack() {
        if (isReadOnly()) {
            finish();
        } else {
            DasConfirmDialog dialog = new DasConfirmDialog(mContext);
            dialog.showWithWidth(0.9f);
            dialog.setMessage("返回后，信息不会保存，是否返回？");
            dialog.setCancelText("否");
            dialog.setConfirmText("是");
            dialog.setListener(new DasConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Confirming sends a delete for the current id and type. The loading dialog is closed by
     * onModeDeleted or by showDeleteError.
     */
    private void showDeleteDialog() {
        DasConfirmDialog dialog = new DasConfirmDialog(mContext);
        dialog.showWithWidth(0.9f);
        dialog.setMessage("是否删除？");
        dialog.setCancelText("否");
        dialog.setConfirmText("是");
        dialog.setListener(new DasConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                presenter.deleteMode(new ModeGetDeleteReq(modeId, modeType));
                LoadingDialog.create(mContext).showDialog();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * An empty id and type make isEditMode false, so the screen opens as an add form and loads
     * nothing.
     */
    public static void launchAdd(Context context) {
        launch(context, "", "");
    }

    public static void launch(Context context, String modeId, String modeType) {
        Intent intent = new Intent(context, ModeModifyActivity.class);
        intent.putExtra("mode_id", modeId);
        intent.putExtra("mode_type", modeType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mode_modify;
    }

    private void initView() {
        if (isReadOnly()) {
            mEtName.setEnabled(false);
            mTvDeviceList.setText("设备列表");
            mBtnSave.setVisibility(View.GONE);
        }
        // The adapter wraps the modes list, so prepareData must create it first. Later in-place
        // changes then need only notifyDataSetChanged.
        modeListAdapter = new BasModeModifyListAdapter(modes);
        modeListAdapter.setEditHidden(isReadOnly());
        mRvMode.setLayoutManager(new LinearLayoutManager(mContext));
        mRvMode.setAdapter(modeListAdapter);

        // A group that already has devices opens the edit screen, and an empty one opens the add
        // screen. Both use request code 1, and the result is merged in onActivityResult.
        modeListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_left) {
                BasModeInfoBean bean = modes.get(position);
                if (view.getId() == R.id.tv_left) {
                    Intent intent;
                    if (bean.getDataList() != null && bean.getDataList().size() > 0) {
                        intent = ModeDeviceEditActivity.newIntent(mContext, bean);
                    } else {
                        intent = ModeDeviceAddActivity.createIntent(mContext, bean);
                    }
                    startActivityForResult(intent, 1);
                }
            }
        });

        modeListAdapter.setActionListener(new BasModeModifyListAdapter.ModeActionListener() {
            @Override
            public void onItemClicked(BasDeviceListRes.ListBean bean, int deviceType) {
                if (isReadOnly()) {
                    return;
                }
                List<BasDeviceListRes.ListBean.AttributeListBean> attributeList = bean.getAttributeList();
                if (attributeList == null) {
                    return;
                }
                // Type 0 here, and in the final branch any type other than 2, flips only the first
                // C attribute and returns, so later C keys stay untouched.
                if (deviceType == 0) {
                    for (BasDeviceListRes.ListBean.AttributeListBean bean1 : attributeList) {
                        if (bean1.getKey().equals("C")) {
                            if (TextUtils.equals(bean1.getValue(), "1")) {
                                bean1.setValue("0");
                            } else {
                                bean1.setValue("1");
                            }
                            modeListAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else if (deviceType == 2) {
                    // The lamp branch scans every attribute without returning early, flipping each
                    // OC key and toggling each S key, then refreshes once.
                    for (BasDeviceListRes.ListBean.AttributeListBean bean1 : attributeList) {
                        if (bean1.getKey().equals("OC")) {
                            if (TextUtils.equals(bean1.getValue(), "1")) {
                                bean1.setValue("0");
                            } else {
                                bean1.setValue("1");
                            }
                        }

                        if (bean1.getKey().equals("S")) {
                            String value = bean1.getValue();
                            // A numeric S above zero becomes 0 and zero becomes 100, so "35" gives
                            // "0" and "0" gives "100". Empty or non-digit values stay as they are.
                            if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                                int iValue = Integer.parseInt(value);
                                iValue = iValue > 0 ? 0 : 100;
                                bean1.setValue(String.valueOf(iValue));
                            }

                        }
                    }
                    modeListAdapter.notifyDataSetChanged();
                } else {
                    for (BasDeviceListRes.ListBean.AttributeListBean bean1 : attributeList) {
                        if (bean1.getKey().equals("C")) {
                            if (TextUtils.equals(bean1.getValue(), "1")) {
                                bean1.setValue("0");
                            } else {
                                bean1.setValue("1");
                            }
                            modeListAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onItemEdit(String floorType, BasDeviceListRes.ListBean bean) {
                if (isReadOnly()) {
                    return;
                }
                // Only air devices open the setting dialog. Edits on other types do nothing.
                if (TextUtils.equals(bean.getDeviceType(), "air")) {
                    showDeviceSettingDialog(floorType, bean);
                }
            }
        });

        // A slider change sets S to the progress and OC to "1" when progress is above zero, else
        // "0". So 40 gives S "40" and OC "1", and 0 gives S "0" and OC "0".
        modeListAdapter.setItemListener((bean, progress) -> {
            List<BasDeviceListRes.ListBean.AttributeListBean> attributeList = bean.getAttributeList();
            if (attributeList != null) {
                for (BasDeviceListRes.ListBean.AttributeListBean bean1 : attributeList) {
                    if (bean1.getKey().equals("OC")) {
                        if (progress > 0) {
                            bean1.setValue("1");
                        } else {
                            bean1.setValue("0");
                        }
                    }
                    if (bean1.getKey().equals("S")) {
                        bean1.setValue(String.valueOf(progress));
                    }
                }

                modeListAdapter.notifyDataSetChanged();
            }

        });

        mBtnSave.setOnClickListener(view -> {
            saveMode();
        });
    }

    private void prepareData() {
        // The groups are built in both add and edit mode, so the loaded detail has slots to fill.
        modes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            BasModeInfoBean bean = new BasModeInfoBean();
            bean.setDeviceType(i);
            modes.add(bean);
        }
        if (isEditMode()) {
            loadMode();
        }
    }

    private boolean isEditMode() {
        return !TextUtils.isEmpty(modeId);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mMvLoad.setOnRetryClickListener(view -> {
            loadMode();
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if (isEditMode()) {
            if (isReadOnly()) {
                mToolbar.setTitle("模式详情");
            } else {
                mToolbar.setTitle("模式编辑");
                mToolbar.setTvRight1Text("删除");
                mToolbar.setTvRight1Visible(true);
            }
        } else {
            mToolbar.setTitle("模式添加");
        }

        mToolbar.setOnBackClickListener(() -> {
            handleBack();
        });

        mToolbar.getTvRight1().setOnClickListener(view -> {
            showDeleteDialog();
        });
    }

    @Override
    protected void initViews() {
        // prepareData runs before initView because the adapter is built around the list it
        // creates.
        super.initViews();
        prepareData();
        initView();
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // The modeId read here decides add or edit in prepareData and initToolbar.
        modeId = getIntent().getStringExtra("mode_id");
        modeType = getIntent().getStringExtra("mode_type");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. The returned group's device list replaces the list of
        // the group with the same deviceType.
        if (data != null) {
            BasModeInfoBean model = (BasModeInfoBean) data.getSerializableExtra("select_data");
            for (BasModeInfoBean mode : modes) {
                if (mode.getDeviceType() == model.getDeviceType()) {
                    mode.setDataList(model.getDataList());
                    break;
                }
            }
            modeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected ModeEditPresenter createPresenter() {
        return new ModeEditPresenter();
    }

    @Override
    public void showModeDetail(ModeSaveReq req) {
        mMvLoad.showContent();
        mEtName.setText(StringUtils.nullToEmpty(req.getModeName()));
        dfId = req.getDfId();

        Gson gson = new Gson();
        if (req.getAirList() != null) {
            BasModeInfoBean modeInfoBean = modes.get(0);
            List<BasDeviceListRes.ListBean> airList = new ArrayList<>();
            for (ModeSaveReq.AirListBean lb : req.getAirList()) {
                BasDeviceListRes.ListBean bean = gson.fromJson(gson.toJson(lb), BasDeviceListRes.ListBean.class);
                bean.setSelect(true);
                airList.add(bean);
            }
            modeInfoBean.setDataList(airList);
        }
        if (req.getCurtainList() != null) {
            BasModeInfoBean modeInfoBean = modes.get(1);
            List<BasDeviceListRes.ListBean> curtainList = new ArrayList<>();
            for (ModeSaveReq.CurtainListBean lb : req.getCurtainList()) {
                BasDeviceListRes.ListBean bean = gson.fromJson(gson.toJson(lb), BasDeviceListRes.ListBean.class);
                bean.setSelect(true);
                curtainList.add(bean);
            }
            modeInfoBean.setDataList(curtainList);
        }
        if (req.getLampList() != null) {
            BasModeInfoBean modeInfoBean = modes.get(2);
            List<BasDeviceListRes.ListBean> lampList = new ArrayList<>();
            for (ModeSaveReq.LampListBean lb : req.getLampList()) {
                BasDeviceListRes.ListBean bean = gson.fromJson(gson.toJson(lb), BasDeviceListRes.ListBean.class);
                bean.setSelect(true);
                lampList.add(bean);
            }
            modeInfoBean.setDataList(lampList);
        }
        modeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showModeDetailError(String content) {
        mMvLoad.showError(R.layout.status_error);
    }

    @Override
    public void onModeSaved() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(isEditMode() ? "保存成功" : "添加成功");
        RxBus.getInstance().post(new ModeEditEvent());
        RxBus.getInstance().post(new IndexRefreshEvent());
        finish();
    }

    @Override
    public void showSaveError(String content) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(content);
    }

    @Override
    public void showDeleteError(String content) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(content);
    }

    @Override
    public void onModeDeleted() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("删除成功");
        RxBus.getInstance().post(new ModeEditEvent());
        RxBus.getInstance().post(new IndexRefreshEvent());
        finish();
    }
}
