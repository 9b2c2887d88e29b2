/*
 * Thin wrappers that load a URL or a resource into an ImageView with Glide, optionally with one
 * image shown both while loading and on failure.
 */
package cn.dalberex.feparks.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        // Glide.with(imageView) ties the request to the lifecycle of the view's host, so the load
        // is cleared when that host is destroyed.
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void load(ImageView imageView, int resId) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    /**
     * @param placeholder 加载中及加载失败时显示的图片
     */
    public static void load(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }
}
