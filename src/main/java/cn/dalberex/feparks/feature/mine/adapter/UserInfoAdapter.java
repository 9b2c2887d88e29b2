/*
 * Binds the user-information rows to one layout whose parts are shown or hidden by list position
 * rather than by the item's content. Position 0 is the avatar row, position 4 ends a group,
 * position 5 starts a new one, and the arrow is hidden at position 2 and on a phone row that
 * already holds a valid number. The list order supplied by the caller must match these positions.
 */
package cn.dalberex.feparks.feature.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.mine.bean.InformationBean;
import cn.dalberex.feparks.utils.ImageLoader;
import cn.dalberex.feparks.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserInfoAdapter extends BaseQuickAdapter<InformationBean, BaseViewHolder> {

    public UserInfoAdapter(List<InformationBean> data) {
        super(R.layout.adapter_userinfo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationBean item) {
        View topDivider = helper.getView(R.id.view_divider_top);
        View bottomDivider = helper.getView(R.id.view_divider_bottom);
        TextView name = helper.getView(R.id.tv_name);
        CircleImageView avatar = helper.getView(R.id.civ);
        TextView value = helper.getView(R.id.tv_value);
        ImageView arrow = helper.getView(R.id.iv_next);

        // Only position 5 gets a top divider, and only position 4 lacks a bottom divider, which
        // visually splits the list between rows 4 and 5.
        topDivider.setVisibility(helper.getAdapterPosition() == 5 ? View.VISIBLE : View.GONE);
        bottomDivider.setVisibility(helper.getAdapterPosition() == 4 ? View.GONE : View.VISIBLE);
        // Row 0 shows the circular avatar in place of the text value. Every other row shows the
        // value instead.
        avatar.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        value.setVisibility(helper.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);

        // INVISIBLE keeps the arrow's space so the text stays aligned. Position 5 drops the arrow
        // only once a valid phone is present.
        if (helper.getAdapterPosition() == 2 || (helper.getAdapterPosition() == 5 && StringUtils.isValidPhone(item.getValue()))) {
            arrow.setVisibility(View.INVISIBLE);
        } else {
            arrow.setVisibility(View.VISIBLE);
        }

        // The avatar is loaded for every row, but it is only visible on row 0.
        ImageLoader.load(avatar, item.getHeadUrl(), R.mipmap.ic_default_user);
        name.setText(item.getName());
        value.setText(StringUtils.nullToEmpty(item.getValue()));
    }
}
