/*
 * Shows a driving route between two points passed in the launching Intent. initEvent builds the
 * map view in code, sets zoom limits and an initial camera, and registers this activity for map
 * clicks and route results; it then starts a driving search. When the result arrives, the first
 * route line is stored, drawn with a RouteOverlay and its length is shown. The details button then
 * passes that line's step instructions to RouteGuideActivity. The map view and the search object
 * follow the activity lifecycle and are released in onDestroy.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.RouteOverlay;

import java.util.ArrayList;

/**
 * 地图显示类.
 */
public class MapViewActivity extends BasisActivity implements View.OnClickListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

  /**
   * Zoom bounds applied with setMaxAndMinZoomLevel; DEFAULT_ZOOM_LEVEL is the level of the first
   * camera move and lies within them.
   */
  public static final int MAX_ZOOM_LEVEL = 19;
  public static final int MIN_ZOOM_LEVEL = 4;

  public static final int DEFAULT_ZOOM_LEVEL = 16;

  private BaiduMap baiduMap;
  private RouteOverlay routeOverlay;

  // 搜索相关
  RoutePlanSearch routePlanSearch = null;
  MapView mapView = null;
  int selectedRouteIndex = -1;

  /**
   * Stays null until a route result succeeds; onClick checks it, so the details button does
   * nothing before then.
   */
  private DrivingRouteLine drivingRouteLine;

  private GpointInfo startNode = null;

  private GpointInfo endNode = null;


  @Override
  public int getLayoutId() {
    return R.layout.activity_mapview;
  }


  @Override
  public void initView() {

  }

  @Override
  protected void initListener() {

  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public void initEvent() {
    ((TextView) findViewById(R.id.head_title)).setText(R.string.route_planning);
    View back = findViewById(R.id.back_btn);
    back.setVisibility(View.VISIBLE);
    back.setOnClickListener(this);

    Button roadDetailsBtn = (Button) findViewById(R.id.road_details_btn);

    roadDetailsBtn.setOnClickListener(this);

    // Both extras are required, because initHelper reads their coordinates without a null check.
    startNode = (GpointInfo) getIntent().getSerializableExtra("start");
    endNode = (GpointInfo) getIntent().getSerializableExtra("end");

    LinearLayout mapviewContainer = (LinearLayout) findViewById(R.id.mapview);

    // 0.添加地图
    BaiduMapOptions options = new BaiduMapOptions();
    options.compassEnabled(false);
    options.zoomControlsEnabled(false); // 关闭地图左下角的缩放
    options.scaleControlEnabled(false);
    options.overlookingGesturesEnabled(false);

    // The MapView is created in code so the options above take effect, and it is appended to the
    // mapview LinearLayout.
    mapView = new MapView(this, options);
    mapviewContainer.addView(mapView);

    // 1.设置基础地图
    baiduMap = mapView.getMap();
    // 地图类型
    baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

    // 2.设置定位图层
    baiduMap.setMyLocationEnabled(true);

    // 4.设置地图比例尺级别
    baiduMap.setMaxAndMinZoomLevel(MAX_ZOOM_LEVEL, MIN_ZOOM_LEVEL);
    // Starting camera position; routeOverlay.zoomToSpan moves the camera to the route once one is
    // found.
    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(22.54152, 114.010659), DEFAULT_ZOOM_LEVEL);
    baiduMap.animateMapStatus(mapStatusUpdate);
    // 5.添加地图点击监听
    baiduMap.setOnMapClickListener(this);

    // 初始化搜索模块，注册事件监听
    routePlanSearch = RoutePlanSearch.newInstance();
    // The listener is set before initHelper issues the search, so the result callback reaches this
    // activity.
    routePlanSearch.setOnGetRoutePlanResultListener(this);

    initHelper();
  }

  /**
   * 获取路线规划.
   */
  private void initHelper() {

    // mLat1/mLon1 of each GpointInfo become the plan nodes; the search answers later through
    // onGetDrivingRouteResult.
    PlanNode stNode = PlanNode.withLocation(new LatLng(startNode.mLat1, startNode.mLon1));
    PlanNode enNode = PlanNode.withLocation(new LatLng(endNode.mLat1, endNode.mLon1));

    routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
  }


  @Override
  public void onPause() {
    // The MapView must follow the activity's pause and resume, so each call is forwarded before
    // the superclass handles it.
    mapView.onPause();
    super.onPause();
  }

  @Override
  public void onResume() {
    mapView.onResume();
    super.onResume();
  }

  @Override
  public void onDestroy() {
    // Both objects are set to null after release, so a repeated onDestroy skips them.
    if (routePlanSearch != null) {
      routePlanSearch.destroy();
      routePlanSearch = null;
      ToastUtil.log("onDestroy mSearch");
    }
    if (mapView != null) {
      mapView.onDestroy();
      mapView = null;
    }
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_btn:
        finish();
        break;
      case R.id.road_details_btn:
        if (drivingRouteLine != null) {
          Intent intent = new Intent(MapViewActivity.this, RouteGuideActivity.class);

          // Only the instruction text of each step is passed, as a CharSequence list under the key
          // "data".
          intent.putCharSequenceArrayListExtra("data", getRouteInstructions());

          startActivity(intent);
          //打开一个拖出的动画
          overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        break;
    }
  }


  /**
   * Copies getInstructions of every step of drivingRouteLine in order; the caller must make sure
   * drivingRouteLine is non-null.
   */
  private ArrayList<CharSequence> getRouteInstructions() {
    ArrayList<CharSequence> data = new ArrayList<>();
    DrivingRouteLine line = drivingRouteLine;

    for (int i = 0; i < line.getAllStep().size(); i++) {

      DrivingRouteLine.DrivingStep step = line.getAllStep().get(i);

      data.add(step.getInstructions());
    }
    return data;
  }


  @Override
  public void onMapClick(LatLng point) {
    // Tapping anywhere on the map closes an open info window.
    baiduMap.hideInfoWindow();
  }

  @Override
  public boolean onMapPoiClick(MapPoi poi) {
    return false;
  }

  @Override
  public void onGetDrivingRouteResult(DrivingRouteResult result) {
    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
      Toast.makeText(this, R.string.route_no_data, Toast.LENGTH_SHORT).show();
    } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
      // 起终点或途经点地址有岐义
    } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
      // Only the first of the returned route lines is kept and drawn, even if several come back.
      drivingRouteLine = result.getRouteLines().get(0);
      routeOverlay = new RouteOverlay(baiduMap);

      // The overlay becomes the map's marker-click listener as well as drawing the route.
      baiduMap.setOnMarkerClickListener(routeOverlay);
      routeOverlay.setData(result.getRouteLines().get(0));
      routeOverlay.addToMap();
      routeOverlay.zoomToSpan();
      // The distance is divided by 1000.0f for the kilometre string; for example, 12345 becomes
      // 12.345.
      ToastUtil.showToastWithContext(this, getString(R.string.route_length_km, drivingRouteLine.getDistance() / 1000.0f));
    }
  }

  @Override
  public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

  }

  @Override
  public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

  }

  @Override
  public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

  }
}
