/*
 * Loads the picture named by the "path" extra in two passes: a bounds-only decode picks a
 * power-of-two sample size, then a real decode yields at most about 1024 pixels per side. The
 * result goes into the bitmap field and is shown. The confirm click reads that field, cuts the
 * square, compresses it to JPEG and finishes the activity. A result is set only when that write
 * completes.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪头像: shows the image of the extra "path" and, on confirm, writes its centre square to a
 * file whose path goes back as the result's "path".
 */
public class ImageFilterCropActivity extends BasisActivity implements View.OnClickListener {

    /**
     * Null until initView runs, and null after it when the file could not be decoded; onClick
     * checks for that.
     */
    private Bitmap bitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_filter_crop;
    }

    @Override
    public void initView() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag, the first decode only fills outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        String path = getIntent().getStringExtra("path");
        BitmapFactory.decodeFile(path, options);
        // If the file cannot be decoded, the bounds are not positive, the loop never runs and the
        // second decode returns null.
        int sample = 1;
        // Doubles until both scaled sides fit in 1024, e.g. 4000x3000 gives 2000x1500 at 2 and
        // 1000x750 at 4, so sample ends at 4.
        while (options.outWidth / sample > 1024 || options.outHeight / sample > 1024) {
            sample *= 2;
        }
        // Without this reset the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(path, options);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.crop_confirm).setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitle("裁剪", this, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_confirm) {
            // Leaves without setting a result, so the caller sees a cancelled result.
            if (bitmap == null) {
                Toast.makeText(this, "无效文件", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // The square is centred on the longer side, e.g. 1000x750 gives size 750, x offset
            // (1000-750)/2 = 125 and y offset 0.
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
            // The millisecond timestamp gives each crop its own file name in the app cache
            // directory.
            File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream fos = new FileOutputStream(out);
                square.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.close();
                Intent data = new Intent();
                data.putExtra("path", out.getAbsolutePath());
                // Reached only if compress and close did not throw; on an exception the toast
                // shows and no RESULT_OK is set.
                setResult(Activity.RESULT_OK, data);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
            }
            // Runs in both the success and the failure case, so the screen always closes after a
            // confirm with a bitmap.
            finish();
        }
    }
}
