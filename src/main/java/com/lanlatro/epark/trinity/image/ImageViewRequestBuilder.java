/*
 * Request builder created from the target ImageView itself: it takes Glide's context from that
 * view and keeps the view, so a chain can end with intoImageView() without passing the view again.
 */
package com.lanlatro.epark.trinity.image;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

/**
 * Glide图片请求参数设置，加载的目标是ImageView
 *
 * @param <ModelType> 请求模型
 */
public class ImageViewRequestBuilder<ModelType> extends ImageRequestBuilder<ImageViewRequestBuilder<ModelType>, ModelType> {
    /**
     * ImageView
     */
    private ImageView view;

    /**
     * 初始化参数
     *
     * @param view  ImageView
     * @param model 模型
     */
    ImageViewRequestBuilder(ImageView view, ModelType model) {
        super(view.getContext().getApplicationContext(), model);
        this.view = view;
    }

    public Target<GlideDrawable> intoImageView() {
        return super.into(view);
    }
}
