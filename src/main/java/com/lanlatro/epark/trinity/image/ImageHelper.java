/*
 * Static entry points that start a Glide image request and return a chainable builder, plus global
 * pause, resume and cache-clearing calls. The load overloads build a ContextRequestBuilder that
 * ends with into(ImageView). The into overloads build an ImageViewRequestBuilder that already
 * holds its target and ends with intoImageView().
 */
package com.lanlatro.epark.trinity.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide图片帮助类
 */
public class ImageHelper {


    public static <T> ContextRequestBuilder<T> load(Context context, T model) {
        return new ContextRequestBuilder<T>(context, model);
    }

    /**
     * For Integer and String arguments Java picks these more specific overloads over the generic
     * one, but they build the same kind of builder.
     */
    public static ContextRequestBuilder<Integer> load(Context context, Integer resourceId) {
        return new ContextRequestBuilder<Integer>(context, resourceId);
    }

    public static ContextRequestBuilder<String> load(Context context, String url) {
        return new ContextRequestBuilder<String>(context, url);
    }

    public static <T> ImageViewRequestBuilder<T> into(ImageView view, T model) {
        return new ImageViewRequestBuilder<T>(view, model);
    }

    public static ImageViewRequestBuilder<String> into(ImageView view, String url) {
        return new ImageViewRequestBuilder<String>(view, url);
    }

    public static ImageViewRequestBuilder<Integer> into(ImageView view, Integer id) {
        return new ImageViewRequestBuilder<Integer>(view, id);
    }

    public static ImageViewRequestBuilder<File> into(ImageView view, File file) {
        return new ImageViewRequestBuilder<>(view, file);
    }

    /**
     * Glide暂停请求图片
     */
    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    /**
     * Glide恢复请求图片
     */
    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Glide清除所有缓存，磁盘缓存在子线程中清除
     */
    public static void clearCache(final Context context) {
        Glide.get(context).clearMemory();
        // Glide requires the disk cache to be cleared off the main thread and clearMemory to run
        // on it, so only the disk step moves to a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
