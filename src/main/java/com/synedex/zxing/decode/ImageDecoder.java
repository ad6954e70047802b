/*
 * Decodes a barcode or QR code from an image file and hands its text, or null, to the callback on
 * the calling thread. A first pass reads only the file's bounds to pick a sample size that keeps
 * the long side near MAX_SIDE. The shrunk bitmap's pixels are then copied out and searched by
 * MultiFormatReader with TRY_HARDER.
 */
package com.synedex.zxing.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a code from an image file (a picture chosen from the album).
 */
public class ImageDecoder {
	/** 长边最大像素，大图先缩小 */
	private static final int MAX_SIDE = 1024;

	public interface ResultCallback {
		/**
		 * @param result the text of the code, null when the image holds none
		 */
		void onAlbumResult(String result);
	}

	public static void decode(String path, ResultCallback callback) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Integer division gives the step. A 4000x3000 photo gives 4000 / 1024 = 3, while anything
		// under 2048 px on its long side gives 1 and is decoded at full size; Math.max keeps the
		// value at least 1 when the bounds pass reports nothing usable.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);

		String text = null;
		// A file that cannot be decoded leaves text null, so the callback still runs once, with
		// null.
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			// The bitmap can be recycled here because its pixels were already copied into the
			// array.
			bitmap.recycle();
			Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			try {
				text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
						new RGBLuminanceSource(width, height, pixels))), hints).getText();
			} catch (NotFoundException e) {
				// 图片中没有二维码
			}
		}
		callback.onAlbumResult(text);
	}
}
