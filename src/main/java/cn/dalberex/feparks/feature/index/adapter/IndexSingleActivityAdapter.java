/*
 * Shows each single-activity entry as just an image loaded from the entry's image address, with no
 * text bound.
 */
package cn.dalberex.feparks.feature.index.adapter;

import android.widget.ImageView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 单个活动返回
 */
public class IndexSingleActivityAdapter extends BaseQuickAdapter<IndexRes.ResultBean.ListBean, BaseViewHolder> {

    public IndexSingleActivityAdapter(List<IndexRes.ResultBean.ListBean> data) {
        super(R.layout.item_index_single_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexRes.ResultBean.ListBean item) {
        ImageView iv = helper.getView(R.id.iv_activity);
        // The image address goes to ImageLoader as returned by getImg_url, without the
        // null-to-empty step used elsewhere.
        ImageLoader.load(iv, item.getImg_url());
    }
}
