/*
 * Lets the user review and remove the devices of one mode, then hand the mode back to the caller.
 * The mode arrives under the "select_data" extra, and initData unpacks it into modeInfo and
 * deviceList before the list is built. The delete child button removes entries from deviceList.
 * tv_add starts ModeDeviceAddActivity for a result that replaces both fields, and btn_confirm
 * returns modeInfo under the same key with RESULT_OK.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.feature.bascontrol.adapter.ModeDeviceEditItemListAdapter;
import cn.dalberex.feparks.model.BasModeInfoBean;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.view.CustomToolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 编辑模式的设备
 */

public class ModeDeviceEditActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.rv)
    RecyclerView mRv;

    //已选择的设备
    private List<BasDeviceListRes.ListBean> deviceList;
    /**
     * Null until a "select_data" extra or a returned result carries a mode; tv_add and btn_confirm
     * pass it on as it stands.
     */
    private BasModeInfoBean modeInfo;

    private ModeDeviceEditItemListAdapter adapter;

    private void initView(){
        adapter = new ModeDeviceEditItemListAdapter(deviceList);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(adapter);

        // Only the tv_delete child acts: the first entry whose systemId matches the tapped one is
        // removed, so of two entries sharing a systemId only the earlier one goes.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            BasDeviceListRes.ListBean data = deviceList.get(position);
            if(view.getId() == R.id.tv_delete){
                if(deviceList != null){
                    for (BasDeviceListRes.ListBean deviceInfo : deviceList){
                        if(TextUtils.equals(data.getSystemId(), deviceInfo.getSystemId())){
                            deviceList.remove(deviceInfo);
                            // Leaving the loop right after remove avoids the
                            // ConcurrentModificationException the for-each iterator would throw on
                            // its next step.
                            break;
                        }
                    }
                    this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public static Intent newIntent(Context context , BasModeInfoBean modeInfo) {

        Intent intent = new Intent(context, ModeDeviceEditActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("select_data" , modeInfo);
        intent.putExtras(bundle);

        return intent;
    }

    private void loadSelectedData(){
        // Starts empty so the adapter gets a list even when no extra was passed; with an extra,
        // deviceList becomes the list returned by modeInfo.getDataList().
        deviceList = new ArrayList<>();
        Serializable serializableExtra = getIntent().getSerializableExtra("select_data");
        if(serializableExtra != null){
            modeInfo = (BasModeInfoBean) serializableExtra;
            deviceList = modeInfo.getDataList();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("设备编辑");
        mToolbar.setTvRight1Visible(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before initView, which builds the adapter around deviceList.
        loadSelectedData();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mode_device_edit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked: any returned intent replaces modeInfo, and
        // deviceList is swapped only when the new mode has a non-null list, otherwise the previous
        // list is shown again.
        if (data != null) {
            modeInfo = (BasModeInfoBean) data.getSerializableExtra("select_data");
            if(modeInfo.getDataList() != null){
                deviceList = modeInfo.getDataList();
            }
            adapter.setNewData(deviceList);
        }
    }

    @OnClick({R.id.tv_add, R.id.btn_confirm})
    public void onViewClicks(View v){

        if(v.getId() == R.id.tv_add){
            startActivityForResult(ModeDeviceAddActivity.createIntent(mContext, modeInfo),1);
        }else if(v.getId() == R.id.btn_confirm){
            Intent intent = new Intent();

            Bundle bundle = new Bundle();
            bundle.putSerializable("select_data", modeInfo);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
