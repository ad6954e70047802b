/*
 * Lets the user pick one local photo from a grid and returns its path to the calling screen. A
 * storage-permission request comes first, and only when it is granted are the grid and its adapter
 * built from the image list that NavigationHelper supplies. Each tap reaches onPhotoSelected,
 * which checks the extension and that the file exists. finishWithPhoto then re-validates the path
 * and either shows a toast or sets RESULT_OK with the path and closes.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.GridView;

import com.lanlatro.epark.parking.adapter.LocalPhotoAdapter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.media.MediaQueryHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPhotoSelectorActivity extends BasisActivity<BasePresenter> implements LocalPhotoAdapter.OnPhotoSelectedListener {

    /**
     * 请求码
     **/
    public static final int PICK_PHOTO_REQUEST_CODE = 114;
    /**
     * 数据结果
     **/
    public static final String EXTRA_PHOTO_RESULT = "EXTRA_PHOTO_RESULT";
    /**
     * 图片路径Key
     */
    public static final String EXTRA_PATH = "PATH";
    private GridView gridView;
    private LocalPhotoAdapter adapter;
    /**
     * Stays null or empty when no images are returned, in which case loadAlbums sets no adapter.
     */
    private List<MediaQueryHelper.LocalImage> albumList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_selector;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {
        initHelper();
    }

    @Override
    public void initEvent() {
        gridView = (GridView) findViewById(R.id.gv_album);
        // With these flags, image loading pauses only during a fling, not while the user drags the
        // grid slowly.
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        loadAlbums();
    }

    private void initHelper() {
        // The grid is set up only from onGranted; on denial the user just gets a toast and the
        // grid stays without an adapter on this path.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        initEvent();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ToastUtil.show("获取相册失败，请开启sd卡读取权限");
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        NavigationHelper.release(this);
        System.gc();
    }

    private void loadAlbums() {
        albumList = NavigationHelper.loadGalleryImages(this);
        // A null or empty list leaves the grid without an adapter, so nothing is shown and no
        // selection callback can fire.
        if ((albumList != null) && (albumList.size() > 0)) {
            adapter = new LocalPhotoAdapter(this, albumList);
            adapter.setOnPhotoSelectedListener(this);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Returns the path unchanged only if it is non-empty, names an existing file and that file has
     * more than zero bytes. Otherwise, including when File access throws, it returns "", which
     * finishWithPhoto treats as failure.
     */
    private String validatePhotoPath(String selectedPhotoPath) {
        try {
            if (!TextUtils.isEmpty(selectedPhotoPath)) {
                File selectPhotofile = new File(selectedPhotoPath);
                if (selectPhotofile.exists()) {
                    if (selectPhotofile.length() > 0) {
                        return selectedPhotoPath;
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    private void finishWithPhoto(String selectedPhotoPath) {
        String validatedPhotoPath = validatePhotoPath(selectedPhotoPath);
        if (TextUtils.isEmpty(validatedPhotoPath)) {
            ToastUtil.show("抱歉，选择图片格式错误");
        } else {
            // The single path is wrapped in a one-element ArrayList, so callers always read a list
            // from EXTRA_PHOTO_RESULT.
            ArrayList<String> selectedPhotoPathList = new ArrayList<>();
            selectedPhotoPathList.add(validatedPhotoPath);
            Intent data = new Intent();
            data.putExtra(EXTRA_PHOTO_RESULT, selectedPhotoPathList);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onPhotoSelected(String path) {
        // The extension check is case-sensitive to the listed forms: "a.jpg" and "a.JPG" pass,
        // while "a.Jpg" or "a.gif" get this toast.
        if ((path == null) || !(path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".JPEG") || path.endsWith(".JPG"))) {
            ToastUtil.show("选择图片文件不正确");
        } else {
            File file = new File(path);
            // A missing file is dropped with no toast; finishWithPhoto checks existence again and
            // adds the non-zero size check.
            if (file.exists()) {
                finishWithPhoto(path);
            }
        }
    }

}
