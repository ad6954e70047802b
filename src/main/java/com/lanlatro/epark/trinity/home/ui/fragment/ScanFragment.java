/*
 * A fragment that scans codes with the camera or from an album image and routes the decoded text.
 * CaptureActivityHandler drives the camera preview and decoding and calls onCapture. Album images
 * picked through ImageScanner are decoded by ImageDecoder and reach onAlbumResult, which joins the
 * same path. fromType, read from the host activity's intent, picks the route: manual mode sends
 * the text to the presenter, scan mode looks for an orderid or berthcode query parameter, and
 * anything else is shown in a dialog. The scanner is created in initViews, and the lifecycle
 * callbacks forward to it only once it exists.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import butterknife.BindView;
import butterknife.OnClick;

import com.synedex.zxing.CaptureActivityHandler;
import com.synedex.zxing.decode.ImageDecoder;
import com.synedex.zxing.utils.ScanHandler;
import com.lanlatro.epark.parking.presenter.FastParkPresenter;
import com.lanlatro.epark.parking.view.RefreshContract;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.trinity.home.ui.activity.FastChargeActivity;
import com.lanlatro.epark.trinity.ui.ImageScanner;
import com.lanlatro.epark.trinity.ui.PermissionHelper;
import com.lanlatro.epark.util.DurationFormatter;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

public class ScanFragment extends BasisFragment<FastParkPresenter>
        implements ImageDecoder.ResultCallback, CaptureActivityHandler.OnCaptureListener,
        ScanHandler.DecodeListener, RefreshContract.View2 {

    private CaptureActivityHandler scanner;

    public static final int TYPE_SCAN = 1;
    public static final int TYPE_MANUAL = 3;
    public static final String BERTH_CODE_KEY = "berthcode";
    public static final String ORDER_ID_KEY = "orderid";
    public static final String SCAN_FROM_TYPE_KEY = "SCAN_FROM_TYPE";

    /**
     * Decides how results are routed and whether the manual-entry layout and button are active.
     */
    private int fromType;
    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.scan_crop_layout)
    View mScanCropLayout;
    @BindView(R.id.scan_line_view)
    View mScanLineView;
    @BindView(R.id.scan_tips_layout)
    View mScanTipsLayout;
    @BindView(R.id.scan_manual_layout)
    View mScanManualLayout;

    /**
     * Request code for the manual charge screen; a RESULT_OK carrying it finishes the host
     * activity.
     */
    public static final int REQUEST_FAST_CHARGE = 3;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_barcode_scan;
    }

    @Override
    public void initData() {
        presenter = new FastParkPresenter(getActivity(), this, null);
    }

    @Override
    protected void initListeners() {
        // A missing extra defaults to 1, TYPE_SCAN; any value other than 1 or 3 makes every result
        // fall through to the dialog.
        fromType = getActivity().getIntent().getIntExtra(SCAN_FROM_TYPE_KEY, 1);
    }

    @Override
    public void initViews(View v) {
        // 设置保持屏幕长亮
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 设置边框
        TitleBarUtil.setBackground(getActivity(), mScanCropLayout, R.drawable.parking_scan_ic_frame, getActivity().getTheme());
        // 设置扫描线动画
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, -0.9f,
                TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -0.9f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        // The line slides vertically from 0.9 parent heights above its place to 0.9 below, in 1500
        // ms at constant speed, repeating forever (-1). The X offsets are absolute pixels below
        // one, so it barely moves sideways.
        mAnimation.setDuration(1500);
        mAnimation.setRepeatCount(-1);
        mAnimation.setInterpolator(new LinearInterpolator());
        mScanLineView.setAnimation(mAnimation);
        updateManualLayout();

        // The anonymous subclass sends the scanner's camera permission request through the lazily
        // created PermissionHelper.
        scanner = new CaptureActivityHandler(getActivity(), mSurfaceView, mScanCropLayout, this) {
            @Override
            protected void requestCameraPermission(String permission) {
                getPermissionHelper().requestPermissions(ScanFragment.this, new String[]{permission});
            }
        };
        // Scan state changes and tip requests come back to this fragment through this callback.
        scanner.setDecodeCallback(this);
    }

    /**
     * 更新手动绑定层
     */
    private void updateManualLayout() {
        if (fromType == TYPE_MANUAL) {
            mScanManualLayout.setVisibility(View.VISIBLE);
        } else {
            mScanManualLayout.setVisibility(View.GONE);
        }
    }

    private void setTipsVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the tips' space in the layout, so the rest of the
        // screen does not shift.
        mScanTipsLayout.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // scanner is only set in initViews, so each lifecycle forward checks for null.
        if (scanner != null) {
            scanner.onResume();
        }
    }

    @Override
    public void onPause() {
        // The scanner is paused before the fragment's own pause runs.
        if (scanner != null) {
            scanner.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (scanner != null) {
            scanner.onStop();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_album, R.id.iv_lamp, R.id.scan_manual_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_album:
                openAlbum();
                break;
            case R.id.iv_lamp:
                if (scanner != null) {
                    // Toggles the torch from its current state and logs which way it went.
                    if (scanner.isTorchOn()) {
                        scanner.setTorch(false);
                        AnalyticsHelper.logEvent(getActivity(), "turnOffLight");
                    } else {
                        scanner.setTorch(true);
                        AnalyticsHelper.logEvent(getActivity(), "turnOnLight");
                    }
                }
                break;
            case R.id.scan_manual_btn:
                // The button only acts in manual mode, matching when updateManualLayout shows its
                // layout.
                if (fromType == TYPE_MANUAL) {
                    // 手动绑定
                    NavigationHelper.launchFragmentActivityForResult(this,
                            FastChargeActivity.class,
                            REQUEST_FAST_CHARGE);
                }
                break;
        }
    }

    private void openAlbum() {
        // Returns true when both storage permissions are held. Otherwise it requests them with
        // code 2, and a grant reaches onRequestPermissionsResult, which calls openAlbum again.
        boolean hasPermission = getPermissionHelper().checkOrRequestPermissions(this, 2,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if (hasPermission) {
            AnalyticsHelper.logEvent(getActivity(), "tabIdeAlbumCode");
            getImageScanner().selectFromAlbum(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The image scanner sees every activity result first, so album picks are handled before
        // the manual charge result is checked.
        getImageScanner().handleActivityResult(getContext(), requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_FAST_CHARGE) {
            getActivity().finish();
        }
    }

    /**
     * Restarts the preview after a delay; called after every handled result, error and dismissed
     * dialog so scanning resumes.
     */
    public void showRetry() {
        if (scanner != null) {
            scanner.restartPreviewAfterDelay();
        }
    }

    /**
     * Cancels a preview restart that showRetry scheduled.
     */
    protected void pauseScan() {
        if (scanner != null) {
            scanner.cancelRestartPreview();
        }
    }

    @Override
    public void onScanStateChanged(ScanHandler.State state) {
        // Tips are shown only while previewing and hidden in every other state.
        switch (state) {
            case PREVIEW:
                setTipsVisible(true);
                break;
            default:
                setTipsVisible(false);
                break;
        }
    }

    @Override
    public void showScanTips() {
        setTipsVisible(true);
    }

    @Override
    public void onAlbumResult(final String result) {
        setTipsVisible(false);
        AnalyticsHelper.logEvent(getActivity(), "finishIdeAlbumCode");

        // Passing the live scanner makes album results go through the same empty check and routing
        // as camera scans.
        onCapture(scanner, result);
    }

    @Override
    public void onCapture(CaptureActivityHandler handler, final String result) {
        // Null or empty text shows an error and restarts scanning.
        if (TextUtils.isEmpty(result)) {
            showError("扫描失败，请重新扫描！");
            showRetry();
            return;
        }
        AnalyticsHelper.logEvent(getActivity(), "finishScanning");
        handleScanResult(fromType, handler, result);
    }

    protected void handleScanResult(int fromType, CaptureActivityHandler handler, final String result) {
        // True means the text was handed to the presenter, so the preview restarts for the next
        // scan.
        if (processScanResult(fromType, handler, result)) {
            showRetry();
            return;
        }

        // 显示未处理内容
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Text that no route accepted is shown raw in a dialog.
        builder.setTitle("扫描结果");
        builder.setMessage(result);
        builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Copying does not call showRetry, so scanning stays stopped after "复制" until the
                // screen is resumed.
                scanner.getClipboardManager().setPrimaryClip(ClipData.newPlainText("text", result));
                showError("复制成功");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showRetry();
            }
        });
        // Dismissing the dialog with back or outside touch restarts scanning, as cancel does.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showRetry();
            }
        });
        builder.show();
    }

    /**
     * 返回结果：<br>
     * true：继续扫<br>
     * false：不处理
     */
    private boolean processScanResult(int fromType, CaptureActivityHandler handler, String result) {
        // Manual mode sends any non-empty text to requestChargeInfo without parsing it.
        if (fromType == TYPE_MANUAL) {
            // 手动绑定
            presenter.requestChargeInfo(result);
            return true;
        } else if (fromType == TYPE_SCAN) {
            // The order id takes precedence: for text with both orderid=A1 and berthcode=123456,
            // toScanPark is called and the berth code is never checked.
            if (handleOrderCode(handler, result) || handleBerthCode(handler, result)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param result
     * @return 不处理返回false
     */
    protected boolean handleOrderCode(CaptureActivityHandler handler, String result) {
        // Null or empty means the text carries no orderid parameter.
        String orderid = DurationFormatter.getQueryParam(result, ORDER_ID_KEY);
        if (!TextUtils.isEmpty(orderid)) {
            presenter.toScanPark(orderid);
            return true;
        }
        return false;
    }

    /**
     * @param result
     * @return 不处理返回false
     */
    protected boolean handleBerthCode(CaptureActivityHandler handler, String result) {
        String berthCode = DurationFormatter.getQueryParam(result, BERTH_CODE_KEY);
        if (isValidBerthCode(berthCode)) {
            presenter.toFastPark(berthCode);
            return true;
        }
        return false;
    }

    /**
     * 长度先后做校验
     */
    private boolean isValidBerthCode(String berthCode) {
        if (berthCode != null && !berthCode.isEmpty()) {
            String type = AppPrefs.getInstance().getBerthCodeType();
            // The expected length is the length of the stored berth code type string, or 6 when
            // none is stored. With no type, A1B2C3 passes, A1B2C fails on length, and A1B2C- fails
            // the letters-and-digits pattern.
            int vlen = 6;
            if (type != null && !type.isEmpty()) {
                vlen = type.length();
            }

            return berthCode.length() == vlen
                    && berthCode.matches("^[0-9a-zA-Z]+$");
        }

        return false;
    }

    /**
     * Error callback from the presenter; restarting the preview lets the user scan again.
     */
    public void onErrProcess() {
        showRetry();
    }

    private ImageScanner imageScanner;

    /**
     * Created on first use. A picked image's file path is decoded, and the result reaches
     * onAlbumResult through this fragment's ImageDecoder.ResultCallback.
     */
    public ImageScanner getImageScanner() {
        if (imageScanner == null) {
            imageScanner = new ImageScanner();
            imageScanner.setListener(new ImageScanner.ResultListener() {
                @Override
                public void onResult(Uri localUri, String realPath) {
                    ImageDecoder.decode(realPath, ScanFragment.this);
                }
            });
        }
        return imageScanner;
    }

    private PermissionHelper permissionHelper;

    /**
     * Created on first use; the permission result handler consults it only if it already exists.
     */
    public PermissionHelper getPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(getActivity());
        }
        return permissionHelper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A null helper means no request went through it, so the result is ignored.
        if (permissionHelper != null) {
            boolean isGrant = permissionHelper.handleResult(requestCode, permissions, grantResults);
            if (isGrant) {
                switch (requestCode) {
                    // Code 2 matches openAlbum's request, so a grant reopens the album.
                    case 2:
                        openAlbum();
                        break;
                }
            }
        }
    }
}
