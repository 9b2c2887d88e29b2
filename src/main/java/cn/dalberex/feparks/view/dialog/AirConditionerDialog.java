/*
 * Shows a control panel for one air conditioner. It is seeded from the device event's attribute
 * list (power key C, setpoint SET, mode MS) and from an optional status object, which fills the
 * read-only temperature and mode labels. onCreate wires every view, and applyPowerState sets the
 * first enabled state from C. applyPowerToggle flips C in place on the shared event and reports
 * the new state to the listener. Plus and minus step the temperature field within AppPrefs bounds,
 * and confirm dismisses and sends setpoint, mode code and tab choice to the listener.
 */
package cn.dalberex.feparks.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.event.DeviceControlBeanEvent;
import cn.dalberex.feparks.model.res.SmartAirRes;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.dialog.base.BaseDasDialog;

import java.util.List;

public class AirConditionerDialog extends BaseDasDialog {
    /**
     * Working setpoint. It is seeded from SET, changed by plus and minus, and may be overwritten
     * on confirm. It stays 0 when SET is missing or unparsable.
     */
    private int temperature;
    private SmartAirRes airStatus;
    /**
     * Shared with the caller: applyPowerToggle rewrites its C attribute in place, so the caller's
     * object reflects every toggle.
     */
    private DeviceControlBeanEvent deviceEvent;
    private DeviceControlListener listener;
    /**
     * Read only in onCreate, so it must be set before the first show. Values 1, 2 and 3 pick a
     * layout; null or any other value keeps the layout defaults.
     */
    private String mode;
    /**
     * Can only make the tab group visible; false leaves the layout's own visibility untouched.
     */
    private boolean showModeGroup;

    public AirConditionerDialog(Context context, DeviceControlBeanEvent deviceEvent, SmartAirRes airStatus, boolean showModeGroup) {
        super(context);
        this.deviceEvent = deviceEvent;
        this.airStatus = airStatus;
        this.showModeGroup = showModeGroup;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setListener(DeviceControlListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the first attribute keyed C, and the device counts as on only if its value is 1. A
     * missing list or key leaves every control disabled and shows the off image. Any exception is
     * printed and swallowed.
     */
    private void applyPowerState(ImageView powerButton, RadioButton tabIntelligent, RadioButton tabAC,
                                 ImageView subButton, ImageView addButton,
                                 RadioButton modeCold, RadioButton modeAir, RadioButton modeHot,
                                 Button confirmBtn) {
        try {
            boolean powerOn = false;
            if (deviceEvent != null && deviceEvent.getAttributeList() != null) {
                for (DeviceControlBeanEvent.AttributeListBean attr : deviceEvent.getAttributeList()) {
                    if (TextUtils.equals(attr.getKey(), "C")) {
                        if (TextUtils.equals(attr.getValue(), "1")) {
                            powerOn = true;
                        }
                        break;
                    }
                }
            }
            powerButton.setImageResource(powerOn ? R.mipmap.switch1 : R.mipmap.switch2);
            tabIntelligent.setEnabled(powerOn);
            tabAC.setEnabled(powerOn);
            subButton.setEnabled(powerOn);
            addButton.setEnabled(powerOn);
            modeCold.setEnabled(powerOn);
            modeAir.setEnabled(powerOn);
            modeHot.setEnabled(powerOn);
            confirmBtn.setEnabled(powerOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the C attribute: 1 becomes 0 and the intelligent tab is checked again, while any other
     * value becomes 1. The default here is on, unlike applyPowerState, so with no C attribute the
     * controls are enabled and the listener is told 1 without anything being stored.
     */
    private void applyPowerToggle(ImageView powerButton, RadioButton tabIntelligent, RadioButton tabAC,
                                  ImageView subButton, ImageView addButton,
                                  RadioButton modeCold, RadioButton modeAir, RadioButton modeHot,
                                  Button confirmBtn) {
        try {
            boolean powerOn = true;
            if (deviceEvent != null && deviceEvent.getAttributeList() != null) {
                for (DeviceControlBeanEvent.AttributeListBean attr : deviceEvent.getAttributeList()) {
                    if (TextUtils.equals(attr.getKey(), "C")) {
                        if (TextUtils.equals(attr.getValue(), "1")) {
                            powerOn = false;
                            attr.setValue("0");
                            tabIntelligent.setChecked(true);
                        } else {
                            powerOn = true;
                            attr.setValue("1");
                        }
                        break;
                    }
                }
            }
            powerButton.setImageResource(powerOn ? R.mipmap.switch1 : R.mipmap.switch2);
            tabIntelligent.setEnabled(powerOn);
            tabAC.setEnabled(powerOn);
            subButton.setEnabled(powerOn);
            addButton.setEnabled(powerOn);
            modeCold.setEnabled(powerOn);
            modeAir.setEnabled(powerOn);
            modeHot.setEnabled(powerOn);
            confirmBtn.setEnabled(powerOn);
            if (listener != null) {
                listener.onPowerChanged(powerOn ? 1 : 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_air_conditioner);
        LinearLayout acLayout = findViewById(R.id.ll_ac_layout);
        ConstraintLayout intelligentLayout = findViewById(R.id.cl_intelligent_layout);
        ImageView powerButton = findViewById(R.id.iv_power);
        TextView tvName = findViewById(R.id.qstv_device);
        RadioButton tabIntelligent = findViewById(R.id.tab_intelligent);
        RadioButton tabAC = findViewById(R.id.tab_ac);
        RadioGroup rgTab = findViewById(R.id.rg_tab);
        ImageView subButton = findViewById(R.id.iv_sub);
        ImageView addButton = findViewById(R.id.iv_add);
        TextView tvControlStatus = findViewById(R.id.tv_control_status);
        TextView tvMsgTitle = findViewById(R.id.tv_msg_title);
        RadioGroup rgMsg = findViewById(R.id.rg_msg);
        RadioButton modeCold = findViewById(R.id.rb_revo);
        RadioButton modeAir = findViewById(R.id.rb_fs);
        RadioButton modeHot = findViewById(R.id.rb_nh);
        TextView tv1 = findViewById(R.id.tv_1);
        TextView tv2 = findViewById(R.id.tv_2);
        TextView tvTempStatus = findViewById(R.id.tv_temp_status);
        TextView tvModeCurStatus = findViewById(R.id.tv_mode_cur_status);
        Button confirmBtn = findViewById(R.id.btn_submit);
        // Pattern 0 shows the ventilation label and 3 the heating label. Any other value, null
        // included, shows the cooling label.
        if (airStatus != null) {
            String pattern = airStatus.getPattern();
            tvTempStatus.setText(airStatus.getTemperature() + "℃");
            try {
                if (TextUtils.equals("0", pattern)) {
                    tvModeCurStatus.setText("通风");
                } else if (TextUtils.equals("3", pattern)) {
                    tvModeCurStatus.setText("制热");
                } else {
                    tvModeCurStatus.setText("制冷");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (showModeGroup) {
            rgTab.setVisibility(View.VISIBLE);
        }
        // Checking tab_intelligent shows acLayout and hides intelligentLayout; tab_ac does the
        // reverse.
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.tab_intelligent) {
                acLayout.setVisibility(View.VISIBLE);
                intelligentLayout.setVisibility(View.GONE);
            } else if (checkedId == R.id.tab_ac) {
                acLayout.setVisibility(View.GONE);
                intelligentLayout.setVisibility(View.VISIBLE);
            }

        });
        findViewById(R.id.iv_switch_intelligent).setOnClickListener(v -> ToastUtil.showToast("根据天气和用户操作历史数据智能调节。"));
        // Mode 1 hides the hot option, mode 2 hides the air option and shows hot again, and mode 3
        // hides the whole mode group.
        if (TextUtils.equals(mode, "1")) {
            tvMsgTitle.setVisibility(View.VISIBLE);
            rgMsg.setVisibility(View.VISIBLE);
            modeHot.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        } else if (TextUtils.equals(mode, "2")) {
            tvMsgTitle.setVisibility(View.VISIBLE);
            rgMsg.setVisibility(View.VISIBLE);
            modeAir.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            modeHot.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(mode, "3")) {
            tvMsgTitle.setVisibility(View.GONE);
            rgMsg.setVisibility(View.GONE);
        }
        if (deviceEvent != null) {
            tvName.setText(deviceEvent.getDeviceName());
            List<DeviceControlBeanEvent.AttributeListBean> attrList = deviceEvent.getAttributeList();
            if (attrList != null) {
                for (DeviceControlBeanEvent.AttributeListBean attr : attrList) {
                    if (attr.getKey().equals("SET")) {
                        try {
                            // On a parse failure temperature keeps its earlier value, yet the
                            // label is still written. A fresh dialog with an unparsable SET
                            // therefore shows 0℃.
                            temperature = Integer.parseInt(attr.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvControlStatus.setText(temperature + "℃");
                    }
                    // MS uses the same codes as the status pattern: 0 checks air, 3 checks hot,
                    // and anything else checks cold.
                    if (attr.getKey().equals("MS")) {
                        if (TextUtils.equals("0", attr.getValue())) {
                            modeAir.setChecked(true);
                        } else if (TextUtils.equals("3", attr.getValue())) {
                            modeHot.setChecked(true);
                        } else {
                            modeCold.setChecked(true);
                        }
                    }
                }
            }
        }

        // Power is read from the event only once, here; later taps go through applyPowerToggle,
        // which changes that same attribute.
        applyPowerState(powerButton, tabIntelligent, tabAC, subButton, addButton, modeCold, modeAir, modeHot, confirmBtn);
        powerButton.setOnClickListener(v ->
                applyPowerToggle(powerButton, tabIntelligent, tabAC, subButton, addButton, modeCold, modeAir, modeHot, confirmBtn));

        subButton.setOnClickListener(v -> {
            // Steps are bounded by the stored limits. With a low limit of 16, a setpoint of 17
            // drops to 16 and further taps keep 16. The label is refreshed either way.
            if (temperature > AppPrefs.getLowTemp()) {
                temperature--;
            }
            tvControlStatus.setText(temperature + "℃");
        });
        addButton.setOnClickListener(v -> {
            if (temperature < AppPrefs.getMaxTemp()) {
                temperature++;
            }
            tvControlStatus.setText(temperature + "℃");
        });
        // Dismisses before notifying. The mode code is 2 for cold, 3 for hot and 0 otherwise,
        // including when nothing is checked. On the AC tab with a status object, the status
        // pattern and temperature replace both values; if the pattern parses but the temperature
        // does not, only mod is replaced. Speed is always 0, and the last argument tells whether
        // the AC tab was checked.
        confirmBtn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                int mod = 0;
                if (modeCold.isChecked()) {
                    mod = 2;
                } else if (modeHot.isChecked()) {
                    mod = 3;
                }
                if (tabAC.isChecked() && airStatus != null) {
                    try {
                        mod = Integer.parseInt(airStatus.getPattern());
                        temperature = Integer.parseInt(airStatus.getTemperature());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                listener.onConfirm(temperature, mod, 0, tabAC.isChecked());
            }
        });
    }


    public interface DeviceControlListener {
        void onConfirm(int temperature, int mod, int speed, boolean smartAC);

        void onPowerChanged(int state);
    }
}
