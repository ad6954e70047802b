/*
 * Shows nearby car-life service providers on a Baidu map, with markers and a swipeable card pager
 * kept in step with each other. Once the location permission is granted, the LocationClient starts
 * delivering fixes to MyLocationListener. The listener stores the fix in the static
 * currentLocation and posts it through messageHandler to onLocationMessage, which centers the map
 * and may call searchIfDue. A search goes through the CarLifePresenter, and results come back in
 * showCarLifeDetail or showEmpty, which sort, filter and draw the shared visibleData list. Map
 * drags, marker taps, pager swipes and search-result broadcasts then drive re-searches and the
 * selection state that these methods share.
 */
package com.lanlatro.epark.near.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.near.api.NearLocationApi;
import com.lanlatro.epark.near.contract.CarLifeContract;
import com.lanlatro.epark.near.presenter.CarLifePresenter;
import com.lanlatro.epark.near.ui.activity.SearchActivity;
import com.lanlatro.epark.near.ui.popup.MapLifeInfoPopup;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.parking.ui.activity.zz.ParkCarLifeService;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.list.SimpleAnimationListener;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.BaiduMarkerManager;
import com.lanlatro.epark.view.LoadingDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

/**
 * The PermissionsDispatcher annotations on locateWithPermission and the three handlers after it
 * mark the ACCESS_COARSE_LOCATION callbacks. checkLocationPermission and
 * onRequestPermissionsResult hand the work to MapLifePermissionHelper.
 */
@SuppressLint("ValidFragment")
@RuntimePermissions
public class MapLifeFragment extends BasisFragment<CarLifePresenter> implements ViewPager.OnPageChangeListener
        , View.OnClickListener

        , CarLifeContract.CarLifeView {

    /**
     * Android needs a public no-argument constructor so it can recreate the fragment from saved
     * state.
     */
    public MapLifeFragment() {
    }

    @BindView(R.id.frag_viewpager)
    ViewPager mViewPager;//展示气泡的viewpager
    /**
     * Set by the locate button. It lets one fix through the listener's 1500 ms throttle and sends
     * that fix into the listener's re-search branch, which consumes the flag.
     */
    private boolean needRefresh = true;
    /**
     * Whether a location fix may start a search. searchIfDue and showCarLifeDetail clear it, and
     * the listener's needRefresh branch turns it back on when it finds it false.
     */
    private boolean searchOnLocate = true;
    /**
     * Stays true until onLocationMessage runs once. While true, fixes are saved to preferences,
     * and onResume and onHiddenChanged ask for permission instead of searching at the map center.
     */
    private boolean firstLocation = true;
    /**
     * Set by startLocating so that the next usable fix goes to the map overlay regardless of the
     * 1500 ms check.
     */
    private boolean waitingLocateFix = false; // 等待第一次准确定位
    /**
     * Keeps the "no location" toast to one display until a valid fix arrives again.
     */
    private boolean locationErrorShown = false;
    /**
     * True while the empty-state view is up. Map gestures then leave the marker views and the
     * selected bubble alone.
     */
    private boolean noData = false;
    /**
     * Set when a search returns nothing, so the next finished map move searches again, however
     * short the move.
     */
    private boolean pendingSearch = false; // 无数据时滑动地图即重新搜索
    /**
     * Set by the locate button. If the client is already running, startLocating only asks it for
     * one more fix instead of restarting it.
     */
    private boolean locateOnly = false;
    private boolean hidden;//fragment是否隐藏
    private ImageButton listButton;//列表按钮
    private RadioButton allTypeButton;//全部按钮
    private RadioButton roadTypeButton;
    private RadioButton lotTypeButton;
    private RadioButton chargeTypeButton;
    private MyLocationListener locationListener;
    private CarLifePagerAdapter pagerAdapter;
    private MarkerOverlay markerOverlay;
    private SearchResultReceiver receiver;

    /**
     * 位置信息
     */
    private ReverseGeoCodeListener geoCodeListener;
    private GeoCoder geoCoder;

    /**
     * Server results for the last search, sorted in place by distance. Null after an empty result.
     */
    private List<ResCarLifeDetailtInfo> fetchedData;//接口请求的全部数据
    /**
     * The same list object is handed to MarkerOverlay and to each CarLifePagerAdapter. It is
     * filled in place, never reassigned, so all three always see the current filtered data.
     */
    private List<ResCarLifeDetailtInfo> visibleData = new ArrayList<ResCarLifeDetailtInfo>();//根据按钮筛选之后的数据
    private LatLng mapCenter;//地图中心位置

    /**
     * Data index the pager is taken to be showing. selectMarker computes how many pages to scroll
     * from it. onPageSelected and selectMarker both write it.
     */
    private int lastSelectedIndex = -1;
    /**
     * Number of arrowScroll steps still expected after selectMarker. onPageSelected counts it down
     * and ignores intermediate pages until it reaches zero.
     */
    private int pendingPageScrolls;//滑动标记
    private ImageView pinView;
    /**
     * Index in visibleData currently drawn by selectedMarkerView. clearSelectedMarker resets it to
     * -1.
     */
    private int selectedIndex = -1;//当前选中的服务下标
    private ScaleAnimation bounceAnimation;//放大动画
    private View noDataView3;//无数据布局
    private int selectedType;//当前按钮筛选的类型
    public LocationClient locationClient;
    private LatLng requestCenter;//最近一次请求的地图中心位置
    private List<ImageView> markerViews;//添加到mapView中的marker覆盖物集合
    private View overlayView;
    private TextView emptyText;
    private BaiduMap baiduMap;//百度地图对象
    /**
     * Set when the bubble is hidden mid-animation, so the bounce listener's onAnimationEnd clears
     * the leftover scaled state.
     */
    private boolean markerAnimating = false;
    private ImageView selectedMarkerView;//点击的marker气泡
    /**
     * Time in milliseconds of the last search that went ahead. Zero means none yet, which bypasses
     * the interval check.
     */
    private long lastSearchTime = 0;//上次搜索时间
    private MapView mapView;//百度地图mapview
    private int nearestIndex;//和地图中心距离最近的服务
    private boolean mapMoving;//地图是否正中滚动
    /**
     * Keyed by drawable resource id, so every service of the same type shares one bitmap.
     */
    protected Map<Integer, Bitmap> bitmapCache;//原生气泡布局缓存
    private LatLng lastSearchCenter;//上次搜索时的地图中心位置
    private ResCarLifeDetailtInfo detailInfo;
    /**
     * Interval passed to LocationClientOption.setScanSpan, so fixes keep arriving about every two
     * seconds while the client runs.
     */
    private static final int LOCATE_SCAN_SPAN_MS = 2000;

    public static final int PAGE_LOOP_OFFSET = 1000;
    /**
     * Multiplier for the pager's starting item. The start item is a multiple of the list size, so
     * it maps to item 0 with room to swipe both ways.
     */
    public static final int PAGE_LOOP_COUNT = 1000;
    public static final int MAX_ZOOM_LEVEL = 19;
    public static final int MIN_ZOOM_LEVEL = 4;
    public static final int DEFAULT_ZOOM_LEVEL = 16;
    /**
     * Passed to the presenter as the delay argument of loadCarLifeDetail.
     */
    public static final int SEARCH_SPAN_MS = 3000;
    /**
     * Threshold against MoneyUtils.getDistance between the new map center and lastSearchCenter.
     * Beyond it, finishing a drag starts a new search.
     */
    public static final int MAX_REFRESH_DISTANCE = 1000; //滑动地图刷新最大请求距离
    /**
     * searchIfDue drops calls that come less than this many milliseconds after the previous
     * search.
     */
    public static final long MIN_REQUEST_INTERVAL_MS = 100L;
    protected static final int MSG_SHOW_LOCATION = 0x10000;
    /**
     * Static, so it outlives a single fragment instance until onDestroy nulls it. sortByDistance
     * and showCarLifeDetail read it through getCurrentLocation.
     */
    public static MyLocationData currentLocation;//当前定位信息
    /**
     * Written by ReverseGeoCodeListener after each reverse geocode of a located position.
     */
    public static String currentAddress;//当前定位的地址


    /**
     * While this dialog is showing, onResume skips all location and search work.
     */
    public LoadingDialog settingsDialog;
    /**
     * Time of the last fix the listener handled, including failures. Used for the 1500 ms
     * throttle.
     */
    long lastLocateTime;//上次定位时间
    /**
     * Filter types for selectedType. Only TYPE_ALL copies data into visibleData in
     * filterVisibleData.
     */
    private final int TYPE_ALL = 0;
    private final int TYPE_PARK_ROAD = 1;
    private final int TYPE_PARK_LOT = 2;
    private final int TYPE_CHARGE = 3;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map_life;
    }


    @Override
    public void initData() {
        // The presenter reports back through the CarLifeView methods showCarLifeDetail and
        // showEmpty.
        presenter = new CarLifePresenter(activity, this, new NearLocationApi());
    }


    @Override
    protected void initListeners() {

    }


    @Override
    public void initViews(View view) {
        setupViews(view);
    }


    /**
     * 完成控件初始化:查找 控制 监听
     */
    private void setupViews(View view) {
        // The order matters. initBaiduMap needs the fragment's root view already attached.
        // bindListeners needs both baiduMap and mViewPager, which the two earlier steps set up.
        findViews(view);
        initBaiduMap();
        bindListeners(view);
        registerSearchReceiver();
    }

    private void findViews(View view) {
        // Some layouts may not contain the search button, so its listener is only attached when it
        // is found.
        View searchbutton = view.findViewById(R.id.head_right_search);
        listButton = (ImageButton) view.findViewById(R.id.head_parknear_list);
        if ("yichang".equals("shangrao")) {
            listButton.setVisibility(View.GONE);
        }
        View back_btn = view.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        allTypeButton = (RadioButton) view.findViewById(R.id.near_park_type_all);
        roadTypeButton = (RadioButton) view.findViewById(R.id.near_park_type_park_road);
        lotTypeButton = (RadioButton) view.findViewById(R.id.near_park_type_park_lot);
        chargeTypeButton = (RadioButton) view.findViewById(R.id.near_park_type_park_charge);
        if (AppPrefs.getInstance().isUnsupported()) {
            chargeTypeButton.setVisibility(View.VISIBLE);
        } else {
            chargeTypeButton.setVisibility(View.GONE);
        }
        if (searchbutton != null) {
            searchbutton.setOnClickListener(this);
        }
        listButton.setOnClickListener(this);
        allTypeButton.setOnClickListener(this);
        roadTypeButton.setOnClickListener(this);
        lotTypeButton.setOnClickListener(this);
        chargeTypeButton.setOnClickListener(this);
        mViewPager = (ViewPager) view.findViewById(R.id.frag_viewpager);
        noDataView3 = view.findViewById(R.id.include_viewpager_none_data);
        emptyText = (TextView) view.findViewById(R.id.tv_nonepark_content);
        // All four type buttons end up GONE here, overriding the visibility set above.
        // selectedType therefore keeps its initial value, TYPE_ALL.
        allTypeButton.setVisibility(View.GONE);
        roadTypeButton.setVisibility(View.GONE);
        lotTypeButton.setVisibility(View.GONE);
        chargeTypeButton.setVisibility(View.GONE);
        View carstate_layout = view.findViewById(R.id.tx_near_state_count);
        carstate_layout.setVisibility(View.GONE);
    }


    /**
     * 初始化百度地图
     */
    private void initBaiduMap() {
        BaiduMapOptions bo = new BaiduMapOptions();
        bo.compassEnabled(false);//指南针开关
        bo.zoomControlsEnabled(false);//缩放按钮
        bo.scaleControlEnabled(false);//比例尺虚线
        bo.overlookingGesturesEnabled(false);//设置俯视手势是否打开
        // The MapView is built in code so compass, zoom controls, scale bar and tilt gestures can
        // be turned off. It is then added to the placeholder FrameLayout and faded in over 300 ms.
        mapView = new MapView(getActivity(), bo);
        FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.ll_localtion_map);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        frameLayout.addView(mapView);
        mapView.startAnimation(alphaAnimation);
        baiduMap = mapView.getMap();
        baiduMap.setBuildingsEnabled(false);
        // The overlay gets visibleData itself, so later filterVisibleData calls change what
        // addToMap draws.
        markerOverlay = new MarkerOverlay(baiduMap, visibleData);
        // The own-location icon is drawn at 66% of its resource size, in NORMAL mode with
        // direction shown.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(scaleBitmap(R.drawable.near_map_ic_locate_current, 0.66f));
        MyLocationConfiguration configuration =
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, descriptor);
        baiduMap.setMyLocationConfigeration(configuration);
        baiduMap.setOnMarkerClickListener(markerOverlay);
        geoCoder = GeoCoder.newInstance();
        baiduMap.setMaxAndMinZoomLevel(MAX_ZOOM_LEVEL, MIN_ZOOM_LEVEL);
        //默认定位到本地
        moveToCachedLocation();
        locationClient = new LocationClient(getActivity()); // 定位SDK
        locationListener = new MyLocationListener();
        locationClient.registerLocationListener(locationListener); // 注册定位监听
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        option.setCoorType("bd09ll"); // 设置坐标类型
        // With a positive scan span the SDK keeps sending fixes until stopLocation.
        // MyLocationListener decides which of them matter.
        option.setScanSpan(LOCATE_SCAN_SPAN_MS); // 定位的间隔时间
        option.disableCache(false); // 不禁用缓存
        option.setIsNeedAddress(true); // 需要地址信息
        locationClient.setLocOption(option);

    }

    /**
     * 定位到本地
     */
    private void moveToCachedLocation() {
        AppPrefs prefs = AppPrefs.getInstance();
        // When nothing has been saved yet, these fallback strings are used. A malformed saved
        // value would make parseDouble throw.
        String latitude = (String) prefs.getValueOfType("latitude", String.class, "28.457017");
        String longitude = (String) prefs.getValueOfType("longitude", String.class, "117.98092");
        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longitude);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng)
                , DEFAULT_ZOOM_LEVEL);
        baiduMap.animateMapStatus(msu);
    }


    /**
     * 绑定事件监听
     */
    private void bindListeners(View view) {
        view.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocateClick();
            }
        });
        mViewPager.setOnPageChangeListener(this);

        // The start of a pan or zoom hides the custom marker views and the bubble.
        // onMapStatusChangeFinish then either searches again or shows them back.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            public void onMapStatusChangeStart(MapStatus mapStatus) {
                ToastUtil.log("onMapStatusChangeStart");
                if (!noData) {
                    mapMoving = true;
                    hideSelectedMarker();
                    hideMarkerViews();
                }

            }

            public void onMapStatusChange(MapStatus mapStatus) {

            }

            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                ToastUtil.log("onMapStatusChangeFinish");
                mapCenter = mapStatus.target;

                // pendingSearch wins first, then distance from lastSearchCenter. A null
                // lastSearchCenter, cleared by moveToSearchResult and onLocationMessage, skips the
                // distance test, so such moves only restore the markers.
                if (pendingSearch) {
                    searchIfDue(mapStatus.target);
                } else if (lastSearchCenter != null && MoneyUtils.getDistance(mapStatus.target.longitude,
                        mapStatus.target.latitude, lastSearchCenter.longitude,
                        lastSearchCenter.latitude) > MAX_REFRESH_DISTANCE) {
                    // 距离上次搜索过远
                    searchIfDue(mapStatus.target);
                } else {
                    if (!noData) {
                        if (mapMoving) {
                            restoreSelectedMarker();
                            mapMoving = false;
                        }
                        showMarkerViews();
                    }
                }

            }
        });
        // Touching down while the map is still settling after a fling hides the markers again, so
        // they don't trail the moving map.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ToastUtil.log("ACTION_DOWN");
                        if (!noData && mapMoving) {
                            hideSelectedMarker();
                            hideMarkerViews();
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }


    @Override
    public void onPause() {
        mapView.onPause();
        // A hidden fragment already stopped locating in onHiddenChanged, so only a visible one
        // stops here.
        if (!hidden) {
            stopLocation();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
        // True when no settings dialog exists or it isn't showing. This keeps a pending permission
        // prompt from being followed by new location requests.
        if (settingsDialog == null || settingsDialog != null && !settingsDialog.isShowing()) {

            // A fragment resumed while hidden, once located, just refreshes at the stored map
            // center. Otherwise the permission check restarts locating.
            if (this.hidden && firstLocation != true) {
                searchAtMapCenter();
            } else {
                checkLocationPermission();
            }
        }

    }

    // 在地图中心附近搜索
    private void searchAtMapCenter() {
        // Before any map move or search has set mapCenter, nothing is requested.
        if (mapCenter != null) {
            searchNearby(mapCenter, SEARCH_SPAN_MS);
        }

    }

    private void resetToNoData() {
        clearMap();
        showNoServiceHint();
    }

    private void removeMarkerViews() {
        if (markerViews != null && markerViews.size() > 0) {
            for (ImageView view : markerViews) {
                mapView.removeView(view);
            }
            markerViews.clear();
        }
    }

    private void showMarkerViews() {
        if (markerViews != null && markerViews.size() > 0) {
            for (ImageView view : markerViews) {
                view.setVisibility(View.VISIBLE);
            }

        }

    }

    private void hideMarkerViews() {
        if (markerViews != null && markerViews.size() > 0) {
            for (ImageView view : markerViews) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds views only when none exist yet and there is data, so a rebuild needs
     * removeMarkerViews (through clearMap) first. Only services whose distance, as set by
     * sortByDistance, is at most 300 get a view. Each view is tagged with its index in
     * visibleData.
     */
    private void addMarkerViews() {
        if (markerViews == null || markerViews.size() == 0) {
            if (visibleData == null || visibleData.size() == 0) {
                return;
            }
        } else {
            return;
        }

        if (markerViews == null) {
            markerViews = new ArrayList<>();
        }

        for (int i = 0; i < visibleData.size(); i++) {
            final ResCarLifeDetailtInfo service = visibleData.get(i);
            int distance = (int) (visibleData.get(i).getDistance());


            if (distance <= 300) {

                MapViewLayoutParams params = new MapViewLayoutParams.Builder()
                        // 使用经纬度指定位置
                        .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                        // 所在的经纬度
                        .position(service.getLoction())
                        .build();

                Bitmap bitmap = getMarkerBitmap(service, i);
                ImageView img = new ImageView(getActivity());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                img.setLayoutParams(layoutParams);
                img.setImageBitmap(bitmap);
                // MapView reads the MapViewLayoutParams, set last, to pin the image at the
                // service's coordinates as the map moves.
                img.setLayoutParams(params);
                img.setTag(i);
                mapView.addView(img);   //在指定的位置添加覆盖物
                markerViews.add(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (Integer) v.getTag();
                        // Tapping the marker that is already selected does nothing. Any other tap
                        // draws the bubble and scrolls the pager to match.
                        if (selectedIndex == -1 || selectedIndex != index) {
                            showMarkerAt(index);
                            markerOverlay.selectMarker(index);
                        }
                    }
                });
            }
        }
    }

    /**
     * 气泡数据按与当前定位的距离排序
     */
    protected void sortByDistance() {
        // Fills each service's distance from currentLocation. Then a bubble sort orders
        // fetchedData ascending by it. For example, distances 300,100,200 become 100,300,200 after
        // the first swap and 100,200,300 after the second.
        if (fetchedData != null && fetchedData.size() > 0) {

            for (ResCarLifeDetailtInfo service : fetchedData) {
                if (MapLifeFragment.getCurrentLocation() != null) {
                    double latitude = MapLifeFragment.getCurrentLocation().latitude;
                    double longitude = MapLifeFragment.getCurrentLocation().longitude;
                    double distance = MoneyUtils.getDistance(Double.parseDouble(service.longitude),
                            Double.parseDouble(service.latitude), longitude,
                            latitude);
                    service.setDistance(distance);
                } else {
                    // Leaves the whole method, not just the loop. With no fix, distances stay as
                    // they were and nothing is sorted.
                    return;
                }
            }

        }
        if (fetchedData != null && fetchedData.size() > 0) {
            for (int i = 0; i < fetchedData.size(); i++) {
                for (int j = 0; j < fetchedData.size() - i - 1; j++) {
                    if (fetchedData.get(j).getDistance() > fetchedData.get(j + 1).getDistance()) {

                        ResCarLifeDetailtInfo temp = fetchedData.get(j);

                        ResCarLifeDetailtInfo temp2 = fetchedData.get(j + 1);
                        // The two remove/add pairs swap positions j and j+1. With [A,B], the steps
                        // give [B], then [B,B], then [B], then [B,A].
                        fetchedData.remove(j);
                        fetchedData.add(j, temp2);
                        fetchedData.remove(j + 1);
                        fetchedData.add(j + 1, temp);
                    }
                }
            }
        }


    }

    /**
     * 计算气泡最近数据下标
     */

    public void updateNearestIndex() {
        // Linear scan for the entry closest to mapCenter. Ties keep the earlier index. It needs
        // mapCenter non-null whenever visibleData has entries, and an empty list leaves the result
        // at 0. For example, distances 50,20,20 give index 1.
        nearestIndex = 0;
        if (visibleData != null && visibleData.size() > 0) {
            double nearestDistance = 0;
            for (int i = 0; i < visibleData.size(); i++) {
                ResCarLifeDetailtInfo service = visibleData.get(i);
                double distance = MoneyUtils.getDistance(Double.parseDouble(service.longitude),
                        Double.parseDouble(service.latitude), mapCenter.longitude,
                        mapCenter.latitude);
                if (i == 0) {
                    nearestIndex = 0;
                    nearestDistance = distance;
                } else {
                    if (distance < nearestDistance) {
                        nearestIndex = i;
                        nearestDistance = distance;
                    }
                }
            }
        }

    }

    /**
     * 获取当前定位信息
     */
    public static MyLocationData getCurrentLocation() {
        return currentLocation;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            if (firstLocation) {
                checkLocationPermission();
            } else {
                searchAtMapCenter();
            }
        } else {
            stopLocation();
        }
    }

    private void checkLocationPermission() {
        MapLifePermissionHelper.checkLocationPermission(this);
    }

    /**
     * Unregisters the listener as well as stopping the client. startLocating therefore registers
     * it again before each start.
     */
    private void stopLocation() {
        if (locationClient != null) {
            baiduMap.setMyLocationEnabled(false);
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
            locationClient.stop();
        }
    }

    /**
     * Registered once per instance and unregistered in onDestroy. It reacts to broadcasts with
     * this action that carry a serializable "searchresult" extra.
     */
    private void registerSearchReceiver() {
        if (receiver == null) {
            receiver = new SearchResultReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.lanlatro.epark.pub.map.acition");
            getContext().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in order: location callbacks and client, the static fix (so a later instance
        // starts without a stale position), then the map view, geocoder and receiver.
        if (locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        if (locationClient.isStarted()) {
            baiduMap.setMyLocationEnabled(false);
            locationClient.stop();
        }
        currentLocation = null;
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (receiver != null && getContext() != null) {
            getContext().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_parknear_list:
                Intent intent = new Intent(activity, ParkCarLifeService.class);
                activity.startActivity(intent);
                break;
            case R.id.head_right_search:
                SearchActivity.start(getActivity());
                break;
            case R.id.back_btn:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.near_park_type_all:
                // Each filter button re-runs the pipeline only when the type actually changes.
                if (selectedType != TYPE_ALL) {
                    selectedType = TYPE_ALL;
                    applyTypeFilter();
                }
                break;

            case R.id.near_park_type_park_charge:
                if (selectedType != TYPE_CHARGE) {
                    selectedType = TYPE_CHARGE;
                    applyTypeFilter();
                }
                break;
            case R.id.near_park_type_park_lot:
                if (selectedType != TYPE_PARK_LOT) {
                    selectedType = TYPE_PARK_LOT;
                    applyTypeFilter();
                }
                break;
            case R.id.near_park_type_park_road:
                if (selectedType != TYPE_PARK_ROAD) {
                    selectedType = TYPE_PARK_ROAD;
                    applyTypeFilter();
                }
                break;

        }
    }

    /**
     * Redraws from the already fetched data with the same steps as showCarLifeDetail, without a
     * new request.
     */
    private void applyTypeFilter() {
        if (fetchedData != null && fetchedData.size() > 0) {
            clearMap();
            sortByDistance();
            filterVisibleData();
            updateNearestIndex();
            // Later drag distances are measured from the center the shown data was requested for.
            lastSearchCenter = requestCenter;
            baiduMap.setOnMarkerClickListener(markerOverlay);
            markerOverlay.addToMap();
            addMarkerViews();
            showPagerData();
            markerOverlay.selectMarker(nearestIndex);
        }
    }

    private void createBounceAnimation() {
        // Grows the bubble to 1.4 times its size around a pivot near its bottom center (x 0.5, y
        // 0.85) over 100 ms. setFillAfter keeps it enlarged afterwards.
        bounceAnimation = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.85f);
        bounceAnimation.setDuration(100);
        bounceAnimation.setFillAfter(true);
        bounceAnimation.setInterpolator(new DecelerateInterpolator());
        bounceAnimation.setAnimationListener(new SimpleAnimationListener() {
            public void onAnimationStart(Animation animation) {
                markerAnimating = false;
            }

            // Only when hideSelectedMarker ran after this animation started is the held scale
            // cleared. A normal finish keeps the enlarged bubble.
            public void onAnimationEnd(Animation animation) {
                if (markerAnimating) {
                    if (selectedMarkerView != null) {
                        selectedMarkerView.clearAnimation();
                    }
                    markerAnimating = false;
                }
            }
        });
    }


    /**
     * 地图移动到指定的位置，发起特定位置的搜索
     *
     * @param result 欲搜索的位置信息
     */
    public void moveToSearchResult(SearchResultEntity result) {
        // A zero latitude or longitude is taken as "no position" and ignored.
        if (result.latitude == 0 || result.longitude == 0) {
            return;
        }
        LatLng latLng = new LatLng(result.latitude, result.longitude);
        // Clearing it keeps the animated move from also passing the distance test in
        // onMapStatusChangeFinish, since searchIfDue below already searches.
        lastSearchCenter = null;
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL);
        baiduMap.animateMapStatus(msu);
        searchIfDue(latLng);
    }

    private void searchIfDue(LatLng center) {
        // Throttle: with MIN_REQUEST_INTERVAL_MS at 100, a call at t=1050 after a search at t=1000
        // returns without doing anything.
        if (lastSearchTime != 0) {
            if (System.currentTimeMillis() - lastSearchTime < MIN_REQUEST_INTERVAL_MS) {
                return; // 请求间隔太短不搜索
            }
        }
        lastSearchTime = System.currentTimeMillis();
        // A search that goes ahead ends the empty-state retry and stops later fixes from starting
        // their own searches. It also records the center for distance checks and the no-arg
        // refresh.
        pendingSearch = false;
        searchOnLocate = false;
        mapCenter = center;
        requestCenter = center;
        searchNearby(mapCenter, SEARCH_SPAN_MS);
    }

    /**
     * 定位按钮被点击
     */
    public void onLocateClick() {
        // Forces the next usable fix through the throttle and into the re-search branch. If the
        // client is already running, it asks for one fix only.
        needRefresh = true;
        locateOnly = true;
        checkLocationPermission();
    }

    // 地图中心改变或定位地图中心改变后，都会发起搜索
    public void searchNearby(LatLng center, int delay) {
        requestNearby(center, delay);
    }

    private void requestNearby(final LatLng center, int delay) {
        // The presenter answers asynchronously through showCarLifeDetail or showEmpty.
        presenter.loadCarLifeDetail(center, delay);
    }

    /**
     * The bubble and marker views are child views of MapView, apart from the map overlays, so each
     * is removed on its own. Setting a null adapter empties the pager.
     */
    public void clearMap() {
        clearSelectedMarker();
        removeMarkerViews();
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
        }
        if (baiduMap != null) {
            baiduMap.clear();
        }
    }

    // 根据当前取到的数据刷新viewpager
    private void showPagerData() {
        // visibleData is refilled here even if the caller already filtered it, so the adapter
        // always gets the current type selection.
        if (fetchedData == null || fetchedData.size() <= 0) {
            return;
        }
        filterVisibleData();
        noDataView3.setVisibility(View.INVISIBLE);
        noData = false;
        pagerAdapter = new CarLifePagerAdapter(visibleData);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setVisibility(View.VISIBLE);
//            将ViewPager的当前Item设置成一个足够大的值，这样用户开始向左或者向右滑动的时候，ViewPager有足够的向左或者向右滑动的范围：
//先将最初要显示的页设置成第一页，由于循环要实现向左与向右的无限循环，因此需将当前页设为一个预设的足够大的数，本例子采用List的大小乘上预设的数，然后再用当前页数去模List的大小，得到的就是实际要显示的页

        mViewPager.setCurrentItem(visibleData.size() * PAGE_LOOP_COUNT);
    }

    /**
     * 过滤出符合当前所选类型的气泡数据
     */
    private void filterVisibleData() {
        // Works in place so the overlay and adapter references stay valid. For any type other than
        // TYPE_ALL the list is left empty.
        visibleData.clear();
        if (selectedType == TYPE_ALL) {
            visibleData.addAll(fetchedData);
        }
    }

    private void showNoServiceHint() {
        // pendingSearch makes the next finished map move search again. noData stops gestures from
        // touching the markers.
        pendingSearch = true;
        noData = true;

        emptyText.setText("亲爱的车主用户，此区域暂暂时未有认证的服务商...");
        noDataView3.setVisibility(View.VISIBLE);

    }

    private void reverseGeocode(LatLng point) {
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(point);
        if (geoCodeListener == null) {
            geoCodeListener = new ReverseGeoCodeListener();
        }
        // The result arrives later on ReverseGeoCodeListener, which only stores the address.
        geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
        geoCoder.reverseGeoCode(option);
    }

    /**
     * Sends the fix through messageHandler, so centering and searching happen on the thread that
     * created the fragment rather than inside the location callback.
     */
    private void sendLocationMessage(LatLng latLng) {
        if (latLng != null) {
            Message message = Message.obtain();
            message.obj = latLng;
            message.what = MSG_SHOW_LOCATION;
            messageHandler.sendMessage(message);
        }

    }

    /**
     * Appends one line with the current coordinates and the given range to location1.txt in
     * external storage. If currentLocation is null, the NullPointerException falls into the catch
     * block and is only printed.
     */
    public void writeLocationLog(String range) {
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(
                    new OutputStreamWriter(
                            new FileOutputStream(Environment.getExternalStorageDirectory() +
                                    File.separator + "location1.txt", true), "utf-8"));
            bw.write("纬度:" + String.valueOf(currentLocation.latitude) + " 经度:" + String.valueOf
                    (currentLocation.longitude) + " 距离:" + range);
            bw.newLine();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs messages on the looper of the
     * thread that built the fragment.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LOCATION:
                    LatLng location = (LatLng) msg.obj;
                    onLocationMessage(location);
                    break;
            }
        }
    };

    /**
     * The first call only centers the map and clears firstLocation. Later calls also search there.
     * When the listener already called searchIfDue less than MIN_REQUEST_INTERVAL_MS earlier, this
     * repeat is dropped. The address is looked up in every case.
     */
    private void onLocationMessage(LatLng latLng) {
        lastSearchCenter = null;
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL);
        baiduMap.animateMapStatus(msu);
        if (firstLocation) {
            firstLocation = false;
        } else {
            searchIfDue(latLng);
        }
        reverseGeocode(latLng);

    }


    /**
     * Only one bubble view is ever created. It is reused, getting the service's icon and map
     * position, and it bounces each time it is shown.
     */
    private void showMarkerAt(int index) {
        clearSelectedMarker();
        MapViewLayoutParams params = new MapViewLayoutParams.Builder()
                // 使用经纬度指定位置
                .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                // 所在的经纬度
                .position(visibleData.get(index).getLoction())
                .build();
        Bitmap bitmap = getMarkerBitmap(visibleData.get(index), index);
        if (selectedMarkerView == null) {
            selectedMarkerView = new ImageView(getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            selectedMarkerView.setLayoutParams(layoutParams);
            selectedMarkerView.setImageBitmap(bitmap);
            selectedMarkerView.setLayoutParams(params);
            mapView.addView(selectedMarkerView);   //在指定的位置添加覆盖物
        } else {
            selectedMarkerView.setImageBitmap(bitmap);
            selectedMarkerView.setLayoutParams(params);
            // clearSelectedMarker above removed the view from the MapView, so it has to be added
            // again.
            mapView.addView(selectedMarkerView);
        }


        selectedIndex = index;
        selectedMarkerView.setVisibility(View.VISIBLE);

        if (bounceAnimation == null) {
            createBounceAnimation();
        }
        selectedMarkerView.startAnimation(bounceAnimation);
    }

    /**
     * Removes the bubble from the map and forgets the selection. This differs from
     * hideSelectedMarker, which keeps both so restoreSelectedMarker can show them again.
     */
    private void clearSelectedMarker() {
        if (selectedMarkerView != null) {
            selectedIndex = -1;
            if (selectedMarkerView.isShown()) {
                selectedMarkerView.clearAnimation();
                selectedMarkerView.setVisibility(View.GONE);
            }
            mapView.removeView(selectedMarkerView);
        }
    }

    private void hideSelectedMarker() {
        if (selectedMarkerView != null) {
            markerAnimating = true;
            selectedMarkerView.clearAnimation();
            selectedMarkerView.setVisibility(View.GONE);
        }
    }

    /**
     * After a map move, finds the service nearest the new center. If the pager already shows it,
     * the bubble just bounces again. Otherwise selectMarker scrolls the pager, and onPageSelected
     * then moves the bubble.
     */
    private void restoreSelectedMarker() {
        if (selectedMarkerView != null) {
            updateNearestIndex();
            selectedMarkerView.setVisibility(View.VISIBLE);
            if (nearestIndex == lastSelectedIndex) {
                if (bounceAnimation == null) {
                    createBounceAnimation();
                }
                selectedMarkerView.startAnimation(bounceAnimation);
            } else {
                markerOverlay.selectMarker(nearestIndex);
            }
        }
    }

    /**
     * 图片缩放
     */
    public Bitmap scaleBitmap(int resId, float scaleNum) {
        // Decodes the resource, draws it through a uniform scale matrix with filtering, then
        // recycles the full-size original.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleNum, scaleNum); //长和宽放大缩小的比例
        Bitmap resizeBmp = BitmapFactory.decodeResource(getResources(), resId);
        Bitmap scaleBitmap = Bitmap.createBitmap(resizeBmp, 0, 0,
                resizeBmp.getWidth(), resizeBmp.getHeight(), matrix, true);
        resizeBmp.recycle();
        return scaleBitmap;
    }

    /**
     * 原生气泡-缓存Bitmap
     *
     * @param position 位置
     * @param resId    图片id
     */
    protected Bitmap getPopBitmap(int position, int resId) {
        // The first request for a resource id inflates the bubble layout with that background,
        // measures it at its natural size, lays it out and keeps its drawing cache. Later requests
        // return that same bitmap.
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
        }
        Bitmap bitmap = null;
        if (bitmapCache.containsKey(resId)) {
            bitmap = bitmapCache.get(resId);
        } else {
            View view = getActivity().getLayoutInflater()
                    .inflate(R.layout.pop_ovalay_view, null);
            view.setBackgroundResource(resId);
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            bitmap = view.getDrawingCache();
            bitmapCache.put(resId, bitmap);
        }
        return bitmap;
    }


    /**
     * Inflates the same bubble layout as getPopBitmap, sets styled text in its pop_text view and
     * turns the whole view into a map BitmapDescriptor.
     */
    private BitmapDescriptor buildPopupDescriptor(int position) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.pop_ovalay_view, null);
        TextView textView = (TextView) view.findViewById(R.id.pop_text);
        Spanned text = Html.fromHtml("<font color='white'>" + "" + "</font><br>");
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, 15, null, null);
        ssb.setSpan(span, 2, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(ssb);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        return bitmapDescriptor;
    }

    /**
     * Endless pager over the shared data list. Each page position maps to an item by modulo, so
     * position 5003 with 5 items shows item 3.
     */
    class CarLifePagerAdapter extends PagerAdapter {
        List<ResCarLifeDetailtInfo> items;

        public CarLifePagerAdapter(List<ResCarLifeDetailtInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Reports Integer.MAX_VALUE pages whenever there is data, which gives the pager room
            // to loop. Empty data reports none.
            return items == null || items.size() == 0 ? 0 : Integer.MAX_VALUE;//给定一个足够大的数来实现无限轮播
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ResCarLifeDetailtInfo info = items.get(position % items.size());
            MapLifeInfoPopup mapLifeInfoPopup = new MapLifeInfoPopup(getActivity(), info);
            // Every page gets the picurl of the most recent detail response, not a per-item value.
            if (detailInfo != null) {
                mapLifeInfoPopup.setExtraData(detailInfo.picurl);
            }
            View view = mapLifeInfoPopup.getView();
            container.addView(view);
            mapLifeInfoPopup.bind();
            mapLifeInfoPopup.bindListeners();
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);// 删除页卡
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // A user swipe finds the counter already at zero or below, so it goes negative and the
        // page is still handled. During selectMarker's scrolls, only the last scroll passes.
        pendingPageScrolls--;

        if (pendingPageScrolls <= 0) {
            // Converts the page position to a data index and moves the bubble unless that index is
            // already selected.
            lastSelectedIndex = position % visibleData.size();
            if (lastSelectedIndex >= 0) {
                if (selectedIndex == -1 || selectedIndex != lastSelectedIndex) {
                    showMarkerAt(lastSelectedIndex);
                }
            }
        }
    }

    /**
     * Draws one map marker per entry of the shared list. Marker taps and programmatic selection
     * both end in the same bubble and pager update.
     */
    private class MarkerOverlay extends BaiduMarkerManager {
        private List<ResCarLifeDetailtInfo> infos;

        public MarkerOverlay(BaiduMap baiduMap, List<ResCarLifeDetailtInfo> infos) {
            super(baiduMap);
            this.infos = infos;
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // getOverlayOptions sets each marker's zIndex to its list index, so the z-index
            // doubles as the data index here.
            int index = marker.getZIndex();
            if (index >= 0) {
                if (selectedIndex == -1 || selectedIndex != index) {
                    showMarkerAt(index);
                    selectMarker(marker.getZIndex());
                }
            }
            return true;
        }

        public boolean selectMarker(int position) {
            // Scrolls the pager one page per step of difference, backward for a negative
            // difference. For example, moving from index 1 to 4 issues three forward scrolls with
            // pendingPageScrolls at 3. The final assignment then records the requested index,
            // whatever onPageSelected stored during the scrolls.
            int pages = position - lastSelectedIndex;
            int i = Math.abs(pages);
            pendingPageScrolls = i;
            int j = 0;
            for (; j < i; j++) {
                if (pages < 0) {
                    mViewPager.arrowScroll(ViewPager.FOCUS_BACKWARD);
                } else {
                    mViewPager.arrowScroll(ViewPager.FOCUS_FORWARD);
                }
            }

            lastSelectedIndex = position;
            return true;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline) {
            return false;
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            // Returns null when the list is empty, otherwise one MarkerOptions per entry with the
            // type icon and zIndex equal to the position.
            List<OverlayOptions> options = null;
            if (infos != null && infos.size() != 0) {
                options = new ArrayList<>();
                MarkerOptions markerOptions = null;
                for (int i = 0; i < infos.size(); i++) {
                    ResCarLifeDetailtInfo service = infos.get(i);
                    markerOptions = new MarkerOptions().position(infos.get(i).getLoction()).zIndex(i);
                    Bitmap bitmap = getMarkerBitmap(service, i);
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    options.add(markerOptions);
                }

            }

            return options;
        }

    }


    /**
     * Static, since it only writes the static currentAddress.
     */
    static class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            currentAddress = result.getAddress();
        }
    }

    class SearchResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only this action is handled. A result that is missing is ignored, and one with
                // zero coordinates is dropped by moveToSearchResult.
                if (intent.getAction().equals("com.lanlatro.epark.pub.map.acition")) {
                    SearchResultEntity result = (SearchResultEntity) intent.getSerializableExtra
                            ("searchresult");
                    if (result != null) {
                        moveToSearchResult(result);
                    }
                }
            }
        }
    }

    public Bitmap getMarkerBitmap(ResCarLifeDetailtInfo service, int position) {
        int resId = R.drawable.carlifeservice_nearby_ic_carwash; // 默认图标
        // The first keyword found in typename picks the icon, so the order decides ties. A name
        // holding both 租赁 and 出租 gets the rental icon. An empty name or one with no keyword keeps
        // the car-wash default.
        if (!TextUtils.isEmpty(service.typename) && service.typename.contains("洗车")) {
            resId = R.drawable.carlifeservice_nearby_ic_carwash;
        } else if (!TextUtils.isEmpty(service.typename) && service.typename.contains("维修")) {
            resId = R.drawable.carlifeservice_nearby_ic_service;
        } else if (!TextUtils.isEmpty(service.typename) && service.typename.contains("加油")) {
            resId = R.drawable.carlifeservice_nearby_ic_oil;
        } else if (!TextUtils.isEmpty(service.typename) && service.typename.contains("保险")) {
            resId = R.drawable.carlifeservice_nearby_ic_insurance;
        } else if (!TextUtils.isEmpty(service.typename) && service.typename.contains("租赁")) {
            resId = R.drawable.carlifeservice_nearby_ic_carrental;
        } else if (!TextUtils.isEmpty(service.typename) && service.typename.contains("充电")) {
            resId = R.drawable.carlifeservice_nearby_ic_chargingstation;
        } else if (!TextUtils.isEmpty(service.typename) && service.typename.contains("出租")) {
            resId = R.drawable.carlifeservice_nearby_ic_rent;
        } else if (!TextUtils.isEmpty(service.typename) && service.typename.contains("车检")) {
            resId = R.drawable.carlifeservice_nearby_ic_chejian;
        }
        Bitmap bitmap = getPopBitmap(position, resId);
        return bitmap;
    }

    /**
     * 已经授予权限
     */
    @NeedsPermission(ACCESS_COARSE_LOCATION)
    void locateWithPermission() {
        ToastUtil.log("permi---getPermission");
        // Reached once the coarse location permission is available.
        startLocating();
    }

    /**
     * With locateOnly (the locate button) and the client running, only one fix is requested from
     * it; otherwise the overlay is enabled and the client is registered and started, awaiting the
     * first fix.
     */
    private void startLocating() {
        if (locationClient != null) {
            if (locateOnly && locationClient.isStarted()) {
                locationClient.requestLocation();
                locateOnly = false;
            } else {
                locateOnly = false;
                baiduMap.setMyLocationEnabled(true);
                waitingLocateFix = true;
                // Registered again because stopLocation unregisters the listener. A
                // requestLocation right after start asks for a fix without waiting for the scan
                // interval.
                locationClient.registerLocationListener(locationListener);
                locationClient.start();
                locationClient.requestLocation();
            }

        }
    }


    /**
     * 向用户显示权限提示
     *
     * @param request
     */
    @OnShowRationale(ACCESS_COARSE_LOCATION)
    void showLocationRationale(PermissionRequest request) {
        // The request goes ahead at once with no explanation shown, and the call is only logged.
        request.proceed();   //继续请求
        ToastUtil.log("permi---showRationaleForCallPhone");
    }

    /**
     * 拒绝授予权限
     */
    @OnPermissionDenied(ACCESS_COARSE_LOCATION)
    void onLocationDenied() {
        ToastUtil.log("permishow--showDeniedForCallPhone");
    }

    /**
     * 显示手动开启权限的询问框
     */
    @OnNeverAskAgain(ACCESS_COARSE_LOCATION)
    void onLocationNeverAskAgain() {
        // When the system will no longer prompt, the dialog offers the app settings screen
        // instead.
        ToastUtil.log("permi---showNeverAskForPhoneCall");
        // 手动开启权限的询问框
        showSettingsDialog(getActivity());
    }

    /**
     * 回调权限授予结果
     *
     * @param requestCode
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to MapLifePermissionHelper, which picks the granted, denied or
        // never-ask handler above.
        MapLifePermissionHelper.handleRequestResult(this, requestCode, grantResults);
    }


    public void showSettingsDialog(final Activity activity) {
        // The dialog is built and wired once and only shown again later. Its first button falls
        // back to the saved position, and its second opens app settings. Once it is dismissed, the
        // next onResume checks the permission again.
        if (settingsDialog == null) {
            settingsDialog = new LoadingDialog(activity);
            settingsDialog.setCanceledOnTouchOutside(false);
            settingsDialog.show();
            settingsDialog.setCalListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingsDialog.dismiss();
                    moveToCachedLocation();
                }
            });
            settingsDialog.setSubListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TitleBarUtil.openAppSettings(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    settingsDialog.dismiss();

                }
            });
        } else if (!settingsDialog.isShowing()) {
            settingsDialog.show();
        }
    }

    @Override
    public void showCarLifeDetail(ResCarLifeDetailtInfo info) {
        // Order matters here. Sorting comes before filtering so visibleData inherits the distance
        // order. The nearest index is computed before selectMarker uses it. The pager adapter is
        // set before selectMarker scrolls it.
        this.detailInfo = info;
        clearMap();
        if (info.data == null || info.data.size() == 0) {
            fetchedData = null;
            showNoServiceHint();
        } else {
            // With no fix yet, distances can't be computed. The data is dropped and a locate is
            // started instead. With searchOnLocate false, that fix's needRefresh branch only turns
            // searchOnLocate back on, and no search is made.
            if (getCurrentLocation() == null) {
                searchOnLocate = false;
                onLocateClick();
            } else {
                fetchedData = info.data;
                sortByDistance();
                filterVisibleData();

                updateNearestIndex();
                lastSearchCenter = requestCenter;
                baiduMap.setOnMarkerClickListener(markerOverlay);
                markerOverlay.addToMap();
                addMarkerViews();
                showPagerData();
                markerOverlay.selectMarker(nearestIndex);
            }
        }
    }


    /**
     * Filters raw SDK fixes into map updates, saved preferences and searches. Repeated fixes from
     * the scan span mostly only refresh the location overlay.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A missing fix keeps showing the previous location and toasts the error only once
            // until a good fix arrives.
            if (location == null || mapView == null) {
                if (currentLocation != null) {
                    baiduMap.setMyLocationData(currentLocation);
                }
                lastLocateTime = System.currentTimeMillis();
                if (!locationErrorShown) {
                    ToastUtil.showToastWithContext(getActivity(), "无法获取您的位置信息，请检查网络状况，稍后再试");
                    locationErrorShown = true;
                }
                return;
            }

            // Server, network and criteria errors also keep the last location, without a toast.
            if (location.getLocType() == BDLocation.TypeServerError
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                if (currentLocation != null) {
                    baiduMap.setMyLocationData(currentLocation);
                }
                lastLocateTime = System.currentTimeMillis();
                if (!locationErrorShown) {
                    locationErrorShown = true;
                }
                return;
            }

            if (locationErrorShown) {
                locationErrorShown = false;
            }
            long elapsed = System.currentTimeMillis() - lastLocateTime;
            // Fixes less than 1500 ms after the previous one are dropped unless the locate button
            // set needRefresh. With the 2000 ms scan span, regular fixes normally pass.
            if (elapsed < 1500
                    && needRefresh != true) {
                lastLocateTime = System.currentTimeMillis();
                needRefresh = false;
                return;
            }
            // 构造定位数据
            currentLocation = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The first fix after startLocating always updates the overlay. Later ones update it
            // only when at least 1500 ms have passed.
            if (waitingLocateFix) {
                baiduMap.setMyLocationData(currentLocation);
                waitingLocateFix = false;
                ToastUtil.log("第一次定位");
            } else {
                if (elapsed >= 1500) {
                    // 设置定位数据
                    baiduMap.setMyLocationData(currentLocation);

                }
            }
            if (firstLocation) {
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.putValue("latitude", String.valueOf(latLng.latitude));
                prefs.putValue("longitude", String.valueOf(latLng.longitude));
                prefs.putValue("city", location.getCity());
                String province = location.getProvince();
                // Saves only the first two characters of the province name, and only when the name
                // has more than two characters.
                if (!TextUtils.isEmpty(province) && province.length() > 2) {
                    prefs.putValue("province", location.getProvince().substring(0, 2));
                }

                BasisActivity.locatedCityName = DensityUtil.formatCityName(location.getCity());
                // Before any data exists, the fix goes through the handler, which centers the map
                // and may search.
                if (fetchedData == null && searchOnLocate) {
                    sendLocationMessage(latLng);
                }

            } else if (needRefresh) {
                needRefresh = false;
                if (searchOnLocate) {
                    // 重新定位后搜索
                    sendLocationMessage(latLng);
                    searchIfDue(latLng);
                } else {
                    // searchOnLocate is always false in this branch, so this turns it back on for
                    // the next forced fix.
                    searchOnLocate = searchOnLocate ? false : true;
                }
            }
            lastLocateTime = System.currentTimeMillis();
        }
    }

    @Override
    public void showEmpty() {
        fetchedData = null;
        resetToNoData();
    }
}
