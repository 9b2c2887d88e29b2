/*
 * Shows a control dialog for one device. The constructor takes the device, setMode chooses which
 * mode radios are visible, and onCreate fills the name, set point and radio selections from the
 * device's attribute list. The temperature lives in a field that the minus and plus buttons step
 * within the AppPrefs limits. On submit the dialog closes and the temperature, mode radio and
 * speed radio go to the TemperatureListener as integer codes. setMode must be called before the
 * dialog is first shown, because onCreate reads mode; the listener is read only when submit is
 * clicked.
 */
package cn.dalberex.feparks.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.view.CustomRadioGroup;
import cn.dalberex.feparks.view.dialog.base.BaseDasDialog;

import java.util.List;

public class DeviceSettingDialog extends BaseDasDialog {
    private BasDeviceListRes.ListBean device;
    private TemperatureListener listener;
    /**
     * Read once in onCreate; "1", "2" and "3" change which mode radios show, and any other value,
     * including null, leaves the layout's own visibility.
     */
    private String mode;
    /**
     * Current set point in degrees: starts at 0, is replaced by the device's SET attribute, then
     * changed by the plus and minus buttons.
     */
    private int temperature;


    public DeviceSettingDialog(Context context, BasDeviceListRes.ListBean device) {
        super(context);
        this.device = device;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setListener(TemperatureListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_setting);
        TextView tvName = findViewById(R.id.qstv_device);
        TextView tvControlStatus = findViewById(R.id.tv_control_status);
        TextView tvMsgTitle = findViewById(R.id.tv_msg_title);
        RadioGroup rgMsg = findViewById(R.id.rg_msg);
        RadioButton rbRevo = findViewById(R.id.rb_revo);
        RadioButton rbFs = findViewById(R.id.rb_fs);
        RadioButton rbNh = findViewById(R.id.rb_nh);
        CustomRadioGroup rgSpeed = findViewById(R.id.rg_speed);
        RadioButton rbGear1 = findViewById(R.id.rb_gear_1);
        RadioButton rbGear2 = findViewById(R.id.rb_gear_2);
        RadioButton rbGear3 = findViewById(R.id.rb_gear_3);
        RadioButton rbGear5 = findViewById(R.id.rb_gear_5);
        // Only rbFs and rbNh are switched here, so rbRevo keeps its layout visibility in every
        // mode; mode "3" hides the whole mode group and its title.
        if (TextUtils.equals(mode, "1")) {
            tvMsgTitle.setVisibility(View.VISIBLE);
            rgMsg.setVisibility(View.VISIBLE);
            rbFs.setVisibility(View.VISIBLE);
            rbNh.setVisibility(View.GONE);
        } else if (TextUtils.equals(mode, "2")) {
            tvMsgTitle.setVisibility(View.VISIBLE);
            rgMsg.setVisibility(View.VISIBLE);
            rbFs.setVisibility(View.GONE);
            rbNh.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(mode, "3")) {
            tvMsgTitle.setVisibility(View.GONE);
            rgMsg.setVisibility(View.GONE);
            rbFs.setVisibility(View.GONE);
            rbNh.setVisibility(View.GONE);
        }
        if (device != null) {
            tvName.setText(device.getName());
            List<BasDeviceListRes.ListBean.AttributeListBean> attrList = device.getAttributeList();
            if (attrList != null) {
                for (BasDeviceListRes.ListBean.AttributeListBean attr : attrList) {
                    // If the value is not a number, temperature keeps its previous value (0 when
                    // no earlier SET parsed), and that value is still shown.
                    if (attr.getKey().equals("SET")) {
                        try {
                            temperature = Integer.parseInt(attr.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvControlStatus.setText(temperature + "℃");
                    }
                    // MS "0" checks the fs radio, "3" the nh radio and anything else revo; since
                    // submit maps revo to 2, an MS of "1" comes back as mod 2.
                    if (attr.getKey().equals("MS")) {
                        if (TextUtils.equals("0", attr.getValue())) {
                            rbFs.setChecked(true);
                        } else if (TextUtils.equals("3", attr.getValue())) {
                            rbNh.setChecked(true);
                        } else {
                            rbRevo.setChecked(true);
                        }
                    }
                    // FS values 0 to 3 select the gear 1, 2, 3 and 5 radios; any other value
                    // leaves the speed group as the layout set it.
                    if (attr.getKey().equals("FS")) {
                        if (TextUtils.equals("0", attr.getValue())) {
                            rbGear1.setChecked(true);
                        } else if (TextUtils.equals("1", attr.getValue())) {
                            rbGear2.setChecked(true);
                        } else if (TextUtils.equals("2", attr.getValue())) {
                            rbGear3.setChecked(true);
                        } else if (TextUtils.equals("3", attr.getValue())) {
                            rbGear5.setChecked(true);
                        }
                    }
                }
            }
        }
        findViewById(R.id.iv_sub).setOnClickListener(v -> {
            // The strict comparison stops at the lower limit: with a limit of 16 and a value of
            // 17, one press gives 16 and further presses keep 16. A value already below the limit
            // is not raised.
            if (temperature > AppPrefs.getLowTemp()) {
                temperature--;
            }
            tvControlStatus.setText(temperature + "℃");
        });
        findViewById(R.id.iv_add).setOnClickListener(v -> {
            // Mirrors the minus button against the upper limit; a value already above it stays
            // unchanged.
            if (temperature < AppPrefs.getMaxTemp()) {
                temperature++;
            }
            tvControlStatus.setText(temperature + "℃");
        });
        // The dialog is dismissed first, yet the radio groups can still be read because the lambda
        // holds their view references.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // Code 0 covers both the fs radio and no checked radio; revo gives 2 and nh gives
                // 3, matching the MS values read in onCreate.
                int mod = 0;
                if (rgMsg.getCheckedRadioButtonId() == R.id.rb_revo) {
                    mod = 2;
                } else if (rgMsg.getCheckedRadioButtonId() == R.id.rb_nh) {
                    mod = 3;
                }
                // Gear 1 or no checked radio gives 0, and gears 2, 3 and 5 give 1, 2 and 3,
                // matching the FS values read in onCreate.
                int speed = 0;
                if (rgSpeed.getCheckedRadioButtonId() == R.id.rb_gear_2) {
                    speed = 1;
                } else if (rgSpeed.getCheckedRadioButtonId() == R.id.rb_gear_3) {
                    speed = 2;
                } else if (rgSpeed.getCheckedRadioButtonId() == R.id.rb_gear_5) {
                    speed = 3;
                }
                listener.onConfirm(temperature, mod, speed);
            }
        });
    }


    /**
     * Receives the submitted temperature in degrees plus the mode and speed codes built in the
     * submit handler.
     */
    public interface TemperatureListener {
        void onConfirm(int temperature, int mod, int speed);
    }
}
