/*
 * Returns an already downloaded invoice PDF at once, or else starts a background download and
 * reports how it went through RxBus. download() names the file after the id in the external cache
 * directory, and uses the internal cache when that directory is unavailable. When it downloads, it
 * returns null at once; a new thread runs fetch(), and the result is posted on the UI thread under
 * RX_PDF_DOWNED_TAG, so callers must handle both the return value and the bus event.
 */
package com.lanlatro.epark.util.download;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 发票 PDF 下载：已下载过的直接返回文件；否则后台下载，
 * 完成后把文件路径（失败为 ""）以 RX_PDF_DOWNED 发到 RxBus。
 */
public class PdfDownloader {
    public static final String RX_PDF_DOWNED_TAG = "RX_PDF_DOWNED";
    private final String id;
    private final String url;

    public PdfDownloader(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public File download(Context context, final Activity activity) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File file = new File(dir, "invoice_" + id + ".pdf");
        // A zero-length file counts as not downloaded and is fetched again.
        if (file.exists() && file.length() > 0) {
            return file;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = fetch(file) ? file.getAbsolutePath() : "";
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getDefault().post(path, RX_PDF_DOWNED_TAG);
                    }
                });
            }
        }).start();
        return null;
    }

    private boolean fetch(File file) {
        HttpURLConnection conn = null;
        // The thread id in the temporary name keeps two downloads of the same id from writing to
        // one file, and the final name appears only once a complete copy is renamed.
        File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream; the loop also stops on a read of 0.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            // A failed rename leaves no partial file behind: the temporary copy is deleted, and
            // false makes the thread post an empty path.
            if (tmp.renameTo(file)) {
                return true;
            }
            tmp.delete();
            return false;
        } catch (Exception e) {
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
