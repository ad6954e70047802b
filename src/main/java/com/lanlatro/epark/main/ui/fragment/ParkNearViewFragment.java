/*
 * Shows nearby parking on a Baidu map. A location client fixes the device position and the map
 * recentres there. A presenter fetch around the map centre then fills three views: a marker layer,
 * floating marker views and a looping ViewPager of info cards. Every result set goes through one
 * pipeline: sort by distance from the device, filter by park type into the shared filteredInfos
 * list, pick the entry nearest the map centre, redraw the markers, rebuild the pager and scroll to
 * that entry. Marker taps, floating-view taps and page swipes all end in selectMarker, and
 * scrollPagerTo with pendingScrollCount keeps the current page and the highlighted marker on the
 * same index. Location, orientation and the search receiver follow the fragment's resume, pause,
 * hide and destroy calls, and the location client is only started after the coarse-location
 * permission path succeeds.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.IdRes;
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
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.main.model.NearbyApi;
import com.lanlatro.epark.main.presenter.NearbyPresenter;
import com.lanlatro.epark.main.view.NearbyContract;
import com.lanlatro.epark.near.ui.activity.ParkListActivity;
import com.lanlatro.epark.near.ui.activity.SearchActivity;
import com.lanlatro.epark.near.view.NearInfoPageView;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.list.SimpleAnimationListener;
import com.lanlatro.epark.trinity.ui.StatusBarHelper;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.OrientationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.BaiduMarkerManager;
import com.lanlatro.epark.view.LoadingDialog;
import com.lanlatro.epark.view.PageContent;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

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

/**
 * 附近停车地图页面.
 */
@RuntimePermissions
@SuppressLint("ValidFragment")
public abstract class ParkNearViewFragment extends BasisFragment<NearbyPresenter> implements ViewPager.OnPageChangeListener, View.OnClickListener, NearbyContract.NearbyView {
    /**
     * Start page for the looping pager is filteredInfos.size() times this value, which leaves
     * plenty of pages on both sides of entry 0.
     */
    public static final int ACTION_VIEW_PAGE_MULTIPLIER = 1000;
    /**
     * Scan period given to the location client; LocationReceiver also uses it minus 500 ms (1500
     * ms) as the gap below which an unrequested fix is dropped.
     */
    private static final int LOCATION_SCAN_SPAN_MS = 2000;
    public static final int REQUEST_INTERVAL_MS = 1000;
    public static final int MAX_ZOOM_LEVEL = 19;
    public static final int MIN_ZOOM_LEVEL = 4;
    public static final int DEFAULT_ZOOM_LEVEL = 16;
    /**
     * Radius passed to the presenter by searchAt and searchAtLastCenter for every nearby query.
     */
    public static final int SEARCH_RADIUS_M = 3000;
    public static final int LONG_SCAN_INTERVAL_MS = 3000000;
    /**
     * Distance the map centre must move from lastSearchCenter, as measured by
     * MoneyUtils.calculateDistance, before a finished map move triggers a new query.
     */
    public static final int MOVE_THRESHOLD_M = 1000;
    /**
     * searchAt drops a call that comes within this many milliseconds of the last accepted call, so
     * back-to-back triggers for one move send only one request.
     */
    public static final long MIN_REFRESH_INTERVAL_MS = 100L;
    /**
     * Message code that makes messageHandler recentre the map on the LatLng carried in Message.obj
     * and search there.
     */
    protected static final int MSG_LOCATE_CENTER = 0x10000;
    /**
     * Static, so the latest device fix survives this instance and is read by other code through
     * getCurrentLocation(); both LocationReceiver and the orientation listener replace it.
     */
    public static MyLocationData currentLocation;
    /**
     * Last address from reverse geocoding of a recentred point; it is written by
     * ReverseGeocodeListener and never read here.
     */
    public static String currentAddress;
    //view
    private MapView mapView;
    private BaiduMap baiduMap;
    private ImageView selectedMarkerView;
    private ImageView listButton;
    private ImageView locationIndicator;
    @BindView(R.id.frag_viewpager) ViewPager mViewPager;
    private View noDataView2;
    private View placeholderView;

    private ViewGroup parkTypeLayout;
    private View allTypeView;
    private View roadParkView;
    private View parkLotView;
    private View chargeView;
    private ImageButton backButton;

    /**
     * Set from the "park_lot" argument. It locks the filter to parking lots, hides the type bar,
     * and turns the list button into a finish button.
     */
    private boolean isParkLotMode = false;
    /**
     * True when the next accepted fix should act as a locate: recentre the map and search. It is
     * cleared by the first such fix and set again by requestLocate and by the resume path of
     * startLocationRequest.
     */
    private boolean autoLocate = true;
    /**
     * Lets a fix recentre the map. searchAt clears it; the auto-locate branch of LocationReceiver
     * sets it back to true when it finds it false, without moving the map.
     */
    private boolean pendingLocate = true;
    /**
     * True until the first moveAndSearch. While it is true, fixes save the position to prefs,
     * marker hiding on drag is skipped, and resume or unhide only restarts location without
     * re-querying.
     */
    private boolean initialLocation = true;
    /**
     * Set on the normal start path so that the very next fix is pushed to the map's location layer
     * even if it arrives inside the 1500 ms gap.
     */
    private boolean locationRegistered = false;
    /**
     * Keeps the "no location" toast to one showing per run of failed callbacks; the first good fix
     * clears it.
     */
    private boolean locationErrorShown = false;
    /**
     * Mirrors whether the empty-data view is shown. While it is true, drags do not hide markers
     * and a finished drag does not re-show them.
     */
    private boolean noData = false;
    /**
     * Set by showNoData so that the next finished map move searches wherever the map stops,
     * skipping the distance check; searchAt clears it.
     */
    private boolean forceRequery = false;
    /**
     * Set by requestLocate so startLocationRequest takes the short path: start the client and
     * request a fix without enabling the layer or re-registering the listener.
     */
    private boolean resumeLocate = false;

    //Data and helper objects
    public LatLng mapTarget;
    /**
     * Unfiltered result list from the last successful query, or null after an empty or failed
     * query; the list button passes it to ParkListActivity.
     */
    private List<NearInfo> nearInfos;
    /**
     * Only ever cleared and refilled, never reassigned, because NearMarkerManager and each
     * NearInfoPagerAdapter hold this same list object and read its current contents.
     */
    private List<NearInfo> filteredInfos = new ArrayList<>();
    private NearInfoPagerAdapter nearPagerAdapter;
    /**
     * Floating ImageViews added to the MapView for entries within 300 of the device; each carries
     * its filteredInfos index as its tag.
     */
    private List<ImageView> markerViews;
    /**
     * Index that scrollPagerTo last scrolled to. It is the base for the next scroll's step count,
     * and onPageSelected also updates it.
     */
    private int lastSelectedIndex = -1;
    /**
     * Index of the highlighted marker, or -1 when none is highlighted. The click and page handlers
     * compare against it so they do not re-select the same entry.
     */
    private int selectedIndex = -1;
    /**
     * Number of arrowScroll steps still to arrive. onPageSelected only selects a marker once it
     * counts down to zero or below, so intermediate pages do not flash highlights.
     */
    private int pendingScrollCount;
    private ScaleAnimation selectAnimation;
    private boolean selectAnimating = false;
    /**
     * Index in filteredInfos of the entry closest to mapTarget, recomputed by updateNearestIndex.
     */
    private int nearestIndex;
    /**
     * Set when a user drag hides the highlight and marker views; the next finished move that does
     * not re-query restores them and clears it.
     */
    private boolean pendingMarkerRestore;
    private boolean hidden;
    private OrientationHelper orientationHelper;
    private ValueAnimator indicatorAnimator;
    /**
     * Whether the centre indicator is currently lifted; animateIndicator uses it to ignore
     * requests for the state it is already in.
     */
    private boolean indicatorRaised;
    private boolean userTouching;
    /**
     * Uptime in milliseconds of the last accepted searchAt call; 0 means no call yet, so the first
     * call is never throttled.
     */
    private long lastMoveTime = 0;
    /**
     * Uptime of the last location callback, good or failed; the 1500 ms fix gate is measured from
     * it.
     */
    long lastLocationTime;

    //Location
    public LocationClient locationClient;
    private LocationReceiver locationListener;
    public LoadingDialog permissionDialog;
    private float currentDirection;
    private MyLocationConfiguration locationConfig;
    private SearchResultReceiver searchReceiver;
    private GeoCoder geoCoder;
    private ReverseGeocodeListener reverseGeoListener;
    private NearMarkerManager markerManager;
    /**
     * Centre of the most recent searchAt. It is copied into lastSearchCenter once results are
     * drawn.
     */
    private LatLng currentCenter;
    /**
     * Centre of the results on screen; null disables the distance test in onMapStatusChangeFinish
     * until the next drawn result.
     */
    private LatLng lastSearchCenter;
    /**
     * Marker bitmaps keyed by drawable resource id, so every marker using the same icon shares one
     * bitmap.
     */
    protected Map<Integer, Bitmap> bitmapCache;
    private ImageView cursorView;
    private int parkTypeFilter = 0;// 全部=0，路边=1,停车场=2， 充电桩=3
    /**
     * Handler built without a Looper argument, so it runs on the looper of the thread that creates
     * the fragment; LocationReceiver posts to it so moveAndSearch runs as a later message rather
     * than inside the callback.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_LOCATE_CENTER:
                    LatLng center = (LatLng) message.obj;
                    moveAndSearch(center);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near; // 附近停车map layout resource.
    }

    @Override
    public void initData() {
        // The presenter answers through the NearbyView callbacks showNearbyData and
        // showNearbyError.
        presenter = new NearbyPresenter(activity, this, new NearbyApi());
    }

    @Override
    protected void initListeners() {
        // A true "park_lot" argument presets filter 2, so the first filterByType keeps only
        // parking lots.
        Bundle args = getArguments();
        if (null != args) {
            isParkLotMode = args.getBoolean("park_lot", false);
            if (isParkLotMode)
                parkTypeFilter = 2;
        }
    }

    @Override
    public void initViews(View view) {
        // The type bar is hidden in park-lot mode because the filter is fixed there; setUpScreen
        // needs the inflated view and must run after the arguments are read.
        view.findViewById(R.id.near_dot_park_less).setVisibility("xuzhou".equals("shangrao") ? View.VISIBLE : View.GONE);
        StatusBarHelper.addTopInsetsPadding(getActivity(), view.findViewById(com.zhy.adapter.R.id.title));
        parkTypeLayout = view.findViewById(R.id.near_park_type_layout);
        if (isParkLotMode) {
            parkTypeLayout.setVisibility(View.GONE);
        }
        this.setUpScreen(view);
        AnalyticsHelper.logEvent(activity, "Nearby_page");
    }

    /**
     * Marks exactly one child of the type bar as selected. It does nothing if the id is not in the
     * bar or is already selected, so repeat taps keep the state unchanged.
     */
    private void selectParkType(@IdRes int selId) {
        if (parkTypeLayout == null) {
            return;
        }
        View view = parkTypeLayout.findViewById(selId);
        if (view == null || view.isSelected()) {
            return;
        }
        int childCount = parkTypeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parkTypeLayout.getChildAt(i);
            childView.setSelected(childView.equals(view));
        }
    }

    /**
     * Views are bound before initMap because initMap and setListeners use mViewPager and the
     * location views, and the map must exist before listeners are attached to baiduMap.
     */
    private void setUpScreen(View view) {
        bindViews(view);
        initMap();
        setListeners(view);
        registerSearchReceiver();
    }

    private void bindViews(View view) {
        listButton = view.findViewById(R.id.head_parknear_list);
        allTypeView = view.findViewById(R.id.near_park_type_all);
        roadParkView = view.findViewById(R.id.near_park_type_park_road);
        parkLotView = view.findViewById(R.id.near_park_type_park_lot);
        chargeView = view.findViewById(R.id.near_park_type_park_charge);
        selectParkType(R.id.near_park_type_all);// 选择全部
        // Each type button shows only when its type is supported and more than one type exists;
        // when onlySingle holds, the whole bar including "all" is hidden.
        boolean isRoadPark = ConfigureLoader.getSupport().isSupportRoadParking();
        boolean isParkLot = ConfigureLoader.getSupport().isSupportParkingLot();
        boolean isCharge = ConfigureLoader.getSupport().isSupportCharging();
        boolean onlySingle = ConfigureLoader.getSupport().isNoSupportOrOnlySingle();
        roadParkView.setVisibility(isRoadPark && !onlySingle ? View.VISIBLE : View.GONE);
        parkLotView.setVisibility(isParkLot && !onlySingle ? View.VISIBLE : View.GONE);
        chargeView.setVisibility(isCharge && !onlySingle ? View.VISIBLE : View.GONE);
        allTypeView.setVisibility(onlySingle ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.head_parknear_search).setOnClickListener(this);
        listButton.setOnClickListener(this);
        allTypeView.setOnClickListener(this);
        roadParkView.setOnClickListener(this);
        parkLotView.setOnClickListener(this);
        chargeView.setOnClickListener(this);
        mViewPager = view.findViewById(R.id.frag_viewpager);
        mViewPager.setSoundEffectsEnabled(false);
        noDataView2 = view.findViewById(R.id.include_viewpager_none_data);
    }

    private void initMap() {
        // Each heading change rebuilds currentLocation with the new direction and the old position
        // and accuracy, so the location arrow turns between fixes.
        orientationHelper = new OrientationHelper(getContext());
        orientationHelper.setOrientationListener(new OrientationHelper.OrientationListener() {
            @Override
            public void onOrientationChanged(float direction) {
                currentDirection = direction;
                if (currentLocation != null) {
                    currentLocation = new MyLocationData.Builder()
                            .accuracy(currentLocation.accuracy)
                            .direction(currentDirection)
                            .latitude(currentLocation.latitude)
                            .longitude(currentLocation.longitude).build();
                    baiduMap.setMyLocationData(currentLocation);
                }
            }
        });
        // Compass, zoom buttons, scale bar and tilt gestures are turned off, leaving only the
        // fragment's own controls over the map.
        BaiduMapOptions options = new BaiduMapOptions();
        options.compassEnabled(false);
        options.zoomControlsEnabled(false);
        options.scaleControlEnabled(false);
        options.overlookingGesturesEnabled(false);

        mapView = new MapView(getActivity(), options);
        FrameLayout frameLayout = getView().findViewById(R.id.ll_localtion_map);
        locationIndicator = getView().findViewById(R.id.iv_location_indicator);
        // measure(0, 0) passes UNSPECIFIED specs, giving the indicator's natural height. Raising
        // the bottom margin by half of it puts the pin tip, rather than the pin centre, on the map
        // centre; for example a 60 px pin gets 30 px more margin.
        ViewGroup.LayoutParams vlp = locationIndicator.getLayoutParams();
        if (vlp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = ((ViewGroup.MarginLayoutParams) vlp);
            int bottomMargin = mlp.bottomMargin;
            locationIndicator.measure(0, 0);
            mlp.bottomMargin = bottomMargin + (locationIndicator.getMeasuredHeight() / 2);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        // Index 0 places the map beneath the frame's other children, so the indicator and buttons
        // stay on top; the 300 ms alpha animation fades it in.
        frameLayout.addView(mapView, 0);
        mapView.startAnimation(alphaAnimation);
        baiduMap = mapView.getMap();
        baiduMap.setBuildingsEnabled(false);
        // The manager gets filteredInfos itself, so markerManager.refresh() always draws the
        // latest filter result.
        markerManager = new NearMarkerManager(baiduMap, filteredInfos);
        // The location icon is drawn at 66 percent of its resource size; a 90 px drawable becomes
        // about 59 px.
        Bitmap locationBitmap = getScaledBitmap(R.mipmap.nearby_map_location_fixed_ic, 0.66f);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(locationBitmap);
        locationConfig = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                true, icon);
        baiduMap.setMyLocationConfigeration(locationConfig);
        baiduMap.setOnMarkerClickListener(markerManager);
        geoCoder = GeoCoder.newInstance();
        // Zoom is clamped between 4 and 19; every recentre uses DEFAULT_ZOOM_LEVEL 16.
        baiduMap.setMaxAndMinZoomLevel(MAX_ZOOM_LEVEL, MIN_ZOOM_LEVEL);
        // The map starts at the last saved fix, or at the fallback coordinates, before any new fix
        // arrives.
        moveToSavedLocation();
        locationClient = new LocationClient(getContext());
        locationListener = new LocationReceiver();
        locationClient.registerLocationListener(locationListener);
        // GPS on, bd09ll coordinates to match the Baidu map, a 2000 ms scan span, and address
        // lookup, which supplies the city and province saved on the first fix.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(LOCATION_SCAN_SPAN_MS);
        option.disableCache(false);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    private void moveToSavedLocation() {
        AppPrefs appPrefs = AppPrefs.getInstance();
        // Values are stored as strings by LocationReceiver on the first fix, so Double.parseDouble
        // reads them back.
        String savedLat = (String) appPrefs.getValueOfType("latitude", String.class, "28.457017");
        String savedLon = (String) appPrefs.getValueOfType("longitude", String.class, "117.98092");
        double lat = Double.parseDouble(savedLat);
        double lon = Double.parseDouble(savedLon);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lon),
                DEFAULT_ZOOM_LEVEL);
        baiduMap.animateMapStatus(update);
    }

    private void setListeners(View view) {
        view.findViewById(R.id.near_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking the tap as a user touch lets the indicator lift and lets the next fix
                // lower it again; requestLocate forces the next fix to recentre and search.
                userTouching = true;
                requestLocate();
            }
        });
        mViewPager.setOnPageChangeListener(this);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                ToastUtil.log("onMapStatusChangeStart");
                // Only user-driven moves lift the pin. After the first location they also hide the
                // highlight and floating markers until the move ends, with pendingMarkerRestore
                // remembering to bring them back.
                if (userTouching) {
                    animateIndicator(true);
                }
                if (userTouching && !noData && !initialLocation) {
                    pendingMarkerRestore = true;
                    hideSelectedMarker();
                    hideMarkerViews();
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                ToastUtil.log("onMapStatusChangeFinish");
                // Lowers the pin for programmatic moves and for user moves that left it raised;
                // mapTarget always tracks where the map stopped.
                if (!userTouching || indicatorRaised) {
                    animateIndicator(false);
                }
                mapTarget = mapStatus.target;
                // A re-query happens after an empty result, or when the centre moved more than
                // 1000 from the drawn results, for example 1200 away. Smaller moves, for example
                // 400, only restore the existing markers, and only when data is shown.
                if (forceRequery) {
                    searchAt(mapStatus.target);
                } else if (lastSearchCenter != null && MoneyUtils.calculateDistance
                        (mapStatus.target.longitude, mapStatus.target.latitude, lastSearchCenter.longitude, lastSearchCenter.latitude) > MOVE_THRESHOLD_M) {// 位移超过1000米 开始搜索
                    searchAt(mapStatus.target);
                } else if (!noData) {
                    if (pendingMarkerRestore && !userTouching) {
                        restoreSelectedMarker();
                        pendingMarkerRestore = false;
                    }
                    showMarkerViews();
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
        });
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // ACTION_DOWN marks a user gesture and hides overlays early when a restore is
                // already pending. ACTION_UP lowers the pin and clears the flag, so
                // onMapStatusChangeFinish after a fling sees userTouching false.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ToastUtil.log("ACTION_DOWN");
                        userTouching = true;
                        if (!noData && pendingMarkerRestore) {
                            if (!initialLocation) {
                                hideSelectedMarker();
                                hideMarkerViews();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        ToastUtil.log("ACTION_UP");
                        if (userTouching) {
                            animateIndicator(false);
                        }
                        userTouching = false;
                        break;
                }
            }
        });
    }

    @Override
    public void onPause() {
        mapView.onPause();
        // A hidden fragment has already stopped location in onHiddenChanged, so it is stopped here
        // only when visible.
        if (!hidden) {
            stopLocation();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
        // Nothing restarts while the settings dialog is up, so the permission prompt does not
        // loop. Before the first location only tracking restarts; afterwards the last map centre
        // is also re-queried to refresh availability.
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            if (initialLocation) {
                startLocation();
            } else if (!hidden) {
                startLocation();
                searchAtLastCenter();
            }
        }
    }

    private void searchAtLastCenter() {
        // Re-queries around wherever the map last stopped; it does nothing until the map has
        // reported a target.
        if (mapTarget != null) {
            requestNearby(mapTarget, SEARCH_RADIUS_M);
        }
    }

    private void clearAndShowEmpty() {
        this.clearMap();
        this.showNoData();
    }

    private void removeMarkerViews() {
        // Detaches every floating marker from the MapView and empties the list, so addMarkerViews
        // will build a fresh set.
        if (markerViews != null && markerViews.size() > 0) {
            for (ImageView markerView : markerViews) {
                mapView.removeView(markerView);
            }
            markerViews.clear();
        }
    }

    private void showMarkerViews() {
        if (markerViews != null && markerViews.size() > 0) {
            for (ImageView markerView : markerViews) {
                markerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideMarkerViews() {
        if (markerViews != null && markerViews.size() > 0) {
            for (ImageView markerView : markerViews) {
                markerView.setVisibility(View.GONE);
            }
        }
    }

    private void addMarkerViews() {
        // Runs only when no views exist yet and there are filtered entries. clearMap must empty
        // markerViews first, otherwise a new result keeps the old views.
        if (markerViews != null && markerViews.size() != 0 || filteredInfos == null || filteredInfos.size() == 0) {
            return;
        }
        if (markerViews == null) {
            markerViews = new ArrayList<>();
        }
        for (int i = 0; i < filteredInfos.size(); i++) {
            NearInfo info = filteredInfos.get(i);
            int filteredInfoDistance = (int) filteredInfos.get(i).getDistance();
            // Only entries whose computed distance is at most 300 get a floating view; the others
            // appear only as map markers.
            if( filteredInfoDistance<=300) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                MapViewLayoutParams marketParams = new MapViewLayoutParams.Builder()
                                                          .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                                                          .position(info.getLoction())
                                                          .build();
                Bitmap bitmap = getMarkerBitmap(info, i);
                ImageView markerView = new ImageView(getActivity());
                markerView.setLayoutParams(params);
                markerView.setImageBitmap(bitmap);
                markerView.setLayoutParams(marketParams);
                // The tag is the index in filteredInfos, the same index used as marker zIndex and
                // pager position, so a tap maps straight to a card.
                markerView.setTag(i);
                mapView.addView(markerView);
                markerViews.add(markerView);
                markerView.setSoundEffectsEnabled(false);
                markerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        // Tapping the already highlighted entry does nothing. Otherwise the entry
                        // is highlighted, and the pager scroll that follows reaches onPageSelected
                        // with the same index, so it is not selected twice.
                        if (selectedIndex == -1 || selectedIndex != tag) {
                            selectMarker(tag);
                            markerManager.scrollPagerTo(tag);
                        }
                    }
                });
            }
        }
    }

    protected void sortByDistance() {
        // Distances are measured from the device fix, not the map centre. Without a fix the method
        // returns at once and leaves the server order untouched.
        if (nearInfos != null && nearInfos.size() > 0) {
            for (NearInfo nearInfo : nearInfos) {
                if (getCurrentLocation() != null) {
                    double curLatitude = getCurrentLocation().latitude;
                    nearInfo.setDistance(getCurrentLocation().longitude, curLatitude);
                }else{
                    return;
                }

            }
        }

        if (nearInfos != null && nearInfos.size() > 0) {
            // Bubble sort ascending by distance, with each swap done as two remove/add pairs;
            // distances 500, 120, 300 end as 120, 300, 500.
            for (int i = 0; i < nearInfos.size(); i++) {
                for (int j = 0; j < nearInfos.size() - i - 1; j++) {
                    if (nearInfos.get(j).getDistance() > nearInfos.get(j + 1).getDistance()) {
                        NearInfo nearInfo1 =nearInfos.get(j);
                        NearInfo nearInfo2 =nearInfos.get(j+1);
                        nearInfos.remove(j);nearInfos.add(j,nearInfo2);
                        nearInfos.remove(j+1);nearInfos.add(j+1,nearInfo1);
                    }
                }
            }

        }
    }

    public void updateNearestIndex() {
        // Linear scan for the entry closest to mapTarget, which must be non-null whenever
        // filteredInfos has entries. Distances 500, 120, 300 give nearestIndex 1; an empty list
        // leaves it at 0.
        nearestIndex = 0;
        if (filteredInfos != null && filteredInfos.size() > 0) {
            double nearestDistance = 0.0D;
            for (int i = 0; i < filteredInfos.size(); i++) {
                NearInfo info = filteredInfos.get(i);
                double midLatitude = mapTarget.latitude;
                double midLongitude = mapTarget.longitude;
                double latitude = Double.parseDouble(info.getLatitude());
                double longitude = Double.parseDouble(info.getLongitude());
                double curDistance = MoneyUtils.calculateDistance(longitude,latitude,midLongitude,midLatitude);
                if (i == 0) {
                    nearestIndex = 0;
                    nearestDistance = curDistance;
                } else if (curDistance < nearestDistance) {
                    nearestIndex = i;
                    nearestDistance = curDistance;
                }
            }
        }
    }

    public static MyLocationData getCurrentLocation() {
        return currentLocation;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Showing the tab restarts location, and after the first location it also refreshes around
        // the last centre; hiding stops location and orientation.
        if (!hidden) {
            if (initialLocation) {
                startLocation();
            } else {
                startLocation();
                searchAtLastCenter();
            }
        } else {
            stopLocation();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            recordStartTime();
            AnalyticsHelper.logEvent(activity, "Nearby_page");
        } else {
            reportElapsedTime();
        }
    }

    @Override
    protected void onElapsedSeconds(int seconds) {
        super.onElapsedSeconds(seconds);
        // Zero-second visits are not logged.
        if (seconds > 0) {
            AnalyticsHelper.logEventWithValue(activity, "Nearby_time", seconds);
        }
    }

    private void startLocation() {
        if (null != orientationHelper) {
            orientationHelper.start();
        }
        // Orientation starts at once; the location client itself only starts through the
        // permission helper reaching onLocationPermissionGranted.
        PermissionDispatchHelper.checkLocationPermission(this);// 定位权限
    }

    private void stopLocation() {
        if (null != orientationHelper) {
            orientationHelper.stop();
        }
        if (null != locationClient) {
            // Turns off the location layer and unregisters the listener before stopping, so no
            // late fix reaches the map; startLocationRequest registers it again.
            baiduMap.setMyLocationEnabled(false);
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
            locationClient.stop();
        }
    }

    private void registerSearchReceiver() {
        // Registered once per instance against the fragment's context and unregistered in
        // onDestroy; the null check stops duplicate registrations.
        if (searchReceiver == null) {
            searchReceiver = new SearchResultReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lanlatro.epark.pub.map.acition");
            getContext().registerReceiver(searchReceiver, filter);
        }
    }

    /**
     * Unregisters and stops the client. The static currentLocation is kept, since every instance
     * (the nearby tab and ParkingNearActivity's) shares it.
     */
    @Override
    public void onDestroy() {
        if (locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        // locationClient is created in initMap, so this assumes initMap has run; the layer is only
        // switched off when the client was running.
        if (locationClient.isStarted()) {
            baiduMap.setMyLocationEnabled(false);
            locationClient.stop();
        }
        locationClient = null;
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        // The receiver is only unregistered while a context is still attached.
        if (searchReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(searchReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_parknear_list:
                // In park-lot mode the button closes the host activity. Otherwise it opens the
                // list with the unfiltered results and the current type, or shows a "no data"
                // toast.
                if (isParkLotMode) {
                    getActivity().finish();
                } else {
                    if (nearInfos == null || nearInfos.size() == 0) {
                        ToastUtil.showToastWithContext(getActivity(), "暂无数据");
                    } else {
                        ParkListActivity.startWithType(getActivity(), nearInfos, parkTypeFilter);
                        AnalyticsHelper.logEvent(activity, "Nearby_switch");
                    }
                }
                break;
            case R.id.head_parknear_search:
                SearchActivity.start(getActivity());
                break;
            case R.id.near_park_type_all:
                // Each type button only acts when its type differs from the current one, and it
                // redraws from the cached nearInfos without a new query.
                if (0 != parkTypeFilter) {
                    selectParkType(v.getId());
                    parkTypeFilter = 0;
                    this.applyParkTypeFilter();
                    AnalyticsHelper.logEvent(activity, "Nearby_all");
                }
                break;
            case R.id.near_park_type_park_road:
                if (1 != parkTypeFilter) {
                    // A type that is supported but not opened keeps the filter unchanged and may
                    // show a "not opened" prompt; the analytics event is logged either way.
                    if (ConfigureLoader.getSupport().isOpenRoadParking()) {
                        selectParkType(v.getId());
                        parkTypeFilter = 1;
                        this.applyParkTypeFilter();
                    } else if (ConfigureLoader.getSupport().isShowNotOpenPrompt()) {
                        onError(getString(R.string.tips_not_opened));
                    }
                    AnalyticsHelper.logEvent(activity, "Nearby_onstreet");
                }
                break;
            case R.id.near_park_type_park_lot:
                if (2 != parkTypeFilter) {
                    if (ConfigureLoader.getSupport().isOpenParkingLot()) {
                        selectParkType(v.getId());
                        parkTypeFilter = 2;
                        this.applyParkTypeFilter();
                    } else if (ConfigureLoader.getSupport().isShowNotOpenPrompt()) {
                        onError(getString(R.string.tips_not_opened));
                    }
                    AnalyticsHelper.logEvent(activity, "Nearby_offstreet");
                }
                break;
            case R.id.near_park_type_park_charge:
                if (3 != parkTypeFilter) {
                    if (ConfigureLoader.getSupport().isOpenCharging()) {
                        selectParkType(v.getId());
                        parkTypeFilter = 3;
                        this.applyParkTypeFilter();
                    } else if (ConfigureLoader.getSupport().isShowNotOpenPrompt()) {
                        onError(getString(R.string.tips_not_opened));
                    }
                    AnalyticsHelper.logEvent(activity, "Nearby_chargingpile");
                }
                break;
        }
    }

    private void applyParkTypeFilter() {
        // Same redraw pipeline as showNearbyData, applied to the existing nearInfos. It does
        // nothing when there is no data, so switching type on an empty result leaves the empty
        // view up.
        if (nearInfos == null || nearInfos.size() <= 0) {
            return;
        }
        this.clearMap();
        this.sortByDistance();
        this.filterByType();
        this.updateNearestIndex();
        // Marks the redrawn results as centred on the last search, so the 1000 movement check is
        // measured from there.
        lastSearchCenter = currentCenter;
        baiduMap.setOnMarkerClickListener(this.markerManager);
        markerManager.refresh();
        addMarkerViews();
        showPager();
        markerManager.scrollPagerTo(nearestIndex);
        if (filteredInfos == null || filteredInfos.size() == 0) {
            showNoData();
        }
        if (nearInfos == null || nearInfos.size() == 0) {
            setListVisibility(View.GONE);
        } else {
            setListVisibility(View.VISIBLE);
        }
    }

    private void initSelectAnimation() {
        // Grows the highlight to 140 percent over 100 ms around its bottom centre, so the pin tip
        // stays on the point; fillAfter keeps it enlarged after the animation.
        selectAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        selectAnimation.setDuration(100);
        selectAnimation.setFillAfter(true);
        selectAnimation.setInterpolator(new DecelerateInterpolator());
        selectAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // selectAnimating is set by hideSelectedMarker. A fresh start clears it, and an
                // end while it is still set clears the stuck animation on the highlight.
                selectAnimating = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (selectAnimating) {
                    if (null != selectedMarkerView) {
                        selectedMarkerView.clearAnimation();
                    }
                    selectAnimating = false;
                }
            }
        });
    }

    public void onSearchResult(SearchResultEntity entity) {// 搜索到结果回调item
        // A result with a zero latitude or longitude is ignored. Otherwise lastSearchCenter is
        // cleared so the following map-finish callback does not measure against old results, and
        // the query runs at once.
        if (entity.latitude == 0 || entity.longitude == 0) {
            return;
        }
        LatLng target = new LatLng(entity.latitude, entity.longitude);
        lastSearchCenter = null;
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(target,
                DEFAULT_ZOOM_LEVEL);
        baiduMap.animateMapStatus(update);
        searchAt(target);
    }

    private void searchAt(LatLng target) {// 定位搜索
        // For example, a call 60 ms after the last accepted one returns without a request, while
        // one 150 ms later goes through.
        if (lastMoveTime != 0 && SystemClock.uptimeMillis() - lastMoveTime < MIN_REFRESH_INTERVAL_MS) {
            return;
        }
        lastMoveTime = SystemClock.uptimeMillis();
        // Any accepted search clears the forced re-query and stops the next auto-locate fix from
        // recentring, so a fix cannot pull the map away from an explicit search.
        forceRequery = false;
        pendingLocate = false;
        mapTarget = target;
        currentCenter = target;
        requestNearby(target, SEARCH_RADIUS_M);
    }

    public void requestLocate() {
        autoLocate = true;
        resumeLocate = true;
        startLocation();
    }

    private void requestNearby(LatLng target, int radius) {
        presenter.loadNearby(target, radius);
    }

    public void clearMap() {
        // Order matters. The highlight is dropped first so its index resets to -1, the floating
        // views go next so addMarkerViews can rebuild, the pager loses its adapter, and map
        // overlays are cleared last.
        this.clearSelectedMarker();
        this.removeMarkerViews();
        if (null != mViewPager) {
            mViewPager.setAdapter(null);
        }
        if (baiduMap != null) {
            baiduMap.clear();
        }
    }

    private void showPager() {
        if (nearInfos == null || nearInfos.size() <= 0) {
            return;
        }
        this.filterByType();
        // Refilters itself, so it can be called alone, and then leaves the empty state. If the
        // filter yields nothing, the callers run showNoData afterwards.
        noDataView2.setVisibility(View.INVISIBLE);
        noData = false;
        nearPagerAdapter = new NearInfoPagerAdapter(filteredInfos);
        mViewPager.setAdapter(nearPagerAdapter);
        mViewPager.setVisibility(View.VISIBLE);
        // Starting at size times 1000, for example 5000 for 5 entries, gives 5000 % 5 = 0, so the
        // first card is entry 0 and the user can swipe back as well as forward.
        mViewPager.setCurrentItem(filteredInfos.size() * ACTION_VIEW_PAGE_MULTIPLIER);
    }

    private void filterByType() {
        // Entries whose systype is not 1, 2 or 3 never pass in any mode.
        filteredInfos.clear();
        if (parkTypeFilter == 0) {// 全部 Filter by Type
            for (NearInfo nearInfo : nearInfos) {
                // In "all" mode each type passes only when the configuration both supports and
                // opens it; the single-type modes do not check the configuration.
                if (nearInfo.getSystype() == 1 && ConfigureLoader.getSupport().isSupportAndOpenRoadParking()) {
                    filteredInfos.add(nearInfo);
                } else if (nearInfo.getSystype() == 2 && ConfigureLoader.getSupport().isSupportAndOpenParkingLot()) {
                    filteredInfos.add(nearInfo);
                } else if (nearInfo.getSystype() == 3 && ConfigureLoader.getSupport().isSupportAndOpenCharging()) {
                    filteredInfos.add(nearInfo);
                }
            }
        } else if (parkTypeFilter == 1) {// 路边
            for (NearInfo nearInfo : nearInfos) {
                if (nearInfo.getSystype() == 1) {
                    filteredInfos.add(nearInfo);
                }
            }
        } else if (parkTypeFilter == 2) {// 停车场
            for (NearInfo nearInfo : nearInfos) {
                if (nearInfo.getSystype() == 2) {
                    filteredInfos.add(nearInfo);
                }
            }
        } else if (parkTypeFilter == 3) {// 充电桩
            for (NearInfo nearInfo : nearInfos) {
                if (nearInfo.getSystype() == 3) {
                    filteredInfos.add(nearInfo);
                }
            }
        }
    }

    private void showNoData() {
        // Besides showing the empty view, this forces the next finished map move to query
        // regardless of distance, so a drag away from an empty area always searches.
        forceRequery = true;
        noData = true;
        noDataView2.setVisibility(View.VISIBLE);
    }

    private class NearMarkerManager extends BaiduMarkerManager {
        private List<NearInfo> infos;

        public NearMarkerManager(BaiduMap baiduMap, List<NearInfo> infos) {
            super(baiduMap);
            this.infos = infos;
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // The zIndex was set to the list index in getOverlayOptions, so it recovers the tapped
            // entry; negative z-indices are ignored. The same entry is not re-selected.
            int zIndex = marker.getZIndex();
            if (zIndex >= 0) {
                if (selectedIndex == -1 || (selectedIndex != -1 && selectedIndex != zIndex)) {
                    selectMarker(zIndex);
                    scrollPagerTo(marker.getZIndex());
                }
            }
            return true; // other listeners won't be invoked
        }

        public boolean scrollPagerTo(int position) {
            // Moves the pager one arrowScroll per index of difference. From index 1 to 4 that is
            // gap 3, three forward scrolls and pendingScrollCount 3, and the page-change callbacks
            // count it down so only the last page highlights its marker.
            int gap = position - lastSelectedIndex;
            //当前和上一次的偏移量
            int offset = Math.abs(gap);
            pendingScrollCount = offset;
            for (int i = 0; i < offset; i++) {
                if (gap < 0) {
                    mViewPager.arrowScroll(View.FOCUS_BACKWARD);
                } else {
                    mViewPager.arrowScroll(View.FOCUS_FORWARD);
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
            // One marker per filtered entry at its location, with zIndex equal to its index; the
            // method returns null rather than an empty list when there are no entries.
            List<OverlayOptions> options = null;
            if (infos != null && infos.size() != 0) {
                options = new ArrayList<>();
                int size = infos.size();
                for (int i = 0; i < size; i++) {
                    NearInfo info = infos.get(i);
                    MarkerOptions marker = new MarkerOptions()
                            .position(infos.get(i).getLoction()).zIndex(i);
                    Bitmap bitmap = getMarkerBitmap(info, i);
                    marker.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    options.add(marker);
                }
            }
            return options;
        }
    }

    static class ReverseGeocodeListener implements OnGetGeoCoderResultListener {// 反编码
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Only the address text is kept, in the static currentAddress.
            currentAddress = reverseGeoCodeResult.getAddress();
        }
    }

    class NearInfoPagerAdapter extends PagerAdapter {
        List<NearInfo> pageInfos;

        public NearInfoPagerAdapter(List<NearInfo> pageInfos) {
            this.pageInfos = pageInfos;
        }

        @Override
        public int getCount() {
            // A non-empty list reports Integer.MAX_VALUE pages so the cards appear to loop; an
            // empty one reports 0.
            return (pageInfos == null || pageInfos.size() == 0) ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The modulo folds the huge page number back onto the list, so page 5003 of 5 entries
            // shows entry 3.
            position = position % pageInfos.size();
            NearInfo info = pageInfos.get(position);
            PageContent contentView = createInfoView(info);
            View rootView = contentView.getContentView();
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Subclasses can replace the card view built for each entry.
     */
    protected PageContent createInfoView(NearInfo info) {
        return new NearInfoPageView(getActivity(), info);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Steps from scrollPagerTo drive the count down to zero. User swipes push it negative,
        // which still passes the check, so manual swipes also move the highlight.
        pendingScrollCount--;
        //同步显示地图
        if (pendingScrollCount <= 0) {// 保证currentItem与marker位置一致
            int selected = position % filteredInfos.size();
            lastSelectedIndex = selected;
            if (selected >= 0 && (selectedIndex == -1 || selectedIndex != selected)) {
                selectMarker(selected);
            }
        }
    }

    private void sendCenterMessage(LatLng point) {
        if (null != point) {
            // Message.obtain reuses pooled messages; the point is carried in obj for the
            // MSG_LOCATE_CENTER case.
            Message msg = Message.obtain();
            msg.obj = point;
            msg.what = MSG_LOCATE_CENTER;
            messageHandler.sendMessage(msg);
        }
    }

    public void writeLocationLog(String distance) {
        // Appends one UTF-8 line with the current fix and the given distance to location1.txt in
        // external storage; it needs a non-null currentLocation, and failures are only printed.
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "location1.txt";//存储路径
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true), "utf-8"));//文件不覆盖，将文档保存到手机本地
            bw.write("纬度:" + currentLocation.latitude + " 经度:" + currentLocation.longitude + " 距离:" + distance);//存储经纬度
            bw.newLine();//一行结束
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                if (null != bw) {
                    bw.close();
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private void moveAndSearch(LatLng target) {
        // Clearing lastSearchCenter keeps the recentring animation from being judged as a long
        // move against old results.
        lastSearchCenter = null;
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(target, DEFAULT_ZOOM_LEVEL);
        baiduMap.animateMapStatus(update);
        // The first recentre only moves the map and ends the initial state without querying; later
        // ones also search at the new centre.
        if (initialLocation) {
            initialLocation = false;
        } else {
            searchAt(target);
        }
        reverseGeocode(target);
    }

    private void reverseGeocode(LatLng target) {
        // One listener instance is reused for every lookup; the result arrives later on
        // ReverseGeocodeListener.
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(target);
        if (reverseGeoListener == null) {
            reverseGeoListener = new ReverseGeocodeListener();
        }
        geoCoder.setOnGetGeoCodeResultListener(reverseGeoListener);
        geoCoder.reverseGeoCode(option);
    }

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix, or a fix after the map was destroyed, keeps showing the last known
            // location and toasts once. The callback time is still stamped, so the 1500 ms gate
            // counts from here.
            if (location == null || mapView == null) {
                if (currentLocation != null) {
                    baiduMap.setMyLocationData(currentLocation);
                }
                lastLocationTime = SystemClock.uptimeMillis();
                if (!locationErrorShown) {
                    ToastUtil.showToastWithContext(getActivity(), "无法获取您的位置信息，请检查网络状况，稍后再试");
                    locationErrorShown = true;
                }
                return;
            }
            // 62、63、167：定位失败，此时定位结果无效
            if (location.getLocType() == BDLocation.TypeServerError
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                if (currentLocation != null) {
                    baiduMap.setMyLocationData(currentLocation);
                }
                lastLocationTime = SystemClock.uptimeMillis();
                if (!locationErrorShown) {
                    locationErrorShown = true;
                }
                return;
            }
            // A fix that reaches here is valid, so a later failure may toast again.
            if (locationErrorShown) {
                locationErrorShown = false;
            }

            // Without a pending locate, a fix arriving less than 1500 ms after the previous
            // callback is dropped; with the 2000 ms scan span, a fix 900 ms after the last one is
            // skipped.
            long gapTime = SystemClock.uptimeMillis() - lastLocationTime;
            if (gapTime < LOCATION_SCAN_SPAN_MS - 500 && !autoLocate) {
                lastLocationTime = SystemClock.uptimeMillis();
                autoLocate = false;
                return;
            }

            // Keeps the current compass direction, so the arrow does not snap back when the
            // position updates.
            currentLocation = new MyLocationData.Builder()// mylocal info
                    .accuracy(location.getRadius())
                    .direction(currentDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            final LatLng point = new LatLng(location.getLatitude(), location.getLongitude());

            // The first fix after a normal start is always shown. Later fixes are shown only when
            // at least 1500 ms have passed, which filters out fixes let through early by
            // autoLocate.
            if (locationRegistered) {// 第一次定位 判断是否已注册
                baiduMap.setMyLocationData(currentLocation);
                locationRegistered = false;
                ToastUtil.log("第一次定位");
            } else if (gapTime >= LOCATION_SCAN_SPAN_MS - 500) {
                baiduMap.setMyLocationData(currentLocation);
            }
            // Until the first recentre, every fix saves position, city and located city name for
            // later launches. Only when no results exist yet and recentring is allowed does it
            // post the first recentre.
            if (initialLocation) {
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.putValue("latitude", String.valueOf(point.latitude));
                prefs.putValue("longitude", String.valueOf(point.longitude));
                prefs.putValue("city", location.getCity());
                String province = location.getProvince();
                // Only the first two characters of a province name longer than two characters are
                // stored.
                if (!TextUtils.isEmpty(province) && province.length() > 2) {
                    prefs.putValue("province", location.getProvince().substring(0, 2));
                }
                BasisActivity.locatedCityName = DensityUtil.formatCityName(location.getCity());
                if (nearInfos == null && pendingLocate) {
                    sendCenterMessage(point);
                }
            } else if (autoLocate) {// 自动定位
                // A requested locate consumes autoLocate. If pendingLocate was cleared by a
                // search, it is only re-armed and the map stays put; otherwise the map recentres
                // and a search starts at once, and the posted recentre's own search then falls
                // inside the 100 ms throttle.
                autoLocate = false;
                if (!pendingLocate) {
                    pendingLocate = pendingLocate ? false : true;
                } else {
                    sendCenterMessage(point);
                    searchAt(point);
                }
            }
            lastLocationTime = SystemClock.uptimeMillis();
            // A fix that arrives while a locate-button gesture left the pin raised lowers it.
            if (userTouching && indicatorRaised) {
                animateIndicator(false);
            }
        }
    }

    private void selectMarker(int position) {
        // The shared highlight view is detached before being added again, because a view that
        // still has a parent cannot be added to the MapView a second time.
        clearSelectedMarker();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MapViewLayoutParams marketParams = new MapViewLayoutParams.Builder()
                                                   .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                                                   .position(filteredInfos.get(position).getLoction())
                                                   .build();
        Bitmap bitmap = getMarkerBitmap(filteredInfos.get(position), position);
        if (null == selectedMarkerView) {
            selectedMarkerView = new ImageView(getActivity());
            selectedMarkerView.setLayoutParams(params);
            selectedMarkerView.setImageBitmap(bitmap);
            selectedMarkerView.setLayoutParams(marketParams);
            mapView.addView(selectedMarkerView);
        } else {
            selectedMarkerView.setImageBitmap(bitmap);
            selectedMarkerView.setLayoutParams(marketParams);
            mapView.addView(selectedMarkerView);
        }
        selectedIndex = position;
        selectedMarkerView.setVisibility(View.VISIBLE);
        if (selectAnimation == null) {
            initSelectAnimation();
        }
        // Every selection replays the grow animation on the reused highlight view.
        selectedMarkerView.startAnimation(selectAnimation);
    }

    private void clearSelectedMarker() {
        // Resets selectedIndex to -1 and always detaches the view, even when it was already
        // hidden.
        if (null != selectedMarkerView) {
            selectedIndex = -1;
            if (selectedMarkerView.isShown()) {
                selectedMarkerView.clearAnimation();
                selectedMarkerView.setVisibility(View.GONE);
            }
            mapView.removeView(selectedMarkerView);
        }
    }

    private void hideSelectedMarker() {
        // Hides without detaching, so restoreSelectedMarker can show the same view again; the
        // selectAnimating flag lets an interrupted grow animation be cleared when it ends.
        if (selectedMarkerView != null) {
            selectAnimating = true;
            selectedMarkerView.clearAnimation();
            selectedMarkerView.setVisibility(View.GONE);
        }
    }

    private void restoreSelectedMarker() {
        if (selectedMarkerView != null) {
            // After a drag the nearest entry is recomputed for the new centre. If it is still the
            // highlighted one the pop is replayed; otherwise the pager scrolls to it and
            // onPageSelected moves the highlight.
            this.updateNearestIndex();
            selectedMarkerView.setVisibility(View.VISIBLE);
            if (nearestIndex == lastSelectedIndex) {
                if (selectAnimation == null) {
                    initSelectAnimation();
                }
                selectedMarkerView.startAnimation(selectAnimation);
            } else {
                markerManager.scrollPagerTo(nearestIndex);
            }
        }
    }

    private void animateIndicator(boolean raised) {
        // Requests for the current state are ignored, so repeated touch events start no extra
        // animations; a single animator is reused.
        if (locationIndicator == null || indicatorRaised == raised) {
            return;
        }
        if (indicatorAnimator == null) {
            indicatorAnimator = new ValueAnimator();
            indicatorAnimator.setDuration(300);
            indicatorAnimator.setInterpolator(new DecelerateInterpolator());
            indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float delta = (Float) animation.getAnimatedValue();
                    // Progress 0 to 1 maps to a lift of up to half the pin's measured height, so a
                    // 60 px pin rises 30 px.
                    int markerHeight = locationIndicator.getMeasuredHeight();
                    float offset = -markerHeight * 0.5f;
                    locationIndicator.setTranslationY(delta * offset);
                }
            });
        }
        indicatorRaised = raised;
        if (indicatorRaised) {
            indicatorAnimator.setFloatValues(0, 1);
        } else {
            indicatorAnimator.setFloatValues(1, 0);
        }
        // A running animation is ended before the new range starts, so a quick lift-then-drop
        // jumps to the lifted position and animates down from there.
        if (indicatorAnimator.isRunning() || indicatorAnimator.isStarted()) {
            indicatorAnimator.end();
        }
        indicatorAnimator.start();
    }

    class SearchResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a SearchResultEntity as the "searchresult" extra; any other action or a
            // missing extra is ignored.
            if (intent != null && intent.getAction().equals("com.lanlatro.epark.pub.map.acition")) {
                SearchResultEntity searchEntity = (SearchResultEntity) intent.getSerializableExtra("searchresult");
                if (searchEntity != null)
                    onSearchResult(searchEntity);
            }
        }
    }

    public Bitmap getScaledBitmap(int resId, float scale) {
        // Decodes the resource, scales it by the given factor with filtering, and recycles the
        // decoded source, so the caller owns only the scaled copy.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap origin = BitmapFactory.decodeResource(getResources(), resId);
        Bitmap result = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        origin.recycle();
        return result;
    }

    protected Bitmap getCachedMarkerBitmap(int index, int resId) {
        // On a cache miss the popup layout is inflated with the icon as its background and
        // rendered through the drawing cache; the index argument does not affect the key.
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
        }
        Bitmap result;
        if (bitmapCache.containsKey(resId)) {
            result = bitmapCache.get(resId);
        } else {
            View view = getActivity().getLayoutInflater()
                                .inflate(R.layout.pop_ovalay_view, null);
            view.setBackgroundResource(resId);
            // UNSPECIFIED specs with size 0 let the view take its natural size, which is then laid
            // out so the drawing cache has real dimensions.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            result = view.getDrawingCache();
            bitmapCache.put(resId, result);
        }
        return result;
    }

    private BitmapDescriptor buildPopupDescriptor(int position) {
        // Renders the popup layout, with its text styled by a 15-size normal TextAppearanceSpan,
        // into a map icon descriptor.
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.pop_ovalay_view, null);
        TextView textView = convertView.findViewById(R.id.pop_text);
        String text = "<font color='white'>" + "" + "</font><br>";
        Spanned spanned = Html.fromHtml(text);
        SpannableStringBuilder style = new SpannableStringBuilder(spanned);
        TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.NORMAL, 15, null, null);
        style.setSpan(span, 2, style.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(style);
        return BitmapDescriptorFactory.fromView(convertView);
    }

    public Bitmap getMarkerBitmap(NearInfo info, int index) {
        Bitmap result = null;

        // The icon set follows systype: 2 parking lot, 1 roadside, 3 charging, anything else the
        // roadside set. A ratio of 0 or less picks the full icon, a ratio below 0.5 picks the less
        // icon only when the second condition also holds, and all other cases get the idle icon.
        double psrkRatio = info.getParkRatio();
        if (info.getSystype() == 2) {// 停车场
            if (psrkRatio <= 0) {
               result = getCachedMarkerBitmap(index, R.mipmap.nearby_map_tingchechagn_position_ic_full);
            } else if (psrkRatio < 0.5 && "xuzhou".equals("shangrao")) {
                result = getCachedMarkerBitmap(index, R.mipmap.nearby_map_tingchechagn_position_ic_less);
            } else {
                result = getCachedMarkerBitmap(index, R.mipmap.nearby_map_tingchechagn_position_ic_idle);
            }
        } else if (info.getSystype() == 1) {// 路边
            if (psrkRatio <= 0) {
               result = getCachedMarkerBitmap(index, R.mipmap.nearby_map_lubian_position_ic_full);
            } else if (psrkRatio < 0.5 && "xuzhou".equals("shangrao")) {
                result = getCachedMarkerBitmap(index, R.mipmap.nearby_map_lubian_position_ic_less);
            } else {
                result = getCachedMarkerBitmap(index, R.mipmap.nearby_map_lubian_position_ic_idle);
            }
        } else if (info.getSystype() == 3) {// 充电桩
           if (psrkRatio <= 0) {
                result = getCachedMarkerBitmap(index, R.mipmap.nearby_map_chongdianzhuang_position_ic_full);
            } else if (psrkRatio < 0.5 && "xuzhou".equals("shangrao")) {
               result =  getCachedMarkerBitmap(index, R.mipmap.nearby_map_chongdianzhuang_position_ic_less);
            } else {
                result = getCachedMarkerBitmap(index, R.mipmap.nearby_map_chongdianzhuang_position_ic_idle);
            }
        } else {
            if (psrkRatio <= 0) {
                result = getCachedMarkerBitmap(index, R.mipmap.nearby_map_lubian_position_ic_full);
            } else if (psrkRatio < 0.5 && "xuzhou".equals("shangrao")) {
                result = getCachedMarkerBitmap(index, R.mipmap.nearby_map_lubian_position_ic_less);
            } else {
                result =   getCachedMarkerBitmap(index, R.mipmap.nearby_map_lubian_position_ic_idle);
            }
        }
        return result;
    }

    // permission success 权限
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationPermissionGranted() {
        // Reached once coarse location is granted, and the only place that starts the location
        // client.
        ToastUtil.log("permi---getPermission");
        startLocationRequest();// 开始定位request
    }

    private void startLocationRequest() {// 开始定位request
        if (null != locationClient) {
            // A start triggered by requestLocate skips enabling the layer and registering the
            // listener and re-arms autoLocate. The normal start enables the layer, marks the first
            // fix for display and registers the listener that stopLocation removed.
            if (resumeLocate) {
                autoLocate = true;
                locationClient.start();
                locationClient.requestLocation();
                resumeLocate = false;
            } else {
                baiduMap.setMyLocationEnabled(true);
                locationRegistered = true;
                locationClient.registerLocationListener(locationListener);
                locationClient.start();
                locationClient.requestLocation();
            }
        }
    }

    // permission rationale showRationale
    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showRationale(final PermissionRequest request) {
        ToastUtil.log("permi---showRationaleForCallPhone");
        // The rationale step continues straight to the system prompt without any extra UI.
        request.proceed();
    }

    // permission denied
    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationPermissionDenied() {
        ToastUtil.log("permishow--showDeniedForCallPhone");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAskAgain() {
        ToastUtil.log("permi---showNeverAskForPhoneCall");
        // With the permission permanently denied, the user is offered the app settings screen
        // instead.
        showSettingsDialog(getActivity());// 提示开启权限
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to the permission helper, which calls the matching granted, denied or
        // never-ask method.
        PermissionDispatchHelper.handleRequestResult(this, requestCode, grantResults);// 处理请求结果
    }

    /**
     * show setting activity of app-self
     */
    public void showSettingsDialog(final Activity activity) {
        // The dialog is built once and then only re-shown. Its first button dismisses it and moves
        // to the saved location; the second opens app settings, where any exception is printed.
        if (null == permissionDialog) {
            permissionDialog = new LoadingDialog(activity);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
            permissionDialog.setCalListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    moveToSavedLocation();
                }
            });
            permissionDialog.setSubListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TitleBarUtil.openAppSettings(activity);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    permissionDialog.dismiss();
                }
            });
        } else if (null != permissionDialog && !permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /******************************** NearbyContract.NearbyView *************************************/
    @Override
    public void showNearbyData(NearInfoData data) {
        // The old overlays are always cleared first, so an empty result leaves a blank map with
        // the empty view and hides the list button.
        this.clearMap();
        if (data.getData() == null || data.getData().size() == 0) {
            nearInfos = null;
            showNoData();
            setListVisibility(View.GONE);
        }else{
            // Distances need a device fix, so without one the result is not drawn. A locate is
            // requested with pendingLocate cleared, so that fix will not recentre the map.
            if (getCurrentLocation() == null) {
                pendingLocate = false;
                requestLocate();
            } else {
                // The order matters: distances before filtering, filtering before the
                // nearest-index scan and marker refresh, and the pager built before scrolling to
                // the nearest card.
                this.nearInfos = data.getData();
                sortByDistance();
                filterByType();
                updateNearestIndex();
                lastSearchCenter = currentCenter;// 当前搜索的中心
                baiduMap.setOnMarkerClickListener(markerManager);
                markerManager.refresh();
                addMarkerViews();
                showPager();
                markerManager.scrollPagerTo(nearestIndex);
                if (filteredInfos == null || filteredInfos.size() == 0) {
                    showNoData();
                }
                if (nearInfos == null || nearInfos.size() == 0) {
                    setListVisibility(View.GONE);
                } else {
                    setListVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void showNearbyError() {
        // A failed query drops the cached results and shows the empty state, which also forces the
        // next map move to re-query.
        this.nearInfos = null;
        this.clearAndShowEmpty();
    }

    private void setListVisibility(int visibility) {
        // In park-lot mode the button is always shown, because it closes the screen there rather
        // than opening the list.
        if (!isParkLotMode) {
            listButton.setVisibility(visibility);
        } else {
            listButton.setVisibility(View.VISIBLE);
        }
    }
}
