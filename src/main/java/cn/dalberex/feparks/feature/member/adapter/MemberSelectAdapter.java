package cn.dalberex.feparks.feature.member.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.member.MemberBean;
import cn.dalberex.feparks.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 选择人员列表：姓名、电话和勾选框；搜索时（不显示索引）姓名中的关键字高亮
 */
public class MemberSelectAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {

    private boolean showIndex = true;
    private String keyword;

    public MemberSelectAdapter(List<MemberBean> data) {
        super(R.layout.item_member_select, data);
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        String name = StringUtils.nullToEmpty(item.getTrueName());
        CharSequence shownName = name;
        if (!showIndex && !TextUtils.isEmpty(keyword) && name.contains(keyword)) {
            SpannableString span = new SpannableString(name);
            int start = name.indexOf(keyword);
            span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorTextOther)),
                    start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shownName = span;
        }
        helper.setText(R.id.tv_name, shownName);
        helper.setText(R.id.tv_phone, StringUtils.nullToEmpty(item.getPhone()));
        helper.setChecked(R.id.cb, item.isSelect());
        helper.addOnClickListener(R.id.cb, R.id.ll_item);
    }
}
