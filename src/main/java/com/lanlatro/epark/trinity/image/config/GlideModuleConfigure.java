/*
 * Glide module that registers no extra components and only changes the decode format, so bitmaps
 * are decoded as 32-bit ARGB_8888, which keeps alpha and full colour at twice the memory of 16-bit
 * RGB_565.
 */
package com.lanlatro.epark.trinity.image.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide配置
 */
public class GlideModuleConfigure implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
}
