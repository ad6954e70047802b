/*
 * Hands a url and listener to the shared Universal Image Loader instance, which must have been
 * configured with init before this is called.
 */
package com.lanlatro.epark.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载。
 */
public class ImageLoaderUtils {

    public static void loadImage(Context context, String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, listener);
    }
}
