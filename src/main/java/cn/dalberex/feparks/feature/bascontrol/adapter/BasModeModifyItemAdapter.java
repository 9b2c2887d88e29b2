/*
 * Binds one device row of a scene-mode list. The device type set on the adapter picks the layout:
 * air conditioners show temperature, mode and fan text, lights show a brightness seek bar or an
 * on/off state, and every other type is drawn as a curtain. Each row's icon and switch come from
 * the item's key/value attribute list. When a seek-bar drag ends, the item and its progress go to
 * the registered listener. Taps on the edit and root areas become child clicks. setDeviceType and
 * setReadOnly are read on every bind, so set them before the adapter is attached.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.view.SwitchButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BasModeModifyItemAdapter extends BaseQuickAdapter<BasDeviceListRes.ListBean, BaseViewHolder> {

    /**
     * Receives committed brightness changes. It is read only when a drag ends, so it can be set
     * after rows are bound.
     */
    private OnProgressChangeListener progressListener;

    /**
     * When true, rows are bound with the seek bar and the root layout disabled, so values are
     * shown but cannot be dragged.
     */
    private boolean readOnly;

    // 0空调 1窗帘 2灯光
    private int deviceType;

    public BasModeModifyItemAdapter(List<BasDeviceListRes.ListBean> data) {
        super(R.layout.item_mode_control_detail, data);
    }

    /**
     * Views are recycled, so each bind first resets the switch, icon, texts and seek bar to an off
     * or empty state before applying the item's attributes. Without these resets, a reused row
     * would keep the previous device's state.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, BasDeviceListRes.ListBean item) {
        ImageView imageView = helper.getView(R.id.img);
        TextView tvName = helper.getView(R.id.name);
        SwitchButton switchButton = helper.getView(R.id.status_button);
        LinearLayout airInfo = helper.getView(R.id.ll_air_info);
        SeekBar sb = helper.getView(R.id.sb);

        FrameLayout frameLayout = helper.getView(R.id.root_layout);
        sb.setEnabled(!readOnly);
        frameLayout.setEnabled(!readOnly);
        //MS:模式FS:强度 SET:设定值
        TextView tvTemp = helper.getView(R.id.temp);
        TextView tvMode = helper.getView(R.id.mode);
        TextView tvWind = helper.getView(R.id.wind);
        switchButton.setChecked(false);
        tvName.setText(item.getName());
        List<BasDeviceListRes.ListBean.AttributeListBean> attributeListBeans = item.getAttributeList();

        if (deviceType == 0) {
            airInfo.setVisibility(View.VISIBLE);
            sb.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.tab_conditioner_off);
            tvTemp.setText("— —");
            tvMode.setText("— —");
            tvWind.setText("— —");
            if (attributeListBeans != null) {
                // Keys may arrive in any order. C (0 or 1) sets the switch and icon, SET is the
                // set temperature, MS is the mode code (0 ventilation, 2 cooling, 3 heating) and
                // FS is the fan code (0 auto to 3 high). Any other MS or FS code leaves the dash
                // placeholder.
                for (BasDeviceListRes.ListBean.AttributeListBean bean : attributeListBeans) {
                    if (bean.getKey().equals("C")) {
                        String value = bean.getValue();
                        switchButton.setChecked(value.equals("1"));
                        imageView.setImageResource(switchButton.isChecked() ? R.mipmap.tab_conditioner_on : R.mipmap.tab_conditioner_off);
                    }
                    if (bean.getKey().equals("SET")) {
                        tvTemp.setText(bean.getValue() + "度");
                    }
                    if (bean.getKey().equals("MS")) {
                        int mode = Integer.parseInt(bean.getValue());
                        if (mode == 0) {
                            tvMode.setText("通风");
                        } else if (mode == 3) {
                            tvMode.setText("制热");
                        } else if (mode == 2) {
                            tvMode.setText("制冷");
                        }
                    }
                    if (bean.getKey().equals("FS")) {
                        int speed = Integer.parseInt(bean.getValue());
                        if (speed == 0) {
                            tvWind.setText("自动");
                        } else if (speed == 1) {
                            tvWind.setText("低风");
                        } else if (speed == 2) {
                            tvWind.setText("中风");
                        } else if (speed == 3) {
                            tvWind.setText("高风");
                        }
                    }
                }
            }

            // This runs after the loop so the result does not depend on where C sits in the list.
            // C=0 with SET=26 first shows 26度 and then clears it back to dashes. C=1, SET=26,
            // MS=2, FS=3 keeps 26度, cooling and high fan.
            if (!switchButton.isChecked()) {
                tvTemp.setText("— —");
                tvMode.setText("— —");
                tvWind.setText("— —");
            }
        } else if (deviceType == 2) {
            airInfo.setVisibility(View.GONE);
            sb.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.icon_lamp_off);
            sb.setProgress(0);
            if (attributeListBeans != null) {

                // Brightness S takes precedence over on/off OC. When S is present, hasProgress
                // stops the second loop at once, so OC only decides the state of lights without S.
                boolean hasProgress = false;
                for (BasDeviceListRes.ListBean.AttributeListBean bean : attributeListBeans) {
                    if (bean.getKey().equals("S")) {
                        sb.setVisibility(View.VISIBLE);
                        int p = Integer.parseInt(bean.getValue());
                        sb.setProgress(p);
                        imageView.setImageResource(p > 0 ? R.mipmap.icon_lamp_on : R.mipmap.icon_lamp_off);
                        switchButton.setChecked(p > 0);
                        hasProgress = true;
                        break;
                    }
                }

                for (BasDeviceListRes.ListBean.AttributeListBean bean : attributeListBeans) {
                    if (hasProgress) {
                        break;
                    }
                    if (bean.getKey().equals("OC")) {
                        imageView.setImageResource(TextUtils.equals(bean.getValue(), "1") ? R.mipmap.icon_lamp_on : R.mipmap.icon_lamp_off);
                        switchButton.setChecked(TextUtils.equals(bean.getValue(), "1"));
                        break;
                    }
                }

            }
        } else {
            // Type 1 and any unrecognised type render as a curtain. C equal to "0" shows the
            // stopped icon with the switch off; any other C value, including a null one, shows
            // open with the switch on. With no C key, the stopped default stays.
            airInfo.setVisibility(View.GONE);
            sb.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.curtain_stop);
            if (attributeListBeans != null) {
                for (BasDeviceListRes.ListBean.AttributeListBean bean : attributeListBeans) {

                    if (bean.getKey().equals("C")) {
                        imageView.setImageResource(TextUtils.equals(bean.getValue(), "0") ? R.mipmap.curtain_stop : R.mipmap.curtain_open);
                        switchButton.setChecked(!TextUtils.equals(bean.getValue(), "0"));
                        break;
                    }
                }
            }
        }

        // Setting the listener replaces the one the recycled bar held, so the callback captures
        // this row's item. Only the end of a drag is reported, which sends one value per gesture
        // rather than one per step.
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    progressListener.onProgressCommitted(item, seekBar.getProgress());
                }
            }
        });

        // Sends taps on these two views to the adapter's item-child click listener, which the
        // parent adapter uses to tell edit taps from row taps by view id.
        helper.addOnClickListener(R.id.edit_layout,R.id.root_layout);

    }


    public void setProgressListener(OnProgressChangeListener listener) {
        this.progressListener = listener;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }


    /**
     * Called when a seek-bar drag ends, with the bound device item and the progress at release.
     */
    public interface OnProgressChangeListener {
        void onProgressCommitted(BasDeviceListRes.ListBean controlDetail, int progress);
    }
}
