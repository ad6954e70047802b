/*
 * Static helpers that decode image files at reduced size and apply per-pixel effects (vignette,
 * sepia, glow). The effects copy the pixels into an int array and write them into a new bitmap.
 * Other helpers adjust colour through a ColorMatrix, composite bitmaps on a Canvas (overlay,
 * rounded corners, a frame assembled from asset tiles) and write bitmaps to JPEG or PNG files. The
 * class holds no state, and apart from applyFrame calling loadFramePart each method stands alone.
 * The effect and composite methods read the source and return a new bitmap, so the caller still
 * owns the input. The save methods print the stack trace on an IOException and report failure with
 * null or false instead of throwing.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.os.Environment;

import com.lanlatro.epark.EparkApplication;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 图像类相关工具方法
 */
public class BitmapUtils {
	/**
	 * 解码生成bitmap缩略图
	 * @param file 位图文件名称
	 * @param smallWidth 输出的宽
	 * @param smallHeight 输出的高
	 * @return 返回缩略图
	 */
	public static Bitmap decodeThumbnail(String file, int smallWidth, int smallHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the image size into outWidth/outHeight without allocating
		// pixels. The flag is cleared again so the second decode returns a real bitmap.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opts);
		opts.inJustDecodeBounds = false;

		// Integer division, then the smaller of the two shrink factors, so neither side drops
		// below the target before cropping. For example, a 4000x3000 file for 200x200 gives 20 and
		// 15, so inSampleSize is 15. A file smaller than the target in either dimension gives 0
		// and falls back to 1.
		int ratiowidth = opts.outWidth / smallWidth;
		int ratioheight = opts.outHeight / smallHeight;
		int ratio = ratiowidth < ratioheight ? ratiowidth : ratioheight;
		opts.inSampleSize = ratio > 0 ? ratio : 1;

		Bitmap bmp = BitmapFactory.decodeFile(file, opts);
		// extractThumbnail scales and center-crops to exactly smallWidth x smallHeight.
		// OPTIONS_RECYCLE_INPUT lets it recycle the intermediate decoded bitmap, which is why the
		// variable is overwritten here.
		bmp = ThumbnailUtils.extractThumbnail(bmp, smallWidth, smallHeight,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bmp;
	}

	/**
	 * 给位图添加暗角
	 */
	public static Bitmap applyVignette(Bitmap src) {
		// Each output pixel is the source pixel after a per-channel tone curve, then darkened by a
		// factor that falls off with distance from the center. Alpha is discarded because the
		// result is RGB_565.
		int w = src.getWidth();
		int h = src.getHeight();

		int[] pix = new int[w * h];
		src.getPixels(pix, 0, w, 0, 0, w, h);

		// 短边与长边之比,15位定点数
		int ratio;
		if (w > h) {
			// Example: 400x200 gives 32768*200/400 = 16384, that is 0.5. It later shrinks the
			// offset along the longer axis so the falloff follows the image's proportions.
			ratio = 32768 * h / w;
		} else {
			ratio = 32768 * w / h;
		}

		int index = 0;
		int cx = w >> 1; // 右移1位,相当于除2,下同
		int cy = h >> 1;
		// For 400x200, cx=200 and cy=100, so max=50000, min is 9999 and diff is 40001. Because dx
		// is halved there, a corner only reaches distSq=100*100+100*100=20000.
		int max = cx * cx + cy * cy; // 半对角线长度的平方
		int min = (int) (max * 0.19999999f); // 此范围内不加暗角
		int diff = max - min;

		int ri, gi, bi;
		int dx, dy, distSq, v;
		int r;
		int g;
		int b;
		int c;

		// 画暗角
		for (int y = 0; y < h; ++y) {
			for (int x = 0; x < w; ++x, ++index) {
				c = pix[index];
				r = Color.red(c);
				g = Color.green(c);
				b = Color.blue(c);

				int kr, kg;
				// Red follows an S-curve. Below 128 it is cubed and scaled: r=64 gives
				// 64*64*64/16384 = 16. The upper half mirrors this: r=192 uses kr=64 and gives
				// 255-16 = 239. Shadows get darker and highlights brighter.
				kr = r < 128 ? r : 256 - r;
				ri = kr * (kr * kr) / 64 / 256;
				if (r >= 128) {
					ri = 255 - ri;
				}

				// Green uses a gentler square curve: g=64 gives 4096/128 = 32, and g=192 gives
				// 255-32 = 223.
				kg = g < 128 ? g : 256 - g;
				gi = kg * kg / 128;
				if (g >= 128) {
					gi = 255 - gi;
				}

				// Blue is compressed into 37..164, with 0 mapping to 37 and 255 to 164. This lifts
				// blacks and dulls highlights.
				bi = b / 2 + 37;

				dx = cx - x;
				dy = cy - y;
				// Only the offset along the longer side is scaled. For a square image ratio is
				// 32768, so the shift leaves dy unchanged.
				if (w > h)
				{
					dx = dx * ratio >> 15;
				}
				else
				{
					dy = dy * ratio >> 15;
				}
				distSq = dx * dx + dy * dy;
				// Pixels inside the inner area keep only the tone curve. Outside it, v runs from
				// about 256 at the inner edge toward 0 and is squared to at most 65536; the >>16
				// turns that into a 0..1 multiplier. In the 400x200 corner, v = (30000<<8)/40001 =
				// 191, so the channels are scaled by 36481/65536, about 0.56.
				if (distSq > min) {
					v = ((max - distSq) << 8) / diff;
					v = v * v;

					ri = ri * v;
					ri = ri >> 16;

					gi = gi * v;
					gi = gi >> 16;

					bi = bi * v;
					bi = bi >> 16;

					ri = ri > 255 ? 255 : (ri < 0 ? 0 : ri);
					gi = gi > 255 ? 255 : (gi < 0 ? 0 : gi);
					bi = bi > 255 ? 255 : (bi < 0 ? 0 : bi);
				}
				pix[index] = Color.rgb(ri, gi, bi);

			}
		}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		bmp.setPixels(pix, 0, w, 0, 0, w, h);
		return bmp;
	}

	/**
	 * 给位图添加复古色彩
	 */
	public static Bitmap applySepia(Bitmap bmpOriginal) {
		//位图的宽度和高度
		int width, height;
		//位图源像素值
		int pixColor, pR, pG, pB;
		//位图
		Bitmap bmpSepia;
		//位图像素值数组
		int pix[];
		//获得宽度
		width = bmpOriginal.getWidth();
		//获得高度
		height = bmpOriginal.getHeight();
		//创建位图
		bmpSepia = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		//创建位图像素值数组
		pix = new int[width * height];
		//读取位图像素值到数组
		bmpOriginal.getPixels(pix, 0, width, 0, 0, width, height);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Each sepia channel is a weighted sum of all three inputs. The red and green
				// weights sum above 1, so bright pixels overflow: white gives 344, 306 and 238
				// before clamping. All weights are positive, so only the upper bound needs a
				// clamp.
				pixColor = pix[width * y + x];
				pR = Color.red(pixColor);
				pG = Color.green(pixColor);
				pB = Color.blue(pixColor);
				int dstR = (int) (0.393 * pR + 0.769 * pG + 0.189 * pB);
				int dstG = (int) (0.349 * pR + 0.686 * pG + 0.168 * pB);
				int dstB = (int) (0.272 * pR + 0.534 * pG + 0.131 * pB);
				// 替换像素值
				if (dstR > 255) {
					dstR = 255;
				}
				if (dstG > 255) {
					dstG = 255;
				}
				if (dstB > 255) {
					dstB = 255;
				}
				// Alpha is forced to 255, and the RGB_565 output stores no alpha anyway.
				pix[width * y + x] = Color.argb(255, dstR, dstG, dstB);
			}
		}
		//重新写入颜色值
		bmpSepia.setPixels(pix, 0, width, 0, 0, width, height);
		return bmpSepia;
	}

	/**
	 * 以(brightness, brightnessThreshold)为中心、两者较小值为半径添加光晕
	 */
	public static Bitmap applyGlow(Bitmap bmpOriginal, int brightness, int brightnessThreshold) {
		int width = bmpOriginal.getWidth();
		int height = bmpOriginal.getHeight();
		Bitmap bmpResult = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		int distance;
		double brightnessScale;
		// The radius is the smaller of the two center coordinates; for example, center (100, 80)
		// gives radius 80. A radius of 0 matches no pixel.
		int radius = Math.min(brightness, brightnessThreshold);
		int[] inPixels;
		int index;
		int r, g, b, r1;

		inPixels = new int[width * height];
		bmpOriginal.getPixels(inPixels, 0, width, 0, 0, width, height);

		// The loop skips the outermost rows and columns, so those pixels are written back
		// unchanged from the source copy.
		for (int y = 1; y < height - 1; y++) {
			for (int x = 1; x < width - 1; x++) {
				index = y * width + x;
				r = (inPixels[index] >> 16) & 0xff;
				g = (inPixels[index] >> 8) & 0xff;
				b = (inPixels[index]) & 0xff;
				// distance is the squared distance to the center, with the x offset taken from
				// brightness and the y offset from brightnessThreshold. It is truncated to int
				// before both the comparison and the square root.
				distance = (int) (Math.pow(brightnessThreshold - y, 2.0) + Math.pow(brightness - x, 2.0));

				if (distance < radius * radius) {
					brightnessScale = 1.0 - Math.sqrt(distance) / radius;

					// The added brightness falls linearly from 150 at the center to 0 at the
					// radius. With radius 80, a pixel 40 away gets 0.5*150 = 75 on each channel,
					// and the result is then clamped to 255.
					r1 = (int) (brightnessScale * 150);
					r += r1;
					g += r1;
					b += r1;
				}

				inPixels[index] = Color.argb(255, Math.min(255, Math.max(0, r)),
						Math.min(255, Math.max(0, g)), Math.min(255, Math.max(0, b)));
			}
		}
		bmpResult.setPixels(inPixels, 0, width, 0, 0, width, height);
		return bmpResult;
	}

	/**
	 *
	 * 调整彩色图象饱和度，亮度和色彩
	 * @param bitmap    原图
	 * @param saturation 饱和度
	 * @param lum        亮度
	 * @param hue        色相
	 * @return bitmap
	 */
	public static Bitmap adjustColor(Bitmap bitmap, int saturation, int lum, int hue)
	{
		//获取原图大小
		int w = bitmap.getWidth();
		// 127 is the neutral value of all three inputs: saturation and lum become a factor of 1
		// and hue an angle of 0. For example, hue 0 gives -180 degrees, hue 254 gives 180, and
		// saturation 0 gives grayscale. The ARGB_8888 result keeps the source alpha.
		int h = bitmap.getHeight();
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		Paint paint = new Paint();
		paint.setAntiAlias(true);

		ColorMatrix currentMatrix = new ColorMatrix();
		float angleMidHue = (hue - 127) * 1.0f / 127 * 180;// -180~180之间
		float scaleMidSat = saturation * 1.0f / 127;
		float scaleMidLum = lum * 1.0f / 127;
		ColorMatrix tempMatrix1 = new ColorMatrix();
		tempMatrix1.reset();
		tempMatrix1.setScale(scaleMidLum, scaleMidLum, scaleMidLum, 1);
		ColorMatrix tempMatrix2 = new ColorMatrix();
		tempMatrix2.reset();
		tempMatrix2.setSaturation(scaleMidSat);
		ColorMatrix tempMatrix3 = new ColorMatrix();
		tempMatrix3.reset();
		tempMatrix3.setRotate(0, angleMidHue);
		tempMatrix3.setRotate(1, angleMidHue);
		tempMatrix3.setRotate(2, angleMidHue);
		currentMatrix.reset();
		// postConcat applies the matrices in this order: brightness scale first, then saturation,
		// then hue rotation. The alpha scale of 1 leaves transparency unchanged.
		currentMatrix.postConcat(tempMatrix1);
		currentMatrix.postConcat(tempMatrix2);
		currentMatrix.postConcat(tempMatrix3);

		// The filter acts while drawing, so the source bitmap is only read.
		paint.setColorFilter(new ColorMatrixColorFilter(currentMatrix));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return result;
	}

	/**
	 * Draws src, then the frame stretched to src's size on top, into a new ARGB_8888 bitmap;
	 * transparent areas of the frame let src show through. The output size always equals src.
	 */
	public static Bitmap overlayBitmap(Bitmap src, Bitmap frame) {
		Bitmap bm = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		Paint paint = new Paint();
		canvas.drawBitmap(src, 0, 0, paint);
		Bitmap frameScaled = Bitmap.createScaledBitmap(frame,
				src.getWidth(), src.getHeight(), true);
		canvas.drawBitmap(frameScaled, 0, 0, paint);

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bm;
	}

	/**
	 * Bitmap扩缩<br/>
	 * 注意：图片加载进入内存，可能导致OOM
	 * @param path 文件路径
	 * @param newWidth 新的宽度
	 * @param newHeight 新的高度
	 * @return 返回位图
	 */
	public static Bitmap decodeScaled(String path, int newWidth, int newHeight) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int srcWidth = opts.outWidth;
			int newWidth2 = srcWidth;
			int srcHeight = opts.outHeight;
			int newHeight2 = srcHeight;
			double ratio = 0.0;
			// If the file is smaller than the target in either dimension, ratio stays 0 and the
			// decode is full size. Otherwise width sets the ratio for wider images, and height for
			// square or taller ones. A 4000x3000 file for 800x600 gives ratio 5.0 and newHeight2 =
			// 600.
			if (srcWidth < newWidth || srcHeight < newHeight) {
				ratio = 0.0;
				newWidth2 = srcWidth;
				newHeight2 = srcHeight;
			}
			else if (srcWidth > srcHeight) {
				ratio = (double) srcWidth / newWidth;
                newWidth2 = newWidth;
				newHeight2 = (int)(srcHeight / ratio);
			}
			else {
				ratio = (double) srcHeight / newHeight;
                newHeight2 = newHeight;
				newWidth2 = (int)(srcWidth / ratio);
			}
			opts = new BitmapFactory.Options();
			// Truncating and adding 1 turns 5.0 into 6, 5.3 also into 6, and 0 into 1.
			opts.inSampleSize = (int)ratio + 1;
			opts.inJustDecodeBounds = false;
			opts.outHeight = newHeight2;
			opts.outWidth = newWidth2;
			// 返回缩放后的图片
			return BitmapFactory.decodeFile(path, opts);
		}
		catch (Exception e) {
			// Any exception ends in a null return, as does a file BitmapFactory cannot decode.
			ThrowableExtension.printStackTrace(e);
			return null;
		}
	}

	public static File saveJpegToCamera(Bitmap bm, String fileName) {
		// The file goes under yitingche/Camera in external storage at 50% JPEG quality. The
		// directory is not created here; if it is missing, createNewFile throws and null is
		// returned. An existing file with that name is overwritten.
		String filePath = Environment.getExternalStorageDirectory() + "/yitingche/Camera/"
				+ fileName + ".jpg";
		File f = new File(filePath);
		try {
			if (!f.exists()) {
				f.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(filePath);
			bm.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.close();

		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
			f = null;
		}

		return f;
	}

	/**
	 * Same as the two-argument version, except the caller chooses the JPEG quality from 0 to 100.
	 */
	public static File saveJpegToCamera(Bitmap bm, String fileName, int quality) {
		String filePath = Environment.getExternalStorageDirectory() + "/yitingche/Camera/"
				+ fileName + ".jpg";
		File f = new File(filePath);
		try {
			if (!f.exists()) {
				f.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(filePath);
			bm.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			fos.close();

		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
			f = null;
		}

		return f;
	}

	/**
	 * 保存Bitmap到本地
	 */
	public static File saveJpegWithUniqueName(Bitmap bm, String directory) {
		// directory is prepended as is, so it must end with a separator; a random UUID names the
		// file.
		String filePath = directory + UUID.randomUUID().toString() + ".jpg";
		File f = new File(filePath);
		try {
			if (!f.exists()) {
				f.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(filePath);
			bm.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.close();
		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
			f = null;
		}
		return f;
	}

	/**
	 * 图像的边角变为圆角
	 * @param bitmap 要处理的图像数据
	 * @param pixels  圆角半径
	 * @return 圆角图像
	 */
	public static Bitmap roundCorners(Bitmap bitmap, int pixels) {
		// 构造和原bitmap一样的bitmap
		Bitmap can = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// 把原bitmap画到自建的bitmap上,画布设置成透明
		Canvas canvas = new Canvas(can);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectf = new RectF(rect);
		// pixels is used as the corner radius in both x and y; 0 gives square corners.
		float roundpx = pixels;
		paint.setAntiAlias(true);
		// Draw order matters. The canvas is cleared to transparent, then an opaque rounded
		// rectangle is drawn as a mask. SRC_IN then keeps bitmap pixels only where that mask has
		// alpha, so the cut-off corners stay transparent. Only the alpha of the paint colour
		// affects the result.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectf, roundpx, roundpx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return can;
	}
	/**
	 * 按100%质量将图像数据保存为JPEG
	 * @param bmp 图像数据
	 * @return 是否已写入
	 */
	public static boolean saveToKaiXinDownload(Bitmap bmp) {
		// Returns true only when external storage is mounted, the random file name is free and no
		// IOException occurs. It returns false otherwise, including when storage is not mounted.
		boolean flag = false;
		String filename = UUID.randomUUID().toString() + ".jpg";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File kaixinFile = new File("/sdcard/KaiXin/Download/");
			if (!kaixinFile.exists()) {
				kaixinFile.mkdirs();
			}
			String filePath = "/sdcard/KaiXin/Download/" + filename;
			File file = new File(filePath);
			if (!file.exists()) {
				FileOutputStream fileOutputStream = null;
				try {
					file.createNewFile();
					fileOutputStream = new FileOutputStream(filePath);
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
					flag = true;
				} catch (IOException e) {
					ThrowableExtension.printStackTrace(e);
				}finally{
					if (fileOutputStream != null) {
						try {
							fileOutputStream.flush();
							fileOutputStream.close();
						} catch (IOException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}
				}
			}
		}

		return flag;
	}
	/**
	 * 按100%质量将图像数据保存为JPEG
	 * @param bmp 图像数据
	 * @return 保存的文件路径,失败时为null
	 */
	public static String saveToXiayizhanLoads(Bitmap bmp) {
		// Same flow as saveToKaiXinDownload, but writes to xiayizhan/loads. It returns the path,
		// or null when storage is not mounted, the name exists or an IOException occurs.
		String pth = null;
		String filename = UUID.randomUUID().toString() + ".jpg";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File xiayizhanFile = new File("/sdcard/xiayizhan/loads/");
			if (!xiayizhanFile.exists()) {
				xiayizhanFile.mkdirs();
			}
			String filePath = "/sdcard/xiayizhan/loads/" + filename;
			File file = new File(filePath);
			if (!file.exists()) {
				FileOutputStream fileOutputStream = null;
				try {
					file.createNewFile();
					fileOutputStream = new FileOutputStream(filePath);
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
					pth = filePath;
				} catch (IOException e) {
					ThrowableExtension.printStackTrace(e);
				}finally{
					if (fileOutputStream != null) {
						try {
							fileOutputStream.close();
						} catch (IOException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}
				}
			}
		}

		return pth;
	}
	/**
	 * 按50%质量将图像数据保存为JPEG到外部缓存目录
	 * @param bmp 图像数据
	 * @return 保存的文件路径,失败时为null
	 */
	public static String saveToCacheDir(Bitmap bmp) {
		File kaixinFile = null;
		String pth = null;
		// getExternalCacheDir returns null when that storage is unavailable; then nothing is
		// written and null is returned. Files go into an img subdirectory of the app's external
		// cache.
		if (EparkApplication.getInstance().getExternalCacheDir() != null) {
			kaixinFile = new File(EparkApplication.getInstance().getExternalCacheDir(), "img");
			if (!kaixinFile.exists()) {
				kaixinFile.mkdirs();
			}
			String filename = UUID.randomUUID().toString() + ".jpg";
			String filePath = kaixinFile.getAbsolutePath() + File.separator + filename;

			File file = new File(filePath);
			if (!file.exists()) {
				FileOutputStream fileOutputStream = null;
				try {
					file.createNewFile();
					fileOutputStream = new FileOutputStream(filePath);
					bmp.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
					pth = filePath;
				} catch (IOException e) {
					ThrowableExtension.printStackTrace(e);
				}finally{
					if (fileOutputStream != null) {
						try {
							fileOutputStream.close();
						} catch (IOException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}
				}
			}
		}
		return pth;
	}
	/**
	 * 按100%质量将图像数据保存为PNG
	 * @param bmp 图像数据
	 * @return 保存的文件路径,失败时为null
	 */
	public static String saveToImagesAsPng(Bitmap bmp) {
		String pth = null;
		String filename = UUID.randomUUID().toString() + ".png";
		// PNG is lossless, so the quality argument 100 has no effect on the output.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File xiayizhanFile = new File("/sdcard/xiayizhan/Images/");
			if (!xiayizhanFile.exists()) {
				xiayizhanFile.mkdirs();
			}
			String filePath = "/sdcard/xiayizhan/Images/" + filename;
			File file = new File(filePath);
			if (!file.exists()) {
				FileOutputStream fileOutputStream = null;
				try {
					file.createNewFile();
					fileOutputStream = new FileOutputStream(filePath);
					bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
					pth = filePath;
				} catch (IOException e) {
					ThrowableExtension.printStackTrace(e);
				}finally{
					if (fileOutputStream != null) {
						try {
							fileOutputStream.flush();
							fileOutputStream.close();
						} catch (IOException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}
				}
			}
		}

		return pth;
	}

	/**
	 * 给图像贴框
	 * @param context 上下文
	 * @param src 数据
	 * @param name 框名称
	 * @return 贴框后的图像
	 */
	public static Bitmap applyFrame(Context context, Bitmap src, String name) {
		// Loads the eight frame pieces. If the source is large enough, the frame is drawn over it
		// at its own size; otherwise a fixed-size frame is built and the source is scaled into its
		// interior.
		int w = src.getWidth();
		int h = src.getHeight();

		Bitmap leftup = loadFramePart(context, name, 0);
		Bitmap leftdown = loadFramePart(context, name, 2);
		Bitmap rightdown = loadFramePart(context, name, 4);
		Bitmap rightup = loadFramePart(context, name, 6);

		Bitmap up = loadFramePart(context, name, 7);
		Bitmap down = loadFramePart(context, name, 3);
		Bitmap left = loadFramePart(context, name, 1);
		Bitmap right = loadFramePart(context, name, 5);

		// 原图大于此尺寸时直接在原图上贴框
		int minWidth;
		int minHeight;
		if ("frame7".equals(name)) {
			minWidth = leftup.getWidth() + rightup.getWidth() + up.getWidth() * 5;
			minHeight = leftup.getHeight() + leftdown.getHeight() + left.getHeight() * 5;
		} else if ("frame10".equals(name)) {
			minWidth = leftup.getWidth() + rightup.getWidth() + up.getWidth() * 5;
			minHeight = leftup.getHeight() + leftdown.getHeight() + left.getHeight() * 10;
		} else {
			minWidth = leftup.getWidth() + rightup.getWidth() + up.getWidth();
			minHeight = leftup.getHeight() + leftdown.getHeight() + left.getHeight();
		}

		Bitmap result;
		Canvas canvas;
		// Both dimensions must strictly exceed the minimum. If even one is smaller, the output
		// takes the frame's fixed size and the source aspect ratio is not kept.
		if (w > minWidth && h > minHeight) {
			result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(result);
			Paint paint = new Paint();

			canvas.drawBitmap(src, 0, 0, paint);
			int w1 = w - leftup.getWidth() - rightup.getWidth();
			// ceil makes the tiles cover the whole edge. For example, w1 = 430 with 60 px tiles
			// gives 8 tiles, and the last one runs 50 px past the span, under the corner piece.
			int a1 = (int) Math.ceil(w1 * 1.0f / up.getWidth());
			for (int i = 0; i < a1; i++) {
				canvas.drawBitmap(up, leftup.getWidth() + up.getWidth() * i, 0, paint);
			}
			int w2 = w - leftdown.getWidth() - rightdown.getWidth();
			int a2 = (int) Math.ceil(w2 * 1.0f / down.getWidth());
			for (int i = 0; i < a2; i++) {
				canvas.drawBitmap(down, leftdown.getWidth() + down.getWidth() * i,
						h - down.getHeight(), paint);
			}

			int h1 = h - leftup.getHeight() - leftdown.getHeight();
			int b1 = (int) Math.ceil(h1 * 1.0f / left.getHeight());
			for (int i = 0; i < b1; i++) {
				canvas.drawBitmap(left, 0, leftup.getHeight() + left.getHeight() * i, paint);
			}
			int h2 = h - rightup.getHeight() - rightdown.getHeight();
			int b2 = (int) Math.ceil(h2 * 1.0f / right.getHeight());
			for (int i = 0; i < b2; i++) {
				canvas.drawBitmap(right, w - right.getWidth(),
						rightup.getHeight() + right.getHeight() * i, paint);
			}

			// Corners are drawn after the edge tiles so they hide any tile overrun at the ends.
			canvas.drawBitmap(leftup, 0, 0, paint);
			canvas.drawBitmap(leftdown, 0, h - leftdown.getHeight(), paint);
			canvas.drawBitmap(rightdown, w - rightdown.getWidth(), h - rightdown.getHeight(),
					paint);
			canvas.drawBitmap(rightup, w - rightup.getWidth(), 0, paint);
		} else {
			//生成大小拼贴框对应的position bitmap
			int w2;
			int h2;
			if ("frame7".equals(name)) {
				w2 = leftup.getWidth() + up.getWidth() * 5 + rightup.getWidth();
				h2 = leftup.getHeight() + left.getHeight() * 5 + leftdown.getHeight();
			} else if ("frame10".equals(name)) {
				w2 = leftup.getWidth() + up.getWidth() * 5 + rightup.getWidth();
				h2 = leftup.getHeight() + left.getHeight() * 10 + leftdown.getHeight();
			} else {
				w2 = leftup.getWidth() + up.getWidth() + rightup.getWidth();
				h2 = leftup.getHeight() + left.getHeight() + leftdown.getHeight();
			}
			result = Bitmap.createBitmap(w2, h2, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(result);
			Paint paint2 = new Paint();

			// The scaled source is 5 px larger than the space between the side and edge pieces. It
			// therefore reaches under the right and bottom pieces without a visible gap.
			int fill2w = w2 - left.getWidth() - right.getWidth() + 5;
			int fill2h = h2 - up.getHeight() - down.getHeight() + 5;
			Bitmap fill2 = Bitmap.createScaledBitmap(src, fill2w, fill2h, true);
			canvas.drawBitmap(fill2, left.getWidth(), up.getHeight(), paint2);
			if ("frame7".equals(name)) {
				for (int i = 0; i < 5; i++) {
					canvas.drawBitmap(up, leftup.getWidth() + up.getWidth() * i, 0, paint2);
				}
				for (int i = 0; i < 5; i++) {
					canvas.drawBitmap(left, 0, leftup.getHeight() + left.getHeight() * i, paint2);
				}
				for (int i = 0; i < 5; i++) {
					canvas.drawBitmap(right, w2 - right.getWidth(),
							rightup.getHeight() + right.getHeight() * i, paint2);
				}
				for (int i = 0; i < 5; i++) {
					canvas.drawBitmap(down, leftdown.getWidth() + down.getWidth() * i, h2 - down.getHeight(), paint2);
				}
				canvas.drawBitmap(leftup, 0, 0, paint2);
				// Corners are placed right after the fixed number of tiles. This lines up with the
				// canvas edge because w2 and h2 were computed from the same counts.
				canvas.drawBitmap(rightup, leftup.getWidth() + up.getWidth() * 5, 0, paint2);
				canvas.drawBitmap(leftdown, 0, leftup.getHeight() + left.getHeight() * 5, paint2);
				canvas.drawBitmap(rightdown, w2 - rightdown.getWidth(),
						rightup.getHeight() + right.getHeight() * 5, paint2);
			} else if ("frame10".equals(name)) {
				for (int i = 0; i < 5; i++) {
					canvas.drawBitmap(up, leftup.getWidth() + up.getWidth() * i, 0, paint2);
				}
				for (int i = 0; i < 10; i++) {
					canvas.drawBitmap(left, 0, leftup.getHeight() + left.getHeight() * i, paint2);
				}
				for (int i = 0; i < 10; i++) {
					canvas.drawBitmap(right, w2 - right.getWidth(), rightup.getHeight() + right.getHeight() * i, paint2);
				}
				for (int i = 0; i < 5; i++) {
					canvas.drawBitmap(down, leftdown.getWidth() + down.getWidth() * i, h2 - down.getHeight(), paint2);
				}

				canvas.drawBitmap(leftup, 0, 0, paint2);
				canvas.drawBitmap(rightup, leftup.getWidth() + up.getWidth() * 5, 0, paint2);
				canvas.drawBitmap(leftdown, 0, leftup.getHeight() + left.getHeight() * 10, paint2);
				canvas.drawBitmap(rightdown, w2 - rightdown.getWidth(), rightup.getHeight() + right.getHeight() * 10, paint2);
			} else {
				canvas.drawBitmap(leftup, 0, 0, paint2);
				canvas.drawBitmap(up, leftup.getWidth(), 0, paint2);
				canvas.drawBitmap(rightup, leftup.getWidth() + up.getWidth(), 0, paint2);
				canvas.drawBitmap(left, 0, leftup.getHeight(), paint2);
				canvas.drawBitmap(leftdown, 0, leftup.getHeight() + left.getHeight(), paint2);
				canvas.drawBitmap(right, w2 - right.getWidth(), rightup.getHeight(), paint2);
				canvas.drawBitmap(rightdown, w2 - rightdown.getWidth(), rightup.getHeight() + right.getHeight(), paint2);
				canvas.drawBitmap(down, leftdown.getWidth(), h2 - down.getHeight(), paint2);
			}
		}
		// The eight pieces are decoded and owned by this method, so they are recycled once drawing
		// is done; src is left to the caller.
		leftup.recycle();
		leftdown.recycle();
		rightdown.recycle();
		rightup.recycle();
		up.recycle();
		down.recycle();
		left.recycle();
		right.recycle();
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return result;
	}
	/**
	 * Maps an index to one of the eight pieces stored under frames/<name>/ in the app assets: 0
	 * leftup, 1 left, 2 leftdown, 3 down, 4 rightdown, 5 right, 6 rightup, 7 up. Returns null when
	 * idx is outside 0..7 or the asset cannot be opened or decoded.
	 */
	private static Bitmap loadFramePart(Context ctx, String name, int idx) {
		Bitmap bitmap = null;
		try
		{
			switch (idx)
			{
				case 0:
					bitmap = BitmapFactory.decodeStream(ctx.getAssets().open(
							"frames/" + name + "/leftup.png"));
					break;
				case 2:
					bitmap = BitmapFactory.decodeStream(ctx.getAssets().open(
							"frames/" + name + "/leftdown.png"));
					break;
				case 4:
					bitmap = BitmapFactory.decodeStream(ctx.getAssets().open(
							"frames/" + name + "/rightdown.png"));
					break;
				case 6:
					bitmap = BitmapFactory.decodeStream(ctx.getAssets().open(
							"frames/" + name + "/rightup.png"));
					break;

				case 7:
					bitmap = BitmapFactory.decodeStream(ctx.getAssets().open(
							"frames/" + name + "/up.png"));
					break;
				case 3:
					bitmap = BitmapFactory.decodeStream(ctx.getAssets().open(
							"frames/" + name + "/down.png"));
					break;
				case 1:
					bitmap = BitmapFactory.decodeStream(ctx.getAssets().open(
							"frames/" + name + "/left.png"));
					break;
				case 5:
					bitmap = BitmapFactory.decodeStream(ctx.getAssets().open(
							"frames/" + name + "/right.png"));
					break;
			}
		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return bitmap;
	}
}
