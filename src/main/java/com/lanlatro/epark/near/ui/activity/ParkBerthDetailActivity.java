/*
 * Shows the detail screen for one parking lot passed in as a NearInfo under the "data" extra. The
 * list values fill the views at once; then ParkInfoPresenter loads the lot by id and calls back
 * showParkInfo, showLocation, showDiscounts or showNoChargeDetail to refresh them. showParkInfo
 * fills both the IndicatorView and timePriceList, so onResult can map a chosen indicator position
 * to a price. The map and navigation buttons first pass a location permission check and start
 * locating. They act only when an RxBus String event tagged Helper_REQ_LOC arrives, which calls
 * openRouteOrMap with the isNavigation flag the click set.
 */
package com.lanlatro.epark.near.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.synedex.map.navi.NavigationLauncher;
import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.api.ParkLotApi;
import com.lanlatro.epark.near.contract.ParkInfoContract;
import com.lanlatro.epark.near.presenter.ParkInfoPresenter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.widget.IndicatorView;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.BenthFlowLayout;
import com.lanlatro.epark.view.PopupHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 停车场详情页面
 */
@RuntimePermissions
public class ParkBerthDetailActivity extends BasisActivity<ParkInfoPresenter> implements View.OnClickListener,
        ParkInfoContract.ParkInfoView, IndicatorView.OnProgressCallback {

    /**
     * Compared with NearInfo.getReformstatus() in initListener. Only REFORM_STATUS_REFORMED
     * selects the reformed layout; the other two values, null and any unknown value all fall to
     * the normal one.
     */
    public static final String REFORM_STATUS_NORMAL = "1";
    public static final String REFORM_STATUS_REFORMED = "2";
    public static final String REFORM_STATUS_OTHER = "3";

    /**
     * The lot chosen on the previous screen. Its id feeds the presenter, its fields fill the
     * views, and its coordinates are the destination in openRouteOrMap.
     */
    protected NearInfo berthInfo;
    @BindView(R.id.tv_berth_name)
    TextView tv_berth_name;
    @BindView(R.id.iv_berth_pic)
    ImageView iv_berth_pic;
    @BindView(R.id.tv_berth_address)
    TextView tv_berth_deaddress;
    @BindView(R.id.ll_berth_delookmap)
    LinearLayout ll_berth_delookmap;
    @BindView(R.id.view_berth_cost_indicator)
    IndicatorView mIndicatorView;
    @BindView(R.id.ll_berth_destartnavegation)
    LinearLayout ll_berth_destartnavegation;
    @BindView(R.id.tv_berth_vacantnum)
    TextView tv_berth_vacantnum;
    @BindView(R.id.tv_berth_totalnum)
    TextView tv_berth_totalnum;
    @BindView(R.id.tv_berth_cost)
    TextView tv_berth_cost;
    @BindView(R.id.tv_detail_distance)
    TextView mMTvDistance;
    @BindView(R.id.line_discount)
    View viewLine;
    @BindView(R.id.berth_flow_layout)
    BenthFlowLayout viewBenthFlow;
    @BindView(R.id.rl_head_image)
    RelativeLayout rl_head_image;
    @BindView(R.id.layout_berth_cost_price)
    View mLayoutCostPrice;
    @BindView(R.id.tv_berth_cost_price)
    TextView mTvCostPrice;
    @BindView(R.id.tv_pay_rule_tips)
    TextView mTvPayRuleTips;

    /**
     * Set by the map or navigation click before the permission check and read when the location
     * event arrives: false opens route planning, true starts navigation.
     */
    private boolean isNavigation;
    private RotateAnimation loadingAnimation;
    /**
     * Image name and domain saved by showLocation and passed to ParkShowBenthActivity when the
     * picture is tapped; both stay null until the presenter reports the image.
     */
    private String benthImg;
    private String benthImgDomainName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_berthdetail_new;
    }

    @Override
    public void initView() {
        // Created here because initListener calls presenter.loadParkInfo, so this method must run
        // before it.
        presenter = new ParkInfoPresenter(this, this, new ParkLotApi());
    }

    /**
     * Restores the placeholder picture; clearAnimation stops any animation still attached to the
     * view.
     */
    private void resetBerthImage() {
        iv_berth_pic.clearAnimation();
        iv_berth_pic.setImageResource(R.drawable.home_parking_lot_details_image);
    }

    private void initImageLoaderAndAnimation() {
        // ImageLoader is a process-wide singleton and must be initialised before showLocation
        // calls displayImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so with 0.5f both ways the rotation turns
        // about the view's centre, one full turn per 1000 ms, repeated endlessly at constant
        // speed.
        loadingAnimation = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
        loadingAnimation.setDuration(1000);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator interpolator = new LinearInterpolator();
        loadingAnimation.setInterpolator(interpolator);
    }


    @Override
    public void initListener() {
        initImageLoaderAndAnimation();
        // The launching intent must carry a NearInfo under "data"; without it berthInfo is null
        // and the next line throws.
        berthInfo = (NearInfo) getIntent().getSerializableExtra("data");
        // The request goes out before the list values are shown; its reply later overwrites
        // vacant, total and address in showParkInfo.
        presenter.loadParkInfo(berthInfo.getId());

        tv_berth_name.setText(berthInfo.getName());
        showAddressAndDistance();
        tv_berth_vacantnum.setText(berthInfo.getRest());
        tv_berth_totalnum.setText(berthInfo.getTotal());
        if (!REFORM_STATUS_REFORMED.equals(berthInfo.getReformstatus())) {
            //未改造
            showNormalState();
        } else {
            //改造
            showReformedState();
        }

        setClickListeners();
        // setClickListeners turns clickability off and this line turns it back on, so the picture
        // ends up tappable.
        iv_berth_pic.setClickable(true);
    }

    private void setClickListeners() {
        ll_berth_delookmap.setOnClickListener(this);
        ll_berth_destartnavegation.setOnClickListener(this);
        iv_berth_pic.setOnClickListener(this);
        iv_berth_pic.setClickable(false);
        tv_berth_cost.setOnClickListener(this);
    }

    //改造后状态
    private void showReformedState() {
        // initHelper is a protected hook with an empty body here. The cost button is made
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        initHelper();
        tv_berth_cost.setVisibility(View.INVISIBLE);
    }

    protected void initHelper() {

    }

    //显示未改造之前的样式
    private void showNormalState() {

    }

    private void showAddressAndDistance() {
        tv_berth_deaddress.setText(berthInfo.getAddress());
        String distanceString = berthInfo.getDistanceString();
        String distanceForTime = berthInfo.getDistanceForTime();
        // Distance and travel time come only from the list item; the server reply does not refresh
        // them.
        mMTvDistance.setText(getString(R.string.distance_time, distanceString, distanceForTime));
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitleBar("停车场详情", this, true, this);
        AnalyticsHelper.logEvent(activity, "Nearby_offstreetdetail");
        // Registration lets onLocationRequest receive the Helper_REQ_LOC event, so it must happen
        // before a map or navigation click is handled.
        RxBus.getDefault().register(this);
        // The price widgets start hidden; showParkInfo decides whether the rule tips or the
        // indicator and price row become visible.
        mTvPayRuleTips.setVisibility(View.GONE);
        mIndicatorView.setVisibility(View.INVISIBLE);
        mLayoutCostPrice.setVisibility(View.INVISIBLE);
        mIndicatorView.setOnProgressCallback(this);
    }

    private void showCostDialog() {
        // A translucent, title-less dialog serves only as a dimmed backdrop (dimAmount 0.5 with
        // FLAG_DIM_BEHIND); the content is the popup placed inside it.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_empty, null);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.dimAmount = 0.5f;
        final RelativeLayout popupLayout = (RelativeLayout) view.findViewById(R.id.rlay_poup);
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The popup is built on the dialog's window so that it appears above the dialog rather
        // than the activity.
        costPopupWindow = createCostPopup(dialog.getWindow());
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Shown only once the dialog is on screen, because the popup anchors to the
                // dialog's layout. It is placed at the bottom with offsets 0 and 40.
                popupLayout.removeAllViews();
                costPopupWindow.showAtPosition(popupLayout, Gravity.BOTTOM, 0, 40);
            }
        });
        // Closing the popup also closes the backdrop dialog, so an empty dimmed window does not
        // stay behind.
        costPopupWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Views of the latest cost popup. They are reassigned on every createCostPopup call, so
     * showNoChargeDetail reaches only the most recent one.
     */
    View popCostView;
    TextView tvPopCostDetail;
    private PopupHelper costPopupWindow;

    private PopupHelper createCostPopup(Window window) {
        popCostView = View.inflate(this, R.layout.pop_berth_cost, null);
        // Width is the screen width less 10 dp on each side; for example, if 10 dp converts to 30
        // px, a 1080 px screen gives 1080 - 60 = 1020 px.
        int justifyWidth = screenWidth - 2 * DensityUtil.dp2px(this, 10.0f);
        final PopupHelper popupWindow = new PopupHelper(window, popCostView,
                justifyWidth, LayoutParams.WRAP_CONTENT);
        tvPopCostDetail = (TextView) popCostView.findViewById(R.id.tv_pop_costdetail);
        // The text is read from the presenter at the moment the popup is built.
        tvPopCostDetail.setText(presenter.getChargeDetail());

        popupWindow.setCancelable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.getPopupWindow().setBackgroundDrawable(new ColorDrawable(0));
        return popupWindow;
    }


    /**
     * Written only by showMessage and showNoChargeDetail, and only when non-null.
     */
    TextView tvFeeDetail;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_berth_pic:
                //查看大图
                Intent intent = new Intent(this, ParkShowBenthActivity.class);
                // Both extras are null if the tap comes before showLocation has run.
                intent.putExtra("benthimg", benthImg);
                intent.putExtra("BENTH_IMG_DOMAIN_NAME", benthImgDomainName);
                startActivity(intent);
                break;
            case R.id.ll_berth_delookmap:
                isNavigation = false;
                // The PermissionsDispatcher class checks ACCESS_COARSE_LOCATION and calls
                // onLocationPermissionGranted once it is held; the map itself opens only after the
                // location event.
                ParkBerthDetailActivityPermissionsDispatcher.onLocationPermissionGrantedWithPermissionCheck(this);
                AnalyticsHelper.logEvent(activity, "Nearby_offstreetdetail_route");
                break;
            case R.id.ll_berth_destartnavegation:
                isNavigation = true;
                ParkBerthDetailActivityPermissionsDispatcher.onLocationPermissionGrantedWithPermissionCheck(this);
                AnalyticsHelper.logEvent(activity, "Nearby_offstreetdetail_navigate");
                break;

            case R.id.tv_berth_cost:
                showCostDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cost popup lives in its own dialog window, so it is dismissed explicitly in case it
        // is still showing.
        if (costPopupWindow != null && costPopupWindow.isShowing()) {
            costPopupWindow.dismiss();
        }
        finish();
    }

    @Override
    public void showLocation(String domainName, String imgName) {
        benthImg = imgName;
        benthImgDomainName = domainName;
        // The size arguments are screenHeight and a 361/640 share of the width; for a 1080 px wide
        // screen, 1080 * 361 / 640 = 609 after integer division.
        String url = RequestParams.buildImageUrl(domainName, imgName,
                screenHeight + "", (screenWidth * 361) / 640 + "");
        DisplayImageOptions options;
        // Shows a loading image while loading or for an empty URL and the default lot image on
        // failure; results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnLoading(R.drawable.public_loading_yj_refresh)
                .showImageForEmptyUri(R.drawable.public_loading_yj_refresh)
                .showImageOnFail(R.drawable.home_parking_lot_details_image)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        // Every ending (complete, failed or cancelled) switches the view to FIT_XY, so the loaded
        // picture or the placeholder fills the header area.
        ImageLoader.getInstance().displayImage(url, iv_berth_pic, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                setBerthImageFitXY();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                setBerthImageFitXY();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                setBerthImageFitXY();
            }
        });
    }

    private void setBerthImageFitXY() {
        // The callback can arrive after unbind has nulled the field, hence the check.
        if (iv_berth_pic != null)
            iv_berth_pic.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 收费详情
     */
    @Override
    public void showMessage(String message) {
        if (tvFeeDetail != null) {
            tvFeeDetail.setText(message);
        }

    }

    @Override
    public void showNoChargeDetail() {
        // Either text view is null while its popup has not been created; the picture is also reset
        // to the placeholder.
        if (tvPopCostDetail != null)
            tvPopCostDetail.setText("暂无收费详情");
        if (tvFeeDetail != null)
            tvFeeDetail.setText("暂无收费详情");
        resetBerthImage();
    }

    @Override
    public void showDiscounts(List<RoadDataModel.DataEntity.DiscountInfo> list) {
        // Only the first entry's description is checked; if it is empty, the whole discount row
        // and its divider are hidden even when later entries have text.
        if (list == null || list.isEmpty() || TextUtils.isEmpty(list.get(0).discountdesc)) {
            viewLine.setVisibility(View.GONE);
            viewBenthFlow.setVisibility(View.GONE);
            return;
        }
        viewBenthFlow.setVisibility(View.VISIBLE);
        viewBenthFlow.addDiscountTags(this, list);
        viewLine.setVisibility(View.VISIBLE);
    }

    private List<ParkInfoModel.DataEntity.TimepriceEntity> timePriceList;

    @Override
    public void showParkInfo(ParkInfoModel.DataEntity data) {
        // A plosourcetype of "4" shows only the charge-rule text and hides the indicator; any
        // other or missing value shows counts, address and the time-price indicator.
        if (!TextUtils.isEmpty(data.plosourcetype) && "4".equals(data.plosourcetype)) {
            mTvPayRuleTips.setVisibility(View.VISIBLE);
            mTvPayRuleTips.setText(data.getChargerule());
            mIndicatorView.setVisibility(View.INVISIBLE);
            mLayoutCostPrice.setVisibility(View.INVISIBLE);
        } else {
            tv_berth_vacantnum.setText(data.getRest());
            tv_berth_totalnum.setText(data.getTotal());
            tv_berth_deaddress.setText(data.getAddress());
            // May be null, in which case the indicator stays empty and hidden.
            List<ParkInfoModel.DataEntity.TimepriceEntity> timeprice = data.getTimeprice();
            // Kept so onResult can look up a price by indicator position: it holds the same
            // entries as the indicator, those with a time.
            timePriceList = new ArrayList<>();
            mIndicatorView.clearData();
            if (timeprice != null) {
                for (ParkInfoModel.DataEntity.TimepriceEntity vo : timeprice) {
                    String priceTime = vo.getTime();
                    // Entries with a null time are skipped in both timePriceList and the
                    // indicator, which keeps their positions aligned.
                    if (priceTime != null) {
                        timePriceList.add(vo);
                        // The label is the first number in the time text with the unit 小时, so
                        // "2小时" gives label "2"; text with no digits is shown as it is, with no
                        // unit.
                        String price = formatPrice(priceTime);
                        if (price != null) {
                            mIndicatorView.addData(new IndicatorView.Data(price, "小时"));
                        } else {
                            mIndicatorView.addData(new IndicatorView.Data(priceTime, null));
                        }
                    }
                }
            }
            mTvPayRuleTips.setVisibility(View.GONE);
            // The indicator and the price row appear only if at least one entry had a time.
            if (!mIndicatorView.isEmpty()) {
                mIndicatorView.setVisibility(View.VISIBLE);
                mLayoutCostPrice.setVisibility(View.VISIBLE);
            } else {
                mIndicatorView.setVisibility(View.INVISIBLE);
                mLayoutCostPrice.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onResult(int progress, IndicatorView.Data item) {
        // progress indexes timePriceList directly. This throws if the list is null.
        String price = timePriceList.get(progress).getPrice();
        // The price is shortened to its first number, so "5.00元" shows "5"; text without digits is
        // shown unchanged.
        String formatted = formatPrice(price);
        mTvCostPrice.setText(formatted != null ? formatted : price);
    }

    /**
     * Returns the first decimal number in the text with at most two fraction digits and no
     * trailing zeros, or null when no digit occurs. For example, "3.50元/小时" matches "3.50", parses
     * to 3.5 and gives "3.5"; "免费" gives null. A null argument throws from Pattern.matcher.
     */
    private String formatPrice(String count) {
        Pattern p = Pattern.compile("(\\d+(\\.\\d+)?)");
        Matcher m = p.matcher(count);
        String result = null;
        if (m.find()) {
            double d = Double.parseDouble(m.group());
            // Rounds to two decimal places, so 1.456 becomes "1.46", and drops trailing zeros, so
            // 4.0 becomes "4".
            DecimalFormat df = new DecimalFormat("#.##");
            result = df.format(d);
        }
        return result;
    }


    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionGranted() {
        ToastUtil.debug("citysgetPermission");
        startLocating();
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationRationale(PermissionRequest request) {
        // Proceeds straight to the system request without showing an explanation first.
        request.proceed();
        ToastUtil.debug("citysshowRationaleForCallPhone");
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationPermissionDenied() {
        ToastUtil.debug("citysshowDeniedForCallPhone");
        // The pending map or navigation action is dropped, and the user sees a refusal message.
        showError("您已拒绝定位权限");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAskAgain() {
        // After "never ask again" the system request can no longer appear, so the helper's
        // settings dialog is shown instead.
        helper.showSettingsDialog(this);
        ToastUtil.debug("citysshowNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call the granted, denied or never-ask-again
        // method.
        ParkBerthDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void startLocating() {
        showError("开始定位您的位置");
        // No location result is read here; openRouteOrMap runs on the Helper_REQ_LOC RxBus event.
        LocationHelper.getInstance().startLocation();
    }

    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationRequest(String eventCode) {
        openRouteOrMap();
    }

    /**
     * 路线规划或开始导航
     */
    public void openRouteOrMap() {
        if (isNavigation) {

            // The stored location is a two-element array, index 0 latitude and index 1 longitude.
            // Non-numeric text in it, or in the lot's coordinates, makes parseDouble throw
            // NumberFormatException.
            String[] geoPoint = AppPrefs.getInstance().getLatLng();
            // Navigates from the stored location to the lot, labelling start and end with "从这里开始"
            // and "到这里结束".
            NavigationLauncher.startNavigation(
                    new LatLng(Double.parseDouble(geoPoint[0]), Double.parseDouble(geoPoint[1])),
                    new LatLng(Double.parseDouble(berthInfo.getLatitude()), Double.parseDouble(berthInfo.getLongitude())),
                    "从这里开始", "到这里结束", this);
        } else {
            Intent intent = new Intent(this, MapViewActivity.class);
            // Start and end go to MapViewActivity as GpointInfo extras "start" and "end", holding
            // the same stored and lot coordinates.
            GpointInfo horizontal = new GpointInfo();
            String[] geoPoint = AppPrefs.getInstance().getLatLng();
            horizontal.mLat1 = Double.parseDouble(geoPoint[0]);
            horizontal.mLon1 = Double.parseDouble(geoPoint[1]);
            intent.putExtra("start", horizontal);
            GpointInfo vertical = new GpointInfo();
            vertical.mLat1 = Double.parseDouble(berthInfo.getLatitude());
            vertical.mLon1 = Double.parseDouble(berthInfo.getLongitude());
            intent.putExtra("end", vertical);
            startActivity(intent);
        }
    }

}
