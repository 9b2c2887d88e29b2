package cn.dalberex.feparks.feature.member.adapter;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.member.MemberBean;
import cn.dalberex.feparks.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 已选择人员列表：姓名、电话和删除按钮
 */
public class MemberEditAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {

    public MemberEditAdapter(List<MemberBean> data) {
        super(R.layout.item_member_edit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        helper.setText(R.id.tv_name, StringUtils.nullToEmpty(item.getTrueName()));
        helper.setText(R.id.tv_phone, StringUtils.nullToEmpty(item.getPhone()));
        helper.addOnClickListener(R.id.iv_delete);
    }
}
