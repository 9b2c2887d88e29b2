/*
 * Shows one banner page as a rounded image: the constructor rounds the corners once per holder,
 * and each bind loads that page's string into the same view.
 */
package cn.dalberex.feparks.feature.banner;

import android.view.View;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.utils.ImageLoader;

public class BannerImageViewHolder extends com.zhpan.bannerview.BaseViewHolder<String> {

    public BannerImageViewHolder(View view, int cornerRadius) {
        super(view);
        CornerImageView corner  = findView(R.id.iv_banner);
        // dp2px turns the dp radius into pixels.
        corner.setRoundCorner(com.zhpan.bannerview.utils.BannerUtils.dp2px(cornerRadius));
    }

    @Override
    public void bindData(String data, int position, int size) {
        CornerImageView corner  = findView(R.id.iv_banner);
        ImageLoader.load(corner, data);
    }

}
