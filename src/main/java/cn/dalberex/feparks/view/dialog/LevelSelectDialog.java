/*
 * Bottom sheet offering six preset lift levels for one device. Each tap reports a fixed number to
 * the listener and leaves the dialog open, so the caller decides when to dismiss it.
 */
package cn.dalberex.feparks.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.event.DeviceControlBeanEvent;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.view.dialog.base.BaseDasBottomDialog;

public class LevelSelectDialog extends BaseDasBottomDialog {
    private LevelSelectListener listener;
    /**
     * Needed for the title. If it is null, the exception is caught before any click handler is
     * bound, which leaves a sheet whose rows do nothing.
     */
    private DeviceControlBeanEvent deviceEvent;

    public LevelSelectDialog(Context context, DeviceControlBeanEvent deviceEvent) {
        super(context);
        this.deviceEvent = deviceEvent;
    }

    public void setListener(LevelSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_level_switch);
        try {
            TextView curOpen = findViewById(R.id.qstv_open);
            TextView curOffCur = findViewById(R.id.qstv_off_cur);
            TextView curOffLow = findViewById(R.id.qstv_off_low);
            TextView curOffMid = findViewById(R.id.qstv_off_mid);
            TextView curOffHigh = findViewById(R.id.qstv_off_high);
            TextView curOff = findViewById(R.id.qstv_off);
            TextView tvTitle = findViewById(R.id.qstv_level_title);
            tvTitle.setText(StringUtils.nullToEmpty(deviceEvent.getDeviceName() + " 升降调控"));
            // Codes sent: open gives 255, and the off-cur, low, mid, high and off rows give 0, 25,
            // 50, 75 and 100. Taps made with no listener set do nothing.
            curOpen.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLevelSelected(255);
                }
            });
            curOffCur.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLevelSelected(0);
                }
            });
            curOffLow.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLevelSelected(25);
                }
            });
            curOffMid.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLevelSelected(50);
                }
            });
            curOffHigh.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLevelSelected(75);
                }
            });
            curOff.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLevelSelected(100);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface LevelSelectListener {
        void onLevelSelected(int level);
    }
}
