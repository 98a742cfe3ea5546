/*
 * Loads images into ImageViews with Glide, each method applying its own placeholder and error
 * drawable. Every request is started with the application instance, so loads follow the
 * application lifecycle rather than that of an Activity or Fragment. The methods differ only in
 * the drawables used, the disk cache setting and whether the source is a path or a resource id.
 */
package com.dorromex.qxun.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorromex.qxun.MyApplication;
import com.dorromex.qxun.R;

/**
 * 封装 glide 加载方式 防止每次直接调用。代码冗余
 */
public class XImage {

    /**
     * 加载图片。可以是 网络、本地
     * @param imageView
     * @param imgPath
     */
    public static void loadImage(ImageView imageView, String imgPath) {
        // 选项、一些参数设置 use RequestOption;
        RequestOptions options = new RequestOptions();
        // placeholder
        options.placeholder(R.drawable.image_default).error(R.drawable.image_default);
        // A path may be a network URL or a local file, and the same drawable shows while loading
        // and on failure.
        Glide.with(MyApplication.getInstance())
                .load(imgPath)
                .apply(options)
                .into(imageView);
    }
    /**
     * Same as loadImage except that the placeholder and error image come from the default_cover
     * mipmap.
     */
    public static void loadCircleHeadImage(ImageView imageView, String imgPath) {
        // 选项、一些参数设置 use RequestOption;
        RequestOptions options = new RequestOptions();
        // placeholder
        options.placeholder(R.mipmap.default_cover).error(R.mipmap.default_cover);
        Glide.with(MyApplication.getInstance())
                .load(imgPath)
                .apply(options)
                .into(imageView);
    }

    /**
     * Disk caching is turned off, so an image changed at the same path is fetched again rather
     * than served from the disk cache.
     */
    public static void headImage(ImageView imageView, String imgPath) {
        // 选项、一些参数设置 use RequestOption;
        RequestOptions options = new RequestOptions();
        // placeholder
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_default);
        Glide.with(MyApplication.getInstance())
                .load(imgPath)
                .apply(options)
                .into(imageView);
    }


    /**
     * 加载本地图片
     * @param imageView
     * @param resId
     */
    public static void loadLoacalImage(ImageView imageView,int resId) {
        // 选项、一些参数设置 use RequestOption;
        RequestOptions options = new RequestOptions();
        // placeholder
        options.placeholder(R.drawable.image_default).error(R.drawable.image_default);
        // Passing an int resource id makes Glide load a drawable from the app's resources instead
        // of a path.
        Glide.with(MyApplication.getInstance())
                .load(resId)
                .apply(options)
                .into(imageView);
    }
}
