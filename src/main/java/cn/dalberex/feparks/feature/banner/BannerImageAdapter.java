/*
 * Supplies the banner view with one page per image string: each page inflates item_banner_image,
 * gets a BannerImageViewHolder carrying the stored corner radius, and binds its string through
 * that holder.
 */
package cn.dalberex.feparks.feature.banner;

import android.view.View;

import cn.dalberex.feparks.R;

public class BannerImageAdapter extends com.zhpan.bannerview.BaseBannerAdapter<String, com.zhpan.bannerview.BaseViewHolder<String>> {
    /**
     * Radius in dp, turned into pixels by the holder.
     */
    private int cornerRadius;

    public BannerImageAdapter(int cornerRadius) {
        super();
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void onBind(com.zhpan.bannerview.BaseViewHolder<String> holder, String data, int position, int size) {
        holder.bindData(data, position, size);
    }

    @Override
    public com.zhpan.bannerview.BaseViewHolder<String> createViewHolder(View view, int viewType) {
        return new BannerImageViewHolder(view, cornerRadius);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner_image;
    }
}
