/*
 * A screen where the user picks a city: a label shows the located city, a grid lists cities from
 * the presenter, and a row shows the city already chosen. Startup reads two intent flags and asks
 * for coarse location through PermissionsDispatcher. Once granted, refreshLocation starts
 * LocationHelper and arms a 7 second timeout that updates the label. The presenter's
 * loadCachedCity fills the grid through showList. Picking a grid item, or tapping the label when
 * it shows a known city, stores the choice in the CitySelectManager singleton and finishes with
 * RESULT_OK. The label's text is also used as state: it decides what a tap on it does.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.lanlatro.epark.parking.adapter.CitySelectAdapter;
import com.lanlatro.epark.parking.api.CityListApi;
import com.lanlatro.epark.parking.presenter.CitySelectPresenter;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.parking.view.ListContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.CitySelectManager;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

@RuntimePermissions
public class SelectCityActivity extends BasisActivity<CitySelectPresenter> implements ListContract.ListView2 {

    /**
     * These views are looked up by hand in initEvent rather than by field binding. Until then they
     * are null.
     */
    TextView tvCityCurrent;
    GridView gvSelectCity;
    /**
     * Replaced by the presenter's list in showList. Grid taps index into it by position, so it
     * must stay in step with the adapter.
     */
    List<SelectCityEntity> cityList;
    /**
     * Created on the first location failure and reused afterwards.
     */
    LoadingDialog locationDialog;

    private SelectCityEntity currentCity;
    private CitySelectAdapter cityAdapter;
    /**
     * Keys for boolean extras read in initListener. Each defaults to false when the caller omits
     * it.
     */
    public static final String INTENT_CLICK_KEY = "click";
    public static final String INTENT_FROM_KEY = "from";
    public boolean isFromClick;
    public boolean isFromIntent;
    private LinearLayout llSelected;
    private TextView tvSelected;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initView() {
        // The presenter is given the city list API. Its results come back through showList.
        presenter = new CitySelectPresenter(activity, this, new CityListApi());
    }

    @Override
    public void initListener() {
        isFromClick = getIntent().getBooleanExtra(INTENT_CLICK_KEY, false);
        isFromIntent = getIntent().getBooleanExtra(INTENT_FROM_KEY, false);
        // Starts empty so the adapter built in initEvent has a list before the presenter answers.
        cityList = new ArrayList<>();
        // This value is overwritten in initEvent by a lookup on locatedCityName.
        currentCity = CitySelectManager.getInstance().currentCity;
        registerRxBus();
        // The dispatcher calls initHelper if coarse location is granted, showRationale if it must
        // explain first, and the denial handlers otherwise.
        SelectCityActivityPermissionsDispatcher.initHelperWithPermissionCheck(this);
    }

    @Override
    public void initEvent() {
        ((TextView) findViewById(R.id.head_title)).setText("选择城市");
        tvCityCurrent = (TextView) findViewById(R.id.tv_city_current);
        gvSelectCity = (GridView) findViewById(R.id.gv_select_city);
        // The back button finishes without setting a result, so the caller receives Android's
        // default RESULT_CANCELED.
        findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        // The lookup uses locatedCityName, the located city name held by the base activity. It may be
        // empty if no location has arrived yet.
        currentCity = CitySelectManager.getInstance().findCity(locatedCityName);

        // The adapter starts on the empty list. showList swaps in the real items.
        cityAdapter = new CitySelectAdapter(this, cityList);
        gvSelectCity.setAdapter(cityAdapter);
        gvSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i refers to cityList, which showList keeps identical to the adapter's
                // items.
                CitySelectManager.getInstance().setCurrentCity(cityList.get(i));
                setResult(RESULT_OK);
                closeActivity();
            }
        });
        // 显示当前定位城市
       if (!TextUtils.isEmpty(locatedCityName)) {
           tvCityCurrent.setText(locatedCityName);
       }
        // Both views must be found before refreshSelectedCity, which dereferences them.
        llSelected = (LinearLayout) findViewById(R.id.llay_selected);
        tvSelected = (TextView) findViewById(R.id.tv_seleted);
        refreshSelectedCity();

        // The cached city list arrives later through showList, which also sizes the current-city
        // label.
        presenter.loadCachedCity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts location and posts a fresh 7 second timeout. onPause stops location
        // when the screen is left.
        refreshLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocationHelper.getInstance().stopLocation();
    }

    private void refreshLocation() {
        // Before initEvent assigns the label this does nothing. That covers a permission grant
        // that arrives early.
        if (tvCityCurrent != null) {
            tvCityCurrent.setText(getString(R.string.current_locationing));
            LocationHelper.getInstance().startLocation();
            // Location is given 7 seconds. After that the label shows locatedCityName, or the failure
            // text if locatedCityName is empty, and location is stopped whatever the result.
            gvSelectCity.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty( locatedCityName)) {
                       // 定位不成功
                        tvCityCurrent.setText(getString(R.string.current_location_fail));
                    } else {
                        tvCityCurrent.setText(locatedCityName);
                    }
                    // Runs whether or not a city was found, so location never continues past the
                    // timeout.
                    LocationHelper.getInstance().stopLocation();
                }
            }, 7 * 1000);
        }
    }

    //定位获取到
    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationReceived(String cityName) {
        // The label changes at once when a location arrives, but the 7 second timeout still
        // overwrites it with locatedCityName afterwards.
        tvCityCurrent.setText(cityName);
    }

    /***
     * 已选城市
     */
    private void refreshSelectedCity() {
        // With no city chosen, only the text changes and llSelected keeps its layout visibility.
        // Otherwise the row is shown with the name minus its suffix.
        if (CitySelectManager.getInstance().currentCity == null) {
            tvSelected.setText("未选择城市");
        } else {
            llSelected.setVisibility(View.VISIBLE);
            tvSelected.setText(CitySelectManager.getInstance().currentCity.getCitynameClearSuffix());
        }
    }

    private void showLocationFailDialog() {
        // This can run from a permission denial before initEvent has assigned the label, so the
        // view is looked up here if needed.
        if (tvCityCurrent == null) {
            tvCityCurrent = (TextView) findViewById(R.id.tv_city_current);
        }
        tvCityCurrent.setText(getString(R.string.current_location_fail));

        // 定位失败提示
        if (locationDialog == null) {
            locationDialog = new LoadingDialog(this);
            locationDialog.setCanceledOnTouchOutside(false);
            locationDialog.show();
            locationDialog.setCalListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    locationDialog.dismiss();
                }
            });
            locationDialog.setSubListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The confirm button closes the dialog only once GPS is on. Otherwise it shows
                    // a toast and stays open.
                    if (isGpsEnabled()) {
                        locationDialog.dismiss();
                    } else {
                        ToastUtil.show("检测到当前GPS已关闭，请到设置页面开启GPS");
                    }
                }
            });
        } else {
            if (!locationDialog.isShowing()) {
                locationDialog.show();
            }
        }
    }

    @Override
    public void showList(List list) {
        // The old list is emptied and the field then points at the presenter's list, so adapter
        // and grid taps share one list.
        if(cityList!=null) {
            cityList.clear();
        }
        cityList= list;
        cityAdapter.setItems(cityList);
        // Setting the adapter again makes the grid rebuild its cells from the new items.
        gvSelectCity.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();
        // When the adapter reports a positive cell width, the current-city label gets at least
        // that width so it lines up with the grid.
        int width = cityAdapter.getItemWidth();
        if (width > 0) {
            tvCityCurrent.setMinWidth(width);
        }
    }

    @OnClick({R.id.tv_city_current})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city_current:
                // The label text chooses the action. The failure text asks for permission again.
                // The locating text does nothing. Any other text is treated as a city name and
                // looked up.
                String text = tvCityCurrent.getText().toString().trim();
                if (text.equals(getString(R.string.current_location_fail))) {
                    // 重新定位
                    SelectCityActivityPermissionsDispatcher.initHelperWithPermissionCheck(this);
                } else if (!text.equals(getString(R.string.current_locationing))) {
                    // 点击选择当前城市
                    currentCity = CitySelectManager.getInstance().findCity(text);
                    // A known city is stored and returned with RESULT_OK.
                    if (currentCity != null) {
                        // 直接选中当前城市并返回
                        CitySelectManager.getInstance().setCurrentCity(currentCity);
                        setResult(RESULT_OK);
                        closeActivity();
                    } else {
                        // 选中不可用城市
                        CitySelectManager.getInstance().setCurrentCity(new SelectCityEntity());
                        closeActivity();
                        String tip = "抱歉，";
                        tip = tip + (TextUtils.isEmpty(locatedCityName) ? "当前城市" : locatedCityName) + "暂未开通路边停车";
                        ToastUtil.show(tip);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back behaves like the title bar back button and leaves the default result.
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Runs only when coarse location is granted. It restarts the locating label and the 7 second
     * timeout.
     */
    @NeedsPermission("android.permission.ACCESS_COARSE_LOCATION")
    void initHelper() {
        ToastUtil.log("citysgetPermission");
        refreshLocation();
    }

    @OnShowRationale("android.permission.ACCESS_COARSE_LOCATION")
    void showRationale(final PermissionRequest request) {
        // Proceeds straight to the system prompt, without showing any explanation first.
        request.proceed();
        ToastUtil.log("citysshowRationaleForCallPhone");
    }

    @OnPermissionDenied("android.permission.ACCESS_COARSE_LOCATION")
    void onLocationPermissionDenied() {
        // A refusal and a "never ask again" both end in the same failure label and dialog.
        showLocationFailDialog();
        ToastUtil.log("citysshowDeniedForCallPhone");
    }

    @OnNeverAskAgain("android.permission.ACCESS_COARSE_LOCATION")
    void onLocationPermissionNeverAskAgain() {
        showLocationFailDialog();
        ToastUtil.log("citysshowNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so the dispatcher can call the matching annotated method.
        SelectCityActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Returns false exactly when TitleBarUtil.ensureGpsEnabled throws. Any exception counts as GPS
     * being off.
     */
    public boolean isGpsEnabled() {
        boolean gpsEnable = true;
        try {
            TitleBarUtil.ensureGpsEnabled(this);
        } catch (Exception ex) {
            gpsEnable = false;
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
        }
        return gpsEnable;
    }
}
