/*
 * Shows a bottom dialog that fills a device's name, icon, on/off switch and brightness bar from
 * its attribute list, then passes user actions to an optional listener. An S attribute sets
 * brightness, switch and icon together and suppresses OC. OC alone sets only the switch and icon,
 * and the bar stays hidden.
 */
package cn.dalberex.feparks.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.event.DeviceControlBeanEvent;
import cn.dalberex.feparks.view.SwitchButton;
import cn.dalberex.feparks.view.dialog.base.BaseDasBottomDialog;

import java.util.List;

/**
 * 设备控制弹窗
 */
public class DeviceControlDialog extends BaseDasBottomDialog {

    /**
     * Optional and may be set at any time before the user interacts, because every callback checks
     * it for null.
     */
    private OnDeviceControlListener listener;
    private DeviceControlBeanEvent device;

    public DeviceControlDialog(Context context, DeviceControlBeanEvent device) {
        super(context);
        this.device = device;
    }

    public void setListener(OnDeviceControlListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_control);
        ImageView devicePic = findViewById(R.id.iv_press_type);
        TextView deviceName = findViewById(R.id.tv_device_name);
        SwitchButton toggleBtn = findViewById(R.id.btn_device_control_toggle);
        SeekBar brightnessSeekBar = findViewById(R.id.sb_brightness);
        deviceName.setText(device.getDeviceName());

        // These defaults remain when the list is null or has no S entry: the bar is hidden at
        // zero.
        brightnessSeekBar.setVisibility(View.GONE);
        brightnessSeekBar.setProgress(0);
        // Becomes true once an S entry is applied, which makes the OC loop below do nothing.
        boolean isON = false;
        List<DeviceControlBeanEvent.AttributeListBean> attr = device.getAttributeList();
        if (attr != null) {
            //先设置亮度
            for (DeviceControlBeanEvent.AttributeListBean item : attr) {
                if (item.getKey().equals("S")) {//设置亮度
                    brightnessSeekBar.setVisibility(View.VISIBLE);
                    // The value must be integer text. For example, "40" shows the bar at 40 with
                    // the lit icon and the switch on, while "0" shows the off icon and the switch
                    // off.
                    int value = Integer.parseInt(item.getValue());
                    brightnessSeekBar.setProgress(value);
                    devicePic.setImageResource(value > 0 ? R.mipmap.icon_control_light : R.mipmap.icon_control_light_off);
                    toggleBtn.setChecked(value > 0);
                    isON = true;
                    break;
                }
            }

            //再设置开关
            for (DeviceControlBeanEvent.AttributeListBean item : attr) {
                if (!isON && item.getKey().equals("OC")) {
                    // Only the exact value "1" counts as on; any other value, including null,
                    // shows off.
                    devicePic.setImageResource(TextUtils.equals(item.getValue(), "1") ? R.mipmap.icon_control_light : R.mipmap.icon_control_light_off);
                    toggleBtn.setChecked(TextUtils.equals(item.getValue(), "1"));
                    break;
                }
            }
        }

        // The listener is attached after the initial progress is set, so loading the S value does
        // not trigger it. After that, every change flips the switch to match whether progress is
        // above zero.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                toggleBtn.setChecked(progress > 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Fires once, when the drag ends, with the final progress rather than each
                // intermediate step.
                if (listener != null) listener.onProgressSet(device,seekBar.getProgress());
            }
        });
        findViewById(R.id.btn_device_submit).setOnClickListener(v -> {
            // The live views are passed on, so the listener reads whatever state the user left
            // them in.
            if (listener != null) listener.onSwitchToggled(toggleBtn, brightnessSeekBar);
        });
    }

    public interface OnDeviceControlListener {
        void onSwitchToggled(SwitchButton switchButton, SeekBar seekBar);
        void onProgressSet(DeviceControlBeanEvent device,int progress);
    }
}
