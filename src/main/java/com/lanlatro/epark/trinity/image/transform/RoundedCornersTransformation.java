/*
 * Glide bitmap transformation that center-crops the input to the requested output size, then
 * redraws it with rounded corners into a bitmap of the same size, taken from Glide's pool or newly
 * created. The radius is fixed at construction and is part of the cache id, so each radius gets
 * its own cached result.
 */
package com.lanlatro.epark.trinity.image.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide自定义圆角矩形变换
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Corner radius in pixels, converted from the dp value passed to the constructor.
     */
    private float radius;

    public RoundedCornersTransformation(Context context, int radius) {
        super(context);
        // Uses the system display metrics, not the passed context; for example a radius of 8 at
        // density 3.0 becomes 24 pixels.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap recycled = pool.get(outWidth, outHeight, toTransform.getConfig() != null
                ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Bitmap source = TransformationUtils.centerCrop(recycled, toTransform, outWidth, outHeight);
        // 复用的图未被使用时放回缓存池，放不回则回收
        if (recycled != null && recycled != source && !pool.put(recycled)) {
            recycled.recycle();
        }
        // 创建一个新的图
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // 到转圆角矩形处理的过程
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // 设置画笔对图像抗锯齿
        paint.setAntiAlias(true);
        // 以原图的矩形为模板，在自定义的圆角矩形上填充图像
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader paints source pixels inside a rounded rectangle covering the whole bitmap, so
        // only the areas outside the corner arcs stay unpainted.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // 放回缓存池，放不回则回收
        if (source != toTransform && !pool.put(source)) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // Example: a radius of 24.0 pixels gives the class name followed by 24, keeping results
        // for different radii apart in the cache.
        return getClass().getName() + Math.round(radius);
    }
}
