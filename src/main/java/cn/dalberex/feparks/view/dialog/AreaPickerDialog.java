/*
 * Shows a two-wheel picker of provinces and their districts and reports the confirmed pair to an
 * OnAreaSelectListener. All wiring happens in setupViews, which onCreate runs once, so the
 * preselection ids and the district flag must be set before the dialog is first shown. The field
 * areaList holds a copy of the district list for the province on the wheel. It is replaced
 * whenever the province wheel changes, and both the district listener and the confirm button read
 * it by index. Picking a district also passes that district's max and low temperatures to
 * AppPrefs.
 */
package cn.dalberex.feparks.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.AreaRes;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.DisplayUtils;
import cn.dalberex.feparks.view.dialog.base.BaseDasDialog;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AreaPickerDialog extends BaseDasDialog {

    private Context context;
    private OnAreaSelectListener listener;
    /**
     * Held as passed in; when it is null or empty, setupViews returns early, leaving both wheels
     * without adapters and the confirm button without a handler.
     */
    private List<AreaRes.ListBean> provinces;
    /**
     * Always a fresh copy of one province's districts, so a null getAreaList() becomes an empty
     * list and index checks against it stay valid.
     */
    private List<AreaRes.ListBean.AreaListBean> areaList;

    private WheelView provinceWheel;
    /**
     * Matched against province systemIds with TextUtils.equals; with no match the first province
     * stays selected.
     */
    private String selectedSystemId;
    private boolean showDistrict = true;//默认是显示县（区）级别的地址
    /**
     * Searched only within the district list that areaList holds after the province preselection.
     */
    private String selectedChildSystemId;
    private WheelView districtWheel;
    private TextView titleView;

    public AreaPickerDialog(Context context, List<AreaRes.ListBean> provinces) {
        super(context);
        this.context = context;
        this.provinces = provinces;
    }

    private void setupViews() {
        titleView = findViewById(R.id.tv_title);
        provinceWheel = findViewById(R.id.wheel_province);
        districtWheel = findViewById(R.id.wheel_district);
        // Only visibility changes: the hidden wheel is still filled and its current item is still
        // reported on confirm.
        if (!showDistrict) {
            districtWheel.setVisibility(View.GONE);
        }

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        // Returning here skips all wheel setup and the confirm handler, so an empty picker can
        // only be closed.
        if (provinces == null || provinces.size() <= 0) {
            return;
        }
        provinceWheel.setCyclic(false);
        provinceWheel.setDividerColor(context.getResources().getColor(R.color.color_dedede));
        provinceWheel.setLineSpacingMultiplier(2.5f);
        provinceWheel.setDividerWidth(DisplayUtils.dpToPxStatic(1.0f));
        provinceWheel.setTextSize(15);
        provinceWheel.setTextColorCenter(context.getResources().getColor(R.color.color_333333));

        provinceWheel.setAdapter(new ArrayWheelAdapter<>(provinces));
        // On each province change the district wheel gets a new adapter and is reset to its first
        // entry; a province without districts leaves the wheel empty.
        provinceWheel.setOnItemSelectedListener(index -> {
            List<AreaRes.ListBean.AreaListBean> dtl = provinces.get(index).getAreaList();
            areaList = new ArrayList<>();
            if (dtl != null) {
                areaList.addAll(dtl);
            }
            districtWheel.setAdapter(new ArrayWheelAdapter<>(areaList));
            if (areaList.size() > 0) {
                districtWheel.setCurrentItem(0);
            }
        });

        // The district wheel starts with the first province's districts, matching the province
        // wheel's default position of 0.
        List<AreaRes.ListBean.AreaListBean> initAreaList = provinces.get(0).getAreaList();
        areaList = new ArrayList<>();
        if (initAreaList != null) {
            areaList.addAll(initAreaList);
        }

        districtWheel.setCyclic(false);
        districtWheel.setDividerColor(context.getResources().getColor(R.color.color_dedede));
        districtWheel.setLineSpacingMultiplier(2.5f);
        districtWheel.setDividerWidth(DisplayUtils.dpToPxStatic(1.0f));
        districtWheel.setTextSize(15);
        districtWheel.setTextColorCenter(context.getResources().getColor(R.color.color_333333));
        districtWheel.setAdapter(new ArrayWheelAdapter<>(areaList));
        districtWheel.setOnItemSelectedListener(position -> {
            // The bound check guards an empty or shorter list; each pick stores that district's
            // max and low temperatures through AppPrefs.
            if (areaList.size() > position) {
                AreaRes.ListBean.AreaListBean areaDetail = areaList.get(position);
                AppPrefs.setMaxTemp(areaDetail.getMaxTemp());
                AppPrefs.setLowTemp(areaDetail.getLowTemp());
            }
        });


        // The district adapter is rebuilt here so that the district wheel shows the matched
        // province's districts before the district preselection below.
        for (int i = 0; i < provinces.size(); i++) {
            if (TextUtils.equals(provinces.get(i).getSystemId(), selectedSystemId)) {
                provinceWheel.setCurrentItem(i);
                List<AreaRes.ListBean.AreaListBean> list = provinces.get(i).getAreaList();
                areaList = list == null ? new ArrayList<>() : new ArrayList<>(list);
                districtWheel.setAdapter(new ArrayWheelAdapter<>(areaList));
                break;
            }
        }
        // If no province matched, this searches the first province's districts; if the district id
        // is not found, position 0 stays.
        for (int i = 0; i < areaList.size(); i++) {
            if (TextUtils.equals(areaList.get(i).getSystemId(), selectedChildSystemId)) {
                districtWheel.setCurrentItem(i);
                break;
            }
        }
        // Example: with the province wheel at 2 and the district wheel at 0 on a province with an
        // empty list, the bound check fails and the listener gets province 2's id and name plus
        // two empty strings. Confirm does not dismiss the dialog.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (listener != null) {
                int checkedProvincePosition = provinceWheel.getCurrentItem();
                int checkedDistrictPosition = districtWheel.getCurrentItem();
                String provinceSystemId = provinces.get(checkedProvincePosition).getSystemId();
                String provinceName = provinces.get(checkedProvincePosition).getName();
                String districtSystemId = "";
                String districtName = "";
                if (areaList.size() > checkedDistrictPosition) {
                    districtSystemId = areaList.get(checkedDistrictPosition).getSystemId();
                    districtName = areaList.get(checkedDistrictPosition).getName();
                }
                listener.onAreaSelected(provinceSystemId, provinceName, districtSystemId, districtName);
            }
        });
    }

    public void setListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置已选子地址的systemId，用于在默认显示的时候滚动到指定位置
     *
     * @param selectedChildSystemId
     */
    public void setSelectedChildSystemId(String selectedChildSystemId) {
        this.selectedChildSystemId = selectedChildSystemId;
    }

    /**
     * 设置已选地址的systemId，用于在默认显示的时候滚动到指定位置
     *
     * @param selectedSystemId
     */
    public void setSelectedSystemId(String selectedSystemId) {
        this.selectedSystemId = selectedSystemId;
    }

    /**
     * Read only in setupViews, so a change made after the dialog is created has no effect.
     */
    public void setShowDistrict(boolean showDistrict) {
        this.showDistrict = showDistrict;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_area_picker);
        setupViews();
    }

    public interface OnAreaSelectListener {
        /**
         * 选择完成后回调
         *
         * @param provinceSystemId 一级地址的systemId
         * @param provinceName     一级地址的名称
         * @param districtSystemId 二级地址的systemId,没有二级地址时为""
         * @param districtName     二级地址的名称,没有二级地址时为""
         */
        void onAreaSelected(String provinceSystemId, String provinceName, String districtSystemId, String districtName);
    }

    /**
     * titleView is looked up in setupViews, so a title set before the dialog is created is dropped
     * without error.
     */
    public void setTitle(String text) {
        if (titleView != null)
            titleView.setText(text);
    }
}
