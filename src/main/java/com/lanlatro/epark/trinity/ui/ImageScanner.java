/*
 * Starts the system image picker from a fragment. When that fragment forwards its activity result,
 * the returned content uri is resolved to a file path and both are passed to the listener.
 * selectFromAlbum must run first, and the fragment's onActivityResult must call
 * handleActivityResult, or the listener never fires.
 */
package com.lanlatro.epark.trinity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Picks an image from the album and reports its uri and file path.
 */
public class ImageScanner {
    /**
     * Request code matched in handleActivityResult to tell this pick apart from the fragment's
     * other requests.
     */
    private static final int REQUEST_CODE_ALBUM = 0x101;
    private ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void selectFromAlbum(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * Results of other requests are ignored.
     */
    public void handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results with no uri return here without calling the listener.
        if (requestCode != REQUEST_CODE_ALBUM || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Fallback path, kept when the query returns null or no row.
        String path = uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Replaces the fallback with the DATA column of the first row; throws if the
                // provider has no such column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        if (listener != null) {
            listener.onResult(uri, path);
        }
    }

    public interface ResultListener {
        void onResult(Uri localUri, String realPath);
    }
}
