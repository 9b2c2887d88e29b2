/*
 * Renders each enterprise name in a popup list row, colouring the first match of the current
 * search keyword with the color_1b90dc resource. The keyword is held in a field set through
 * setKeyword, so it must be set before rows are bound. Any failure while building the highlight
 * falls back to the plain name.
 */
package cn.dalberex.feparks.feature.mine.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.EnterpriseListRes;
import cn.dalberex.feparks.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EnterpriseNamePopupAdapter extends BaseQuickAdapter<EnterpriseListRes.ListBean, BaseViewHolder> {
    private String keyword;

    public EnterpriseNamePopupAdapter(List<EnterpriseListRes.ListBean> list) {
        super(R.layout.adapter_popup_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseListRes.ListBean item) {
        TextView textView = helper.getView(R.id.tv_name);
        String name = item.getEnterpriseName();
        try {
            // If the keyword is absent, startIndex is -1 and setSpan throws. A null name or
            // keyword throws here too. Each of these lands in the catch. Example: name "Acme Tech"
            // with keyword "Tech" gives start 5 and end 9.
            int startIndex = name.indexOf(keyword);
            int endIndex = startIndex + keyword.length();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1b90dc)),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStringBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback shows the whole name without colour, and an empty string when the name
            // is null.
            textView.setText(StringUtils.nullToEmpty(name));
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
