/*
 * Lists chosen members by showing each member's true name in the row's single text view, with no
 * click handling registered for any child view.
 */
package cn.dalberex.feparks.feature.meeting.adapter;

import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.member.MemberBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectMemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {

    public SelectMemberAdapter(List<MemberBean> data) {
        super(R.layout.item_select_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        TextView tvName = helper.getView(R.id.tv_person);
        tvName.setText(item.getTrueName());
    }
}
