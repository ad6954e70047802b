/*
 * Wraps one Glide DrawableTypeRequest so callers set placeholders, cropping, rounded or circular
 * transforms and a listener through chained calls, then start the load with into. GlideType is the
 * concrete subclass, so each setter casts this to it and subclass methods such as intoImageView
 * stay reachable after chaining. The request is created in the constructor with full disk caching
 * and a cross-fade already set, and every later setter changes that same request.
 */
package com.lanlatro.epark.trinity.image;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanlatro.epark.trinity.image.transform.CircleCropTransformation;
import com.lanlatro.epark.trinity.image.transform.RoundedCornersTransformation;

/**
 * Glide图片请求参数设置
 *
 * @param <GlideType> 请求类型
 * @param <ModelType> 请求模型
 */
public class ImageRequestBuilder<GlideType extends ImageRequestBuilder, ModelType> {
    private Context context;
    private DrawableTypeRequest<ModelType> glideRequest;

    ImageRequestBuilder(Context context, ModelType model) {
        // Only the application context is kept and passed to Glide.with, so the request is tied to
        // the application-level request manager rather than to an activity's lifecycle, and the
        // builder holds no activity.
        this.context = context.getApplicationContext();
        // 初始化glideRequest
        this.glideRequest = Glide.with(this.context).load(model);
        // 设置磁盘缓存，并缓存原图和处理过后的图片
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL).crossFade();
    }

    public Context getContext() {
        return context;
    }

    public DrawableTypeRequest<ModelType> getGlideRequest() {
        return glideRequest;
    }

    /**
     * Returns Glide's own request, so calls after this one leave the builder chain and act on
     * Glide directly.
     */
    public BitmapTypeRequest<ModelType> asBitmap() {
        return getGlideRequest().asBitmap();
    }

    public GifTypeRequest<ModelType> asGif() {
        return getGlideRequest().asGif();
    }

    /**
     * Starts the load into the given view with every option set on the request so far.
     */
    public Target<GlideDrawable> into(ImageView view) {
        return getGlideRequest().into(view);
    }

    /**
     * 设置占位图
     *
     * @param resourceId 占位图ID
     * @return GlideType
     */
    public GlideType placeholder(@DrawableRes int resourceId) {
        // Sets the same drawable for both states; placeholder(x) does what
        // errorPlaceholder(x).loadingPlaceholder(x) does.
        errorPlaceholder(resourceId);
        return loadingPlaceholder(resourceId);
    }

    /**
     * 设置加载占位图
     *
     * @param resourceId 占位图ID
     * @return GlideType
     */
    public GlideType loadingPlaceholder(@DrawableRes int resourceId) {
        getGlideRequest().placeholder(resourceId);
        return (GlideType) this;
    }

    /**
     * 设置失败占位图
     *
     * @param resourceId 占位图ID
     * @return GlideType
     */
    public GlideType errorPlaceholder(@DrawableRes int resourceId) {
        getGlideRequest().error(resourceId);
        return (GlideType) this;
    }

    /**
     * 居中裁剪
     *
     * @return GlideType
     */
    @SuppressWarnings("unchecked")
    public GlideType centerCrop() {
        getGlideRequest().centerCrop();
        return (GlideType) this;
    }

    /**
     * 圆角裁剪
     *
     * @param radius 半径
     * @return GlideType
     */
    public GlideType roundedCorners(int radius) {
        // The radius is in dp; RoundedCornersTransformation converts it to pixels using the screen
        // density.
        getGlideRequest().transform(new BitmapTransformation[]{new RoundedCornersTransformation(getContext(), radius)});
        return (GlideType) this;
    }

    /**
     * 圆形裁剪
     *
     * @return GlideType
     */
    public GlideType circleCrop() {
        getGlideRequest().transform(new BitmapTransformation[]{new CircleCropTransformation(getContext())});
        return (GlideType) this;
    }

    /**
     * 加载图片的监听
     *
     * @param listener 监听
     * @return GlideType
     */
    public GlideType listener(RequestListener<ModelType, GlideDrawable> listener) {
        getGlideRequest().listener(listener);
        return (GlideType) this;
    }


}
