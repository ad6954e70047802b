/*
 * Loads banner images for the youth Banner widget through Universal Image Loader. The view is
 * first set to CENTER so the loading placeholder keeps its natural size. The image is then
 * requested with memory and disk caching, and a listener switches the view to FIT_XY once loading
 * completes, fails or is cancelled, so the final picture or failure drawable fills the banner
 * slot.
 */
package com.lanlatro.epark.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.pub.shangrao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, final ImageView imageView) {
        // CENTER while loading keeps the loading drawable unscaled and centred instead of
        // stretched across the banner.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // NONE_SAFE leaves images unscaled unless they exceed size limits; caching in memory and
        // on disk avoids downloading again as the banner cycles through its pages.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .showImageOnLoading(R.drawable.public_loading_yj_refresh)
                .showImageForEmptyUri(R.drawable.public_loading_yj_refresh)
                .showImageOnFail(R.drawable.pub_ic_carlifeservice_nopicture_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        // Runs on every displayImage call; the shared ImageLoader must be initialised before the
        // displayImage below.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(context));
        // The path is cast to String, so the banner must be given String image paths; any other
        // object type throws ClassCastException.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage((String) path, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // The switch to FIT_XY runs in all three end states, so the view never stays in
                // the CENTER mode used for the placeholder.
                setImageScale(imageView);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                setImageScale(imageView);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                setImageScale(imageView);
            }
        });
    }

    /**
     * Guards against a null view before changing the scale type.
     */
    private void setImageScale(ImageView imageView) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

}
