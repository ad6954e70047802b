/*
 * Wraps one Baidu LocationClient in a lazily created singleton that starts locating as soon as it
 * is built. LocationReceiver treats null results and three location types as failures and leaves
 * stored data unchanged. Any other result writes coordinates, city and a shortened province to
 * AppPrefs and stores the formatted city name in BasisActivity.locatedCityName. It then stops the
 * client and posts that name on REQ_LOC_KEY. startLocation restarts the client for a new fix.
 */
package com.lanlatro.epark.publics.helper;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.ToastUtil;

import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class LocationHelper {

    public interface LocationRequestKeys {
        /**
         * Tag under which the located city name is posted on RxBus; subscribers register for this
         * key.
         */
        String REQ_LOC_KEY = "Helper_REQ_LOC";
    }

    /**
     * Interval in milliseconds between repeated location requests while the client runs.
     */
    private static final int SCAN_SPAN_MS = 2000;
    private LocationClient locationClient = null;
    /**
     * One receiver per helper, so its reported flag carries over across fixes and restarts.
     */
    private BDLocationListener locationListener = new LocationReceiver();
    private static LocationHelper instance;

    /**
     * The client is bound to the application context, given the receiver and configured before the
     * first start.
     */
    private LocationHelper() {
        locationClient = new LocationClient(EparkApplication.getInstance().getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        configureOption();
        startLocation();
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            // Double-checked creation: the lock is taken only while no instance exists yet.
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }


    public void startLocation() {
        locationClient.start();
    }

    private void configureOption() {
        LocationClientOption mOption = new LocationClientOption();
        // High-accuracy mode with bd09ll coordinates; address output is requested so each fix
        // carries the city and province the receiver stores, and requests repeat every
        // SCAN_SPAN_MS until stopLocation.
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setCoorType("bd09ll");
        mOption.setScanSpan(SCAN_SPAN_MS);
        mOption.setIsNeedAddress(true);
        mOption.setLocationNotify(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedLocationPoiList(true);
        mOption.setIgnoreKillProcess(false);
        mOption.SetIgnoreCacheException(false);
        mOption.disableCache(false);
        locationClient.setLocOption(mOption);
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    static class LocationReceiver implements BDLocationListener {

        /**
         * Limits the no-location toast to one per run of failures; a usable fix clears it.
         */
        private boolean reported = false;
        private long lastTime;

        public LocationReceiver() {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result shows the toast once; a failed location type sets reported silently,
            // which also suppresses that toast for a later null result.
            if (location == null) {
                lastTime = System.currentTimeMillis();
                if (!reported) {
                    ToastUtil.show("无法获取您的位置信息，请检查网络状况，稍后再试");
                    reported = true;
                }
            } else {
                // These three types return early, keeping the previously stored prefs values and
                // located city name.
                if (location.getLocType() == 167 || location.getLocType() == 63 || location.getLocType() == 62) {
                    // 定位失败时不更新位置信息
                    lastTime = System.currentTimeMillis();
                    if (!reported) {
                        reported = true;
                    }
                    return;
                } else {
                    if (reported) {
                        reported = false;
                    }
                }
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.putValue("latitude", String.valueOf(latLng.latitude));
                prefs.putValue("longitude", String.valueOf(latLng.longitude));
                prefs.putValue("city", location.getCity());
                String province = location.getProvince();
                // Keeps only the first two characters when the name is longer than two, so 江西省
                // becomes 江西; an empty or two-character province leaves the stored value
                // unchanged.
                if (!TextUtils.isEmpty(province) && province.length() > 2) {
                    prefs.putValue("province", location.getProvince().substring(0, 2));

                }
                BasisActivity.locatedCityName = DensityUtil.formatCityName(location.getCity());
                lastTime = System.currentTimeMillis();
                // Stopping after the first usable fix ends the repeated requests; the receiver
                // stays registered, so a later startLocation reports again.
                getInstance().stopLocation();
                RxBus.getDefault().post(DensityUtil.formatCityName(location.getCity()), LocationRequestKeys.REQ_LOC_KEY);
            }
        }
    }

    /**
     * Builds a text summary of a fix: time, error code, coordinates and radius, then type-specific
     * fields such as speed for GPS or operators for network fixes, and the POI list when present.
     */
    static class LocationLogger implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());
            List<Poi> list = location.getPoiList();
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
        }
    }
}
