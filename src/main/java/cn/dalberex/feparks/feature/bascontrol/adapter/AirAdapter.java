/*
 * Binds air-conditioner devices into list rows and, on request, runs a timed progress bar that
 * stands for a pending control command. convert resets each recycled row to placeholders, then
 * fills the power switch, set temperature, mode and fan speed from the item's key/value attribute
 * list. Before that it calls startProgress, which starts one timer per device key when the item's
 * flags ask for it. When the bar passes 100 the timer is cancelled, the flags are cleared and an
 * AirControlResultEvent is posted on RxBus so a listener can refresh that device. setStepDuration
 * must be called before a progress run starts, because the timer period is computed from it.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.AirControlResultEvent;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.utils.TimerUtils;
import cn.dalberex.feparks.view.SwitchButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AirAdapter extends BaseQuickAdapter<BasDeviceListRes.ListBean, BaseViewHolder> {

    /**
     * Seconds one full progress run should take; it stays 0 until setStepDuration is called.
     */
    private int stepDuration;

    public AirAdapter(List<BasDeviceListRes.ListBean> data) {
        super(R.layout.item_device_list_21, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, BasDeviceListRes.ListBean item) {
        ImageView imageView = helper.getView(R.id.img);
        TextView tvName = helper.getView(R.id.name);
        SwitchButton switchButton = helper.getView(R.id.status_button);
        TextView tvTemp = helper.getView(R.id.temp);
        TextView tvMode = helper.getView(R.id.mode);
        TextView tvWind = helper.getView(R.id.wind);
        ProgressBar progressBar = helper.getView(R.id.progress);
        startProgress(progressBar, item);
        // Rows are recycled, so the switch and the three texts are reset first; an item with no
        // attribute list shows as off with dashes.
        switchButton.setChecked(false);
        tvName.setText(item.getName());
        tvTemp.setText("— —");
        tvMode.setText("— —");
        tvWind.setText("— —");
        List<BasDeviceListRes.ListBean.AttributeListBean> attributeListBeans = item.getAttributeList();
        if (attributeListBeans != null) {
            for (BasDeviceListRes.ListBean.AttributeListBean bean : attributeListBeans) {
                // Key "C" is the power state: only the value "1" counts as on, and the icon
                // follows the switch.
                if (bean.getKey().equals("C")) {
                    String value = bean.getValue();
                    switchButton.setChecked(value.equals("1"));
                    imageView.setImageResource(switchButton.isChecked() ? R.mipmap.tab_conditioner_on : R.mipmap.tab_conditioner_off);
                }
                if (bean.getKey().equals("SET")) {
                    tvTemp.setText(bean.getValue() + "度");
                }
                // Only mode values "0", "3" and "2" are mapped; any other value keeps the dash
                // placeholder.
                if (bean.getKey().equals("MS")) {
                    if (TextUtils.equals("0", bean.getValue())) {
                        tvMode.setText("通风");
                    } else if (TextUtils.equals("3", bean.getValue())) {
                        tvMode.setText("制热");
                    } else if (TextUtils.equals("2", bean.getValue())) {
                        tvMode.setText("制冷");
                    }
                }
                // Fan speed values "0" to "3" map to auto, low, medium and high; other values keep
                // the dash.
                if (bean.getKey().equals("FS")) {
                    if (TextUtils.equals("0", bean.getValue())) {
                        tvWind.setText("自动");
                    } else if (TextUtils.equals("1", bean.getValue())) {
                        tvWind.setText("低风");
                    } else if (TextUtils.equals("2", bean.getValue())) {
                        tvWind.setText("中风");
                    } else if (TextUtils.equals("3", bean.getValue())) {
                        tvWind.setText("高风");
                    }
                }
            }
        }
        // This runs after the loop, so a unit that is off shows dashes whatever order its
        // attributes arrive in.
        if (!switchButton.isChecked()) {
            tvTemp.setText("— —");
            tvMode.setText("— —");
            tvWind.setText("— —");
        }

        // The switch area's clicks go to the adapter's item-child click listener and are not
        // handled here.
        helper.addOnClickListener(R.id.fl_switch);
    }

    public void setStepDuration(int stepDuration) {
        this.stepDuration = stepDuration;
    }

    /**
     * The isProgressIng flag lives on the data item, so rebinding the row during a run does not
     * start a second timer.
     */
    public void startProgress(ProgressBar progressBar, BasDeviceListRes.ListBean item) {


        if (item.isNeedProgress() && !item.isProgressIng()) {

            item.setProgressIng(true);
            progressBar.setVisibility(View.VISIBLE);
            item.setProgress(0);
            progressBar.setProgress(0);
            // A timer left under the same device key is cancelled first, so only one timer drives
            // each device's bar.
            TimerUtils.cancel(item.getDeviceKey());
            // The period is 1000 * stepDuration / 100 in integer math, so 5 gives 50 and 0 gives
            // 0.
            TimerUtils.start(
                    0L,
                    (1000 * stepDuration) / 100,
                    item.getDeviceKey(),
                    aLong -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            progressBar.setProgress(item.getProgress(), true);
                        } else {
                            progressBar.setProgress(item.getProgress());
                        }
                        // The bar shows the value before it is incremented: ticks show 0 through
                        // 100, and the increment after the 101st tick makes the value 101.
                        item.setProgress(item.getProgress() + 1);
                        // Past 100 the run ends: the timer stops, the item is reset so a later
                        // request can run again, the bar is hidden, and the result event is
                        // posted.
                        if (item.getProgress() > 100) {
                            TimerUtils.cancel(item.getDeviceKey());
                            item.setProgress(0);
                            item.setNeedProgress(false);
                            item.setProgressIng(false);
                            progressBar.setVisibility(View.GONE);
                            RxBus.getInstance().post(new AirControlResultEvent(item.getDeviceKey(),item.getSystemId()));
                        }
                    });
        }
    }

    public void handleStatus(String mode){

    }
}
