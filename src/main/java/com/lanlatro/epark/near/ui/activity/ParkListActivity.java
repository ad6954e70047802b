/*
 * Shows nearby parking sites as a list, filtered by site type. The full list either comes in the
 * launching Intent or, when absent, is fetched through the presenter once a location event arrives
 * on the RxBus after the coarse-location permission flow. nearInfos holds the unfiltered list, and
 * filteredInfos is rebuilt in place from it for the current filterType and shared with the
 * adapter. The filter popup changes filterType and rebuilds the list. Tapping a row opens a detail
 * screen chosen by the item's systype.
 */
package com.lanlatro.epark.near.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.activity.adapter.NearParkAdapter;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.main.model.NearbyApi;
import com.lanlatro.epark.main.presenter.NearbyPresenter;
import com.lanlatro.epark.main.view.NearbyContract;
import com.lanlatro.epark.near.ui.popup.FiltratePopupWindow;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.publics.helper.PopupHelper;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ListNoDataView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * Description：附近车位列表
 */
@RuntimePermissions
public class ParkListActivity extends BasisActivity<NearbyPresenter> implements NearbyContract.NearbyView {
    @BindView(R.id.near_park_lv)
    ListView mNearParkLv;
    @BindView(R.id.list_no_data)
    ListNoDataView mNoDataView;
    /**
     * Created once on the first updateList call and bound to filteredInfos; later calls only
     * notify it.
     */
    private NearParkAdapter adapter;
    /**
     * Unfiltered data; null until supplied by the Intent extra or by showNearbyData.
     */
    private List<NearInfo> nearInfos;
    /**
     * Never reassigned, only cleared and refilled, so the adapter holding this same instance sees
     * each rebuild.
     */
    private List<NearInfo> filteredInfos = new ArrayList<>();
    private FiltratePopupWindow filterPopup;
    /**
     * 0 keeps every type the configuration enables; 1, 2 and 3 keep only items whose systype
     * equals that value.
     */
    private int filterType = 0;

    public static void start(Context context, List<NearInfo> nearInfos) {
        // Opens the list with filter 0.
        startWithType(context, nearInfos, 0);
    }

    public static void startWithType(Context context, List<NearInfo> nearInfos, int filterType) {
        Intent starter = new Intent(context, ParkListActivity.class);
        // The cast throws ClassCastException unless the list implementation is Serializable, such
        // as ArrayList.
        starter.putExtra("data", (Serializable) nearInfos);
        starter.putExtra("type", filterType);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_near_park_list;
    }


    @Override
    public void initView() {
        presenter = new NearbyPresenter(activity, this, new NearbyApi());
    }

    @Override
    public void initListener() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to filter 0 when the extra is missing.
            filterType = intent.getIntExtra("type", 0);
            Serializable data = intent.getSerializableExtra("data");
            if (data != null) {
                nearInfos = (List<NearInfo>) data;
            }
        }

        // Only when no list was passed does the screen fetch its own data: the permission request
        // leads to initHelper, and the Helper_REQ_LOC event handled by onLocationEvent then loads
        // the sites.
        if (nearInfos == null) {
            registerRxBus();
            ParkListLocationPermissions.requestLocation(this);
        }
    }

    @Override
    public void initEvent() {
        TitleBarUtil.setupTitleBar("附近站点", this, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The filter button is hidden when isNoSupportOrOnlySingle is true, though its click
        // listener is still attached.
        boolean roadParkSupport = !ConfigureLoader.getSupport().isNoSupportOrOnlySingle();
        View filterBtn = findViewById(R.id.head_right_screen);
        if (filterBtn != null) {
            filterBtn.setVisibility(roadParkSupport ? View.VISIBLE : View.GONE);
            filterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFilterShowing dismisses an open popup, so a tap while the popup is open
                    // only closes it, and the next tap reopens it.
                    if (!isFilterShowing()) {
                        showFilterPopup(v);
                        AnalyticsHelper.logEvent(activity, "Nearby_filter");
                    }
                }
            });
        }
        setItemClickListener();

        // First render; with nearInfos still null, this empties filteredInfos and shows the
        // no-data view.
        updateList();
    }

    @Override
    protected void onDestroy() {
        // Called only for its side effect of dismissing the popup; the result is ignored.
        isFilterShowing();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A back press that closed the popup is consumed and does not leave the screen.
        if (isFilterShowing()) {
            return;
        }
        super.onBackPressed();
        AnalyticsHelper.logEvent(activity, "Nearby_return");
    }

    private void showFilterPopup(View v) {
        // The popup and its listener are built once and reused on later taps.
        if (filterPopup == null) {
            filterPopup = new FiltratePopupWindow(this);
            filterPopup.setListener(new FiltratePopupWindow.OnFiltrateListener() {
                @Override
                public void onFiltrate(PopupHelper helper, int filterId) {
                    // Picking the filter already in use skips analytics and the rebuild, but the
                    // popup is still closed below.
                    if (filterType != filterId) {
                        filterType = filterId;
                        if (filterType == 0) {
                            AnalyticsHelper.logEvent(activity, "Nearby_filter_all");
                        } else if (filterType == 1) {
                            AnalyticsHelper.logEvent(activity, "Nearby_filter_onstreet");
                        } else if (filterType == 2) {
                            AnalyticsHelper.logEvent(activity, "Nearby_filter_offstreet");
                        } else if (filterType == 3) {
                            AnalyticsHelper.logEvent(activity, "Nearby_filter_charging");
                        }
                        updateList();
                    }
                    isFilterShowing();
                }
            });
        }
        filterPopup.showPopup(v);
    }

    private boolean isFilterShowing() {
        // Has a side effect: it dismisses the popup and returns what dismissPopup reports, or
        // false when no popup was ever built.
        return filterPopup != null && filterPopup.dismissPopup();
    }

    private void setItemClickListener() {
        mNearParkLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredInfos == null || filteredInfos.get(position) == null)
                    return;

                final NearInfo item = filteredInfos.get(position);

                Bundle bundle = new Bundle();
                bundle.putSerializable("data", item);

                // Systype 2, 1 and 3 each open a different detail activity with request code 0;
                // any other systype does nothing on tap.
                if (item.getSystype() == 2) {
                    NavigationHelper.launchActivityForResultWithExtras(ParkListActivity.this, ParkBerthDetailActivitySub.class,
                            bundle, 0);
                } else if (item.getSystype() == 1) {
                    NavigationHelper.launchActivityForResultWithExtras(ParkListActivity.this,
                            BerthRoadDetailsActivitySub.class, bundle, 0);
                } else if (item.getSystype() == 3) {
                    NavigationHelper.launchActivityForResultWithExtras(ParkListActivity.this,
                            BerthChargeDetailsActivitySub.class, bundle, 0);
                }
            }
        });
    }

    private void updateList() {
        // The rebuild must come before the emptiness check, which reads the new contents.
        filterNearInfos();

        if (!filteredInfos.isEmpty()) {
            mNearParkLv.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        } else {
            mNoDataView.setVisibility(View.VISIBLE);
            mNearParkLv.setVisibility(View.GONE);
        }

        // For example, with filter 2 and three items of systype 1, 2 and 2, the list shows two
        // rows; switching to filter 3 with no charging items shows the no-data view and only
        // notifies the existing adapter.
        if (adapter == null) {
            adapter = new NearParkAdapter(this, filteredInfos);
            mNearParkLv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void filterNearInfos() {
        filteredInfos.clear();
        // With no data yet, the list stays empty.
        if (nearInfos == null) {
            return;
        }

        // In filter 0, an item passes only if its type is enabled in the configuration; for
        // example, a systype 3 item is dropped when charging support is off. Items with any other
        // systype, or a filterType outside 0 to 3, add nothing.
        if (filterType == 0) {
            for (NearInfo nearInfo : nearInfos) {
                if (nearInfo.getSystype() == 1 &&
                        ConfigureLoader.getSupport().isSupportAndOpenRoadParking()) {
                    filteredInfos.add(nearInfo);
                } else if (nearInfo.getSystype() == 2 &&
                        ConfigureLoader.getSupport().isSupportAndOpenParkingLot()) {
                    filteredInfos.add(nearInfo);
                } else if (nearInfo.getSystype() == 3 &&
                        ConfigureLoader.getSupport().isSupportAndOpenCharging()) {
                    filteredInfos.add(nearInfo);
                }
            }
        } else if (filterType == 1) {
            for (NearInfo nearInfo : nearInfos) {
                if (nearInfo.getSystype() == 1) {
                    filteredInfos.add(nearInfo);
                }
            }
        } else if (filterType == 2) {
            for (NearInfo nearInfo : nearInfos) {
                if (nearInfo.getSystype() == 2) {
                    filteredInfos.add(nearInfo);
                }
            }
        } else if (filterType == 3) {
            for (NearInfo nearInfo : nearInfos) {
                if (nearInfo.getSystype() == 3) {
                    filteredInfos.add(nearInfo);
                }
            }
        }
    }

    private void requestNearInfos() {
        if (presenter != null) {
            // The location comes from NearInfo's static accessor, and the presenter is asked to
            // show progress with a radius argument of 3000000.
            LatLng latLng = NearInfo.getLocationData();
            presenter.loadNearbyWithProgress(true, latLng, 3000000);
        }
    }

    @Override
    public void showNearbyData(NearInfoData data) {
        // Replaces the full list and reapplies the current filter to it.
        nearInfos = data.getData();
        updateList();
    }

    @Override
    public void showNearbyError() {

    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void initHelper() {
        LocationHelper.getInstance().startLocation();
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocationRationale(PermissionRequest request) {
        // Continues the permission request without showing any rationale.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationPermissionDenied() {
        showError("您已拒绝定位权限");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationPermissionNeverAskAgain() {
        // helper is inherited from BasisActivity and opens the settings dialog after a permanent
        // denial.
        helper.showSettingsDialog(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that the annotated grant, denial and never-ask-again handlers
        // run.
        ParkListLocationPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 收到定位消息后加载附近站点
     */
    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationEvent(String o) {
        // Each location event starts a new request, whatever the string payload.
        requestNearInfos();
    }
}
