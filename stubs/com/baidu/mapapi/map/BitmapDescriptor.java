/*
 * Stands in for Baidu's map SDK (BitmapDescriptor), which no registry serves: it holds the bitmap
 * it was made from, without copying or recycling it.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
