package cn.dalberex.feparks.feature.banner;

import android.view.View;

import cn.dalberex.feparks.R;

public class BannerImageAdapter extends com.zhpan.bannerview.a<String, com.zhpan.bannerview.b<String>> {
    private int cornerRadius;

    public BannerImageAdapter(int cornerRadius) {
        super();
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void z(com.zhpan.bannerview.b<String> holder, String data, int position, int size) {
        holder.c(data, position, size);
    }

    @Override
    public com.zhpan.bannerview.b<String> w(View view, int viewType) {
        return new BannerImageViewHolder(view, cornerRadius);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner_image;
    }
}
