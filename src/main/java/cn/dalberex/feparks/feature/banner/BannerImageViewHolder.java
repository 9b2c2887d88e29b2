package cn.dalberex.feparks.feature.banner;

import android.view.View;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.utils.ImageLoader;

public class BannerImageViewHolder extends com.zhpan.bannerview.b<String> {

    public BannerImageViewHolder(View view, int cornerRadius) {
        super(view);
        CornerImageView corner  = d(R.id.iv_banner);
        corner.setRoundCorner(com.zhpan.bannerview.e.a.a(cornerRadius));
    }

    @Override
    public void c(String data, int position, int size) {
        CornerImageView corner  = d(R.id.iv_banner);
        ImageLoader.loadImage(corner, data);
    }

}
