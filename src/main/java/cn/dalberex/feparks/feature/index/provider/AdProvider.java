/*
 * Shows one advertisement image as an item on the index list. Only the first entry of the item's
 * list is used: its image goes into the ad view, and tapping the image passes that entry's code,
 * URL and mini-program id and path to IndexNavigator.
 */
package cn.dalberex.feparks.feature.index.provider;

import android.widget.ImageView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.index.IndexNavigator;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.utils.ImageLoader;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class AdProvider extends BaseItemProvider<IndexRes.ResultBean, BaseViewHolder> {
    @Override
    public int viewType() {
        // The adapter uses this provider for items whose type equals this value.
        return 32;
    }

    @Override
    public int layout() {
        return R.layout.activity_advertising_layout;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, IndexRes.ResultBean resultBean, int i) {
        ImageView adView = baseViewHolder.getView(R.id.index_ad_view);

        // With a null or empty list, nothing is loaded and no click listener is set.
        if (resultBean.getList() != null && resultBean.getList().size() > 0) {
            ImageLoader.load(adView, resultBean.getList().get(0).getImg_url());

            adView.setOnClickListener(v -> {
                // The first entry is read again when the image is tapped, so the click uses the
                // list as it is at that moment.
                IndexRes.ResultBean.ListBean listBean = resultBean.getList().get(0);
                IndexNavigator.jumpWithMiniProgram(mContext, listBean.getItemCode(), listBean.getUrl(), listBean.getSmallRoutineId(), listBean.getSmallRoutinePath());

            });

        }
    }
}
