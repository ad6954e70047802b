/*
 * Stand-in for the youth Banner library's image loader (com.youth.banner), which no registry here
 * serves: the app subclasses it to put each banner item into the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
