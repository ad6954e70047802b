/*
 * Drives the personal-info screen: it shows the avatar, masked phone number and nickname, and lets
 * the user replace the avatar or open the nickname editor. The avatar URL is built by
 * RequestParams plus a nowtime value from AppPrefs, so a different stored time gives a different
 * URL, which the image loader treats as a new image. A new avatar goes from the choice dialog to
 * the camera or gallery, back through onActivityResult to ImageFilterCropActivity, and from the
 * crop result to uploadAvatar and the presenter. Camera use is gated by PermissionsDispatcher,
 * whose generated PersonalInfoActivityPermissionsDispatcher calls the annotated methods and needs
 * onRequestPermissionsResult forwarded to it.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.mine.contract.InvoicingPlanContract;
import com.lanlatro.epark.mine.model.ImageUploadApi;
import com.lanlatro.epark.mine.presenter.AvatarPresenter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.PopupHelper;
import com.lanlatro.epark.publics.helper.mvp.popup.ActionDialog;
import com.lanlatro.epark.publics.helper.mvp.popup.PlatePopupPresenter;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.util.media.CameraCapture;
import com.lanlatro.epark.util.media.MediaQueryHelper;
import com.lanlatro.epark.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 功能:个人信息
 */
@RuntimePermissions
public class PersonalInfoActivity extends BasisActivity<AvatarPresenter>
        implements View.OnClickListener, InvoicingPlanContract.InvoicingPlanView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    /**
     * Popup content holding the ensure and cancle buttons, built in initPopupView alongside
     * permissionHelper, which the cancle button dismisses.
     */
    private View popupView;
    private PopupHelper permissionHelper;
    /**
     * AppPrefs singleton cached in initEvent and read again when the nickname screen returns.
     */
    private AppPrefs instance;
    private CircleImageView circlImg;
    private TextView userName_tx;

    /**
     * Built once in initHelper: exact scaling, the default portrait for an empty URI or a failed
     * load, disk caching on and memory caching off.
     */
    private DisplayImageOptions options;
    /**
     * Created lazily in openCamera and kept in this field, because onActivityResult later asks
     * this same instance for the file the camera wrote.
     */
    private CameraCapture cameraCapture;

    private ActionDialog avatarDialog;

    @Override
    public void initView() {
        // The activity is both the Context and the view the presenter reports to; the
        // ImageUploadApi instance is handed over as its model.
        presenter = new AvatarPresenter(this,this,new ImageUploadApi());
    }

    /**
     * Request codes that onActivityResult switches on; each must differ from the others and from
     * the literal 100 case there.
     */
    private final int REQUEST_PICK_IMAGE = 2;
    private final int REQUEST_CROP = 0;
    private final int REQUEST_NAME = 3;

    @Override
    protected void initListener() {
    }

    private View head;

    @Override
    public void initEvent() {
        initPopupView();
        TitleBarUtil.setTitle("个人信息", this, true, null);

        instance = AppPrefs.getInstance();

        // The head row and the avatar image get separate handling in onClick: the row opens the
        // change dialog, the image opens the full-size viewer.
        head = findViewById(R.id.rela_head);
        head.setOnClickListener(this);

        circlImg = (CircleImageView) findViewById(R.id.circle_img);
        circlImg.setOnClickListener(this);
        circlImg.setBorderColor(getResources().getColor(R.color.light));


        TextView userPhone_tx = (TextView) findViewById(R.id.user_phone);
        userPhone_tx.setText(AppPrefs.getInstance().getMaskedPhoneNumber());

        View name = findViewById(R.id.user_name_item);

        name.setOnClickListener(this);
        userName_tx = (TextView) findViewById(R.id.user_name);
        userName_tx.setText(instance.getUserNickName());

        // Must run after circlImg is looked up, because initHelper ends in onRetry, which displays
        // into circlImg.
        initHelper();
    }

    /**
     * 初始化popupwindow的按钮
     */
    private void initPopupView() {
        permissionHelper = new PopupHelper(this);

        popupView = View.inflate(this, R.layout.popupview, null);
        TextView ensure = (TextView) popupView.findViewById(R.id.ensure);
        TextView cancle = (TextView) popupView.findViewById(R.id.cancle);
        ensure.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    /**
     * Initialises the shared image loader with the application instance, builds the display
     * options only if they are still null, then loads the avatar.
     */
    public void initHelper() {
        NavigationHelper.initImageLoader(EparkApplication.getInstance());
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.login_ic_head_portrait)
                    .showImageOnFail(R.drawable.login_ic_head_portrait)
                    .cacheInMemory(false).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .build();
        }
        onRetry();
    }

    @Override
    public void onRetry() {
        //用于更换头像后的刷新
        String headImgTime = AppPrefs.getInstance().getHeadImgTime();
        // Example: with a stored head image time T the URL ends in &nowtime=T; once the stored
        // time changes, the new URL makes the loader fetch the new avatar instead of serving the
        // cached one.
        String url = RequestParams.buildPngAppUrl() + "&nowtime=" + headImgTime;
        ImageLoader.getInstance().displayImage(url, circlImg, options);
    }

    /**
     * The presenter reports its result through showError; this screen has no no-data view, so the
     * message is shown as a toast.
     */
    @Override
    public void showError(String msg) {
        onError(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle:
                permissionHelper.dismissIfShowing();

                break;
            case R.id.rela_head:
                AnalyticsHelper.logEvent(activity, "Me_image_change");
                showAvatarChoiceDialog();// 头像选择dialog
                break;

            case R.id.circle_img:
                AnalyticsHelper.logEvent(activity, "Me_image");
                // Builds the same URL as onRetry so the viewer shows the current avatar.
                String headImgTime = AppPrefs.getInstance().getHeadImgTime();
                String url = RequestParams.buildPngAppUrl() + "&nowtime=" + headImgTime;
                com.lanlatro.epark.trinity.publics.ui.PhotoActivity.start(this,"头像", url, R.drawable.login_ic_head_portrait);
                break;
            case R.id.user_name_item:
                Intent intent = new Intent(this, PersonalNameActivity.class);
                startActivityForResult(intent, REQUEST_NAME);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Branch for request code 100: the picture is expected in the file cameraCapture
            // reports; if cameraCapture was never created, file stays null and the failure toast
            // below is shown.
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    File file = null;
                    if(cameraCapture!=null){
                        file = cameraCapture.getOutputFile();
                    }
                    if (file != null && file.exists()) {
                        try {
                            // Normal path: the captured file goes to the crop screen, whose result
                            // comes back under REQUEST_CROP.
                            Intent intent = new Intent(this, ImageFilterCropActivity.class);
                            intent.putExtra("path", file.getAbsolutePath());
                            startActivityForResult(intent, REQUEST_CROP);
                        } catch (Exception e) {
                            // Fallback when launching the crop screen throws: take a content URI
                            // from the returned Intent or, with no URI, a bitmap from the "data"
                            // extra.
                            try {
                                Bitmap bmp = null;
                                String path = "";
                                Uri uri = data.getData();
                                if (uri == null) {
                                    Bundle extras = data.getExtras();
                                    if (extras != null) {
                                        bmp = extras.getParcelable("data");
                                    }
                                } else {
                                    ContentResolver cr = this.getContentResolver();
                                    Cursor cursor = cr.query(uri, null, null, null, null);
                                    if (cursor != null) {
                                        cursor.moveToFirst();
                                        // Reads the path from the MediaStore DATA column of the
                                        // first row; an exception here, such as from a missing
                                        // column, is caught by the handler below and shown as a
                                        // toast.
                                        path = cursor.getString(cursor
                                                .getColumnIndex(MediaStore.Images.Media.DATA));
                                        cursor.close();
                                    }
                                    // 取不到路径时直接读取图片流
                                    if (TextUtils.isEmpty(path)) {
                                        bmp = BitmapFactory.decodeStream(cr.openInputStream(uri));
                                    }
                                }
                                Intent intent = new Intent(this, ImageFilterCropActivity.class);
                                if (TextUtils.isEmpty(path)) {
                                    if (bmp != null) {
                                        // A decoded bitmap without a path is written to a file so
                                        // the crop screen can still be given a path.
                                        path = MediaQueryHelper.saveBitmapToFile(bmp);
                                    } else {
                                        ToastUtil.showToast(this, "无效文件");
                                    }
                                }
                                intent.putExtra("path", path);
                                startActivityForResult(intent, REQUEST_CROP);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(this, "相机保存失败，请您稍后再操作", Toast.LENGTH_SHORT).show();
                            }

                        }


                    } else {
                        // Reached whenever no file exists where the camera output was expected,
                        // including when cameraCapture is null.
                        Toast.makeText(this, "相机保存失败，请稍后再操作", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Bitmap bmp = null;
                        String path;
                        Uri uri = data.getData();
                        // getImagePath handles scheme-less, file and content URIs; a result
                        // containing .jpg or .png is used as it is.
                        path = getImagePath(uri);
                        // Example: a content URI whose DATA column holds /sdcard/DCIM/a.jpg passes
                        // this test and goes straight to cropping; a .webp path, or no path, falls
                        // through to the branches below.
                        if (!TextUtils.isEmpty(path) && (path.contains(".jpg")
                                || path.contains(".png"))){
                            ToastUtil.logDebug("!TextUtils.isEmpty(path)&&path.contains(\".jpg\")||path.contains(\".png\")");
                        } else if (uri != null) {
                            // Second attempt: query all columns and read DATA, then decode the
                            // image stream directly if the path is still empty.
                            ContentResolver cr = this.getContentResolver();
                            Cursor cursor = cr.query(uri, null, null, null, null);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                ToastUtil.logDebug("cursor.moveToFirst();");
                                cursor.close();
                            }
                            // 取不到路径时直接读取图片流
                            if (TextUtils.isEmpty(path)) {
                                bmp = BitmapFactory.decodeStream(cr.openInputStream(uri));
                                ToastUtil.logDebug("bmp = BitmapFactory.decodeStream(cr.openInputStream(uri));");
                            }
                        }else{
                            // With no URI at all, the only source left is a bitmap in the "data"
                            // extra.
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                bmp = extras.getParcelable("data");
                                ToastUtil.logDebug("bmp = extras.getParcelable(\"data\");");
                            }
                        }
                        Intent intent = new Intent(this, ImageFilterCropActivity.class);
                        if (TextUtils.isEmpty(path)) {
                            if (bmp != null) {
                                // The bitmap is saved to a file so the crop screen receives a path
                                // as in the other branches.
                                path = MediaQueryHelper.saveBitmapToFile(bmp);
                            } else {
                                ToastUtil.showToast(this, "无效文件");
                            }
                        }
                        intent.putExtra("path", path);
                        startActivityForResult(intent, REQUEST_CROP);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Toast.makeText(this, "选择图片失败,请重新选择", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        uploadAvatar(path);
                    }
                }
                break;
            case REQUEST_NAME:
                // Re-reads the nickname from AppPrefs rather than from the result Intent, for any
                // result code, so a cancelled edit just shows the stored name again.
                userName_tx.setText(instance.getUserNickName());
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress toast, compresses the image through MediaQueryHelper with 480 and 800 as
     * arguments, and calls the presenter only when the compressed path is non-empty and its file
     * exists; otherwise it returns without further notice.
     */
    private void uploadAvatar(String path) {
        ToastUtil.showToast(this, "正在上传头像");
        String picPath = MediaQueryHelper.compressImage(path, 480, 800, false);
        File f = new File(picPath);
        if (!TextUtils.isEmpty(picPath) && f.exists()) {
            presenter.uploadAvatar(path);
        }
    }

    private String getImagePath(Uri uri) {
        if (uri == null){
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // getColumnIndex returns -1 when the provider has no DATA column; path then
                    // stays null.
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Built once and reused; the order of the list must match the index checks in
     * handleAvatarChoice.
     */
    private void showAvatarChoiceDialog(){
        if(avatarDialog==null){
            List<String> items = new ArrayList<>();
            items.add("相机拍照");
            items.add("从相册获取");
            items.add("取消");
            avatarDialog = new PlatePopupPresenter(this, items);
            avatarDialog.setListener(new ActionDialog.ActionListener() {
                @Override
                public void onItemSelected(int item) {
                    handleAvatarChoice(item);
                }
            });
        }
        avatarDialog.show();
    }
    private ActionDialog exitDialog;
    /**
     * Built on first use like the avatar dialog; the order of the list must match the index checks
     * in handleExitChoice.
     */
    private void showExitDialog(){
        if(exitDialog==null){
            List<String> items = new ArrayList<>();
            items.add("确定");
            items.add("取消");
            exitDialog = new PlatePopupPresenter(this, items);
            exitDialog.setListener(new ActionDialog.ActionListener() {
                @Override
                public void onItemSelected(int item) {
                    handleExitChoice(item);
                }
            });
        }
        exitDialog.show();
        exitDialog.showTip("亲，您确定退出么?");
    }
    /**
     * 退出操作
     * @param action 0确定退出、1取消
     */
    private void handleExitChoice(int action){
        if(action==0){
            exitLogin();
        }else if(action==1){
            exitDialog.dismiss();
        }
    }

    /**
     * Stored user data is cleared before the RxBus event carrying false under LOGIN_EXIT_FLAG_KEY
     * is posted, so anything reacting to it finds the user data already cleared; then the login
     * screen opens and this one finishes.
     */
    private void exitLogin(){
        // 退出登录
        AppPrefs.getInstance().clearUserData(true);
        //通知退出登录
        RxBus.getDefault().post(false,ResultFlags.LOGIN_EXIT_FLAG_KEY);
        //开启登录页面
        NavigationHelper.startLoginActivity(this);
        finish();
    }

    /**
     * 头像选择操作
     * @param action 0拍照、1从相册获取、 2 取消
     */
    private void handleAvatarChoice(int action){
        // The camera goes through the generated dispatcher, which runs openCameraWithPermission
        // once CAMERA and READ_EXTERNAL_STORAGE are granted and otherwise routes to the rationale,
        // denied or never-ask-again handlers; the gallery is opened directly with ACTION_PICK on
        // external images.
        if (action==0) {
            //拍照获取头像
            PersonalInfoActivityPermissionsDispatcher.openCameraWithPermissionWithPermissionCheck(this);
        } else if (action==1) {
            //从已有获取头像
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else if(action==2){
            avatarDialog.dismiss();
        }
    }
    /**
     * Requires mounted external storage; the output target is an "img" entry in the application's
     * external cache directory.
     */
    private void openCamera(){
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            if(cameraCapture == null) {
                cameraCapture = new CameraCapture(PersonalInfoActivity.this,
                        new File(EparkApplication.getInstance().getExternalCacheDir(),
                                "img"));
            }
            cameraCapture.capture();
        } else {
            ToastUtil.showToast("请插入SD卡");
        }
    }

    /**
     * 调用相机
     */
    @NeedsPermission({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE})
    void openCameraWithPermission() {
        openCamera();
    }

    @OnShowRationale({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE})
    void showCameraRationale(final PermissionRequest request) {
        // Confirming lets the system permission prompt proceed; the second callback cancels the
        // request, which PermissionsDispatcher answers by calling onCameraPermissionDenied.
        NavigationHelper.showConfirmDialog(this, "需要您授权相机权限", new NavigationHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                request.proceed();
            }
        }, new NavigationHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                request.cancel();
            }
        }, false, "", "");
    }

    @OnPermissionDenied({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE})
    void onCameraPermissionDenied() {
        Toast.makeText(this, "未授权", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE})
    void onCameraPermissionNeverAskAgain() {
        // Once the system will no longer prompt, the app's settings page, opened here by package
        // name, is the only place to grant access; the second callback does nothing.
        NavigationHelper.showConfirmDialog(this, "需要您授权相机权限", new NavigationHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                Intent mIntent = new Intent();
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                mIntent.setData(uri);
                startActivity(mIntent);
            }
        }, new NavigationHelper.DialogCallback() {
            @Override
            public void onConfirm() {
            }
        }, false, "", "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher only learns the grant results through this call, and then
        // invokes the matching annotated method.
        PersonalInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    /**
     * Keys used with RxBus; LOGIN_EXIT_FLAG_KEY tags the logout event posted in exitLogin.
     */
    public interface ResultFlags{
        /**
         * 登录和退出的标识key
         */
        String LOGIN_EXIT_FLAG_KEY = "LOGIN_EXIT_FLAG";
        /**
         * 更换头像的标识key
         */
        String HEAD_UPDATE_FLAG_KEY = "HEAD_UPDATE_FLAG";
    }
}
