/*
 * Launches the system camera to write a photo into dir, and keeps that file so the caller's
 * onActivityResult, matching REQUEST_CAPTURE, can read it through getOutputFile().
 */
package com.lanlatro.epark.util.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照：照片写入 dir 下的文件，结果以请求码 100 返回。
 */
public class CameraCapture {
    public static final int REQUEST_CAPTURE = 100;
    private final Activity activity;
    private final File dir;
    private File outputFile;

    public CameraCapture(Activity activity, File dir) {
        this.activity = activity;
        this.dir = dir;
    }

    public void capture() {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each call makes a new name from the current time in milliseconds; getOutputFile()
        // returns null until capture() has run once.
        outputFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    public File getOutputFile() {
        return outputFile;
    }
}
