/*
 * Binds the light device list. Each row shows the lamp name, a group marker when group_flg is "1",
 * an icon and switch derived from the lamp's attributes, and a brightness seek bar only when a
 * brightness attribute exists. Releasing the seek bar reports the lamp and its new progress to an
 * optional listener, and taps on the row body become child clicks.
 */
package cn.dalberex.feparks.feature.bascontrol.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.view.SwitchButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LampAdapter extends BaseQuickAdapter<BasDeviceListRes.ListBean, BaseViewHolder> {

    private OnLampProgressListener progressListener;

    public LampAdapter(List<BasDeviceListRes.ListBean> data) {
        super(R.layout.item_device_list_4, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasDeviceListRes.ListBean item) {
        ImageView imageView = helper.getView(R.id.img_lamp);
        TextView tvName = helper.getView(R.id.tv_lamp_name);
        SwitchButton switchButton = helper.getView(R.id.status_button);
        SeekBar sb = helper.getView(R.id.sb);
        ImageView group = helper.getView(R.id.group);
        //群组标识
        group.setVisibility(TextUtils.equals(item.getGroup_flg(), "1") ? View.VISIBLE : View.GONE);
        tvName.setText(item.getName());
        // Reset before reading attributes because rows are recycled. A lamp with no attribute list
        // stays with a hidden bar, off icon and unchecked switch.
        sb.setVisibility(View.GONE);
        sb.setProgress(0);
        imageView.setImageResource(R.mipmap.icon_lamp_off);
        switchButton.setChecked(false);
        List<BasDeviceListRes.ListBean.AttributeListBean> attributeListBeans = item.getAttributeList();

        if (attributeListBeans != null) {
            // Brightness S wins over on/off OC. S=40 shows the bar at 40 with the lamp on and
            // switch checked, and S=0 shows the bar at 0 with the lamp off. With only OC=1 the bar
            // stays hidden and the lamp shows on.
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

            // This loop is skipped entirely once brightness was found. OC equal to "1" means on;
            // any other value, including null, means off.
            for (BasDeviceListRes.ListBean.AttributeListBean bean : attributeListBeans) {
                if (hasProgress) {
                    break;
                }
                if (bean.getKey().equals("OC")) {
                    imageView.setImageResource(!TextUtils.equals(bean.getValue(), "1") ? R.mipmap.icon_lamp_off : R.mipmap.icon_lamp_on);
                    switchButton.setChecked(TextUtils.equals(bean.getValue(), "1"));
                    break;
                }
            }
        }
        // Lets a tap on the row body reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.ll_lamp);
        // Replaces the recycled bar's previous listener so the callback refers to this row's item.
        // Only the drag release is reported, with the final progress.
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

    }


    public void setProgressListener(OnLampProgressListener listener) {
        this.progressListener = listener;
    }


    /**
     * Called when a brightness drag ends, with the lamp item and the progress at release.
     */
    public interface OnLampProgressListener {
        void onProgressCommitted(BasDeviceListRes.ListBean controlDetail, int progress);
    }
}
