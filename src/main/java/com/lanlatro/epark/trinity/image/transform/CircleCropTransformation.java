/*
 * Glide bitmap transformation that center-crops the input to the requested output size, then cuts
 * the largest centred circle out of it into a square bitmap, taken from Glide's pool when one is
 * available. Intermediate bitmaps go back to the pool or are recycled. The input bitmap itself is
 * never put back or recycled here.
 */
package com.lanlatro.epark.trinity.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide自定义矩形转圆形变换
 */
public class CircleCropTransformation extends BitmapTransformation {
    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // This is the target for centerCrop and may be null, in which case centerCrop allocates
        // its own bitmap, or returns the input unchanged if it already has the output size.
        Bitmap recycled = pool.get(outWidth, outHeight, toTransform.getConfig() != null
                ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Bitmap source = TransformationUtils.centerCrop(recycled, toTransform, outWidth, outHeight);
        // 复用的图未被使用时放回缓存池，放不回则回收
        if (recycled != null && recycled != source && !pool.put(recycled)) {
            recycled.recycle();
        }
        // 计算需要的原图矩形位置
        int cropSize = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - cropSize) / 2;
        int y = (source.getHeight() - cropSize) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, cropSize, cropSize);
        // 创建一个新的图
        Bitmap result = pool.get(cropSize, cropSize, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropSize, cropSize, Bitmap.Config.ARGB_8888);
        }
        // 到转圆形处理的过程
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // 设置画笔对图像抗锯齿
        paint.setAntiAlias(true);
        // 以原图的矩形为模板，在自定义的圆上填充图像
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = cropSize / 2f;
        canvas.drawCircle(r, r, r, paint);
        // 放回缓存池，放不回则回收
        if (source != toTransform && !pool.put(source)) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The id is Glide's cache key for the transformed result; this transformation has no
        // parameters, so the class name alone is enough.
        return getClass().getName();
    }
}
