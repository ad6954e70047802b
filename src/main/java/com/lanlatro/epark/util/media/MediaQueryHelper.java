/*
 * Helpers for local images: a plain id and path holder, saving a bitmap through BitmapUtils,
 * shrinking an image file to a JPEG in the same folder, and wrapping a bitmap as a drawable with
 * the context's resources.
 */
package com.lanlatro.epark.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.lanlatro.epark.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 本地图片：相册条目、保存与压缩。
 */
public class MediaQueryHelper {

    public static class LocalImage {
        private String id;
        private String path;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /** 保存到缓存目录，返回路径 */
    public static String saveBitmapToFile(Bitmap bmp) {
        return BitmapUtils.saveToCacheDir(bmp);
    }

    /** 按宽高缩小后另存为 JPEG，返回新文件路径；失败返回原路径 */
    public static String compressImage(String path, int maxWidth, int maxHeight, boolean deleteSource) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles sample until both sides fit: a 4000x3000 image with limits 1280x1280 goes
            // through 1, 2 and 4, and decodes at 1000x750. An unreadable file reports sizes of -1,
            // so the loop stops at 1 and the full decode below returns null.
            while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }
            File source = new File(path);
            // The copy keeps the source name with a c_ prefix in the same folder, so it also keeps
            // the original extension even though its bytes are JPEG. On any exception the original
            // path is returned.
            File out = new File(source.getParentFile(), "c_" + source.getName());
            FileOutputStream fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            if (deleteSource) {
                source.delete();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }

    public static BitmapDrawable toBitmapDrawable(Bitmap bitmap, Context context) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
