/*
 * Stores the located city, the chosen city and two global order flags in a separate
 * SharedPreferences file, reached through a lazily built singleton. The city and province setters
 * skip null or empty input, so a blank value never overwrites one already saved. Writes use
 * commit(), which persists to disk before returning. The province getter falls back to a default
 * province string from app resources when nothing has been saved.
 */
package com.lanlatro.epark.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.pub.shangrao.R;

/**
 * 记录定位城市、选择城市以及全局订单标志
 */
public class CityPrefs {
    private final String prefsFileName = "com.lanlatro.epark.pub.preferences.dbs";
    /**
     * Static and reassigned by each constructor call; every instance reads and writes this one
     * field.
     */
    private static SharedPreferences prefs;
    public final String locationCityCodeKey = "current_location_city_code";
    public final String locationCityNameKey = "current_location_cityname";
    public final String locationProvinceKey = "current_location_province";
    public final String locationCityValidKey = "is_location_city_valid";
    public static final String KEY_SELECT_CITY_SERIA = "current_Select_cityseria";
    public static final String KEY_SELECT_CITY_NAME = "current_Select_cityname";

    private static CityPrefs instance;

    public CityPrefs() {
        prefs = EparkApplication.getInstance().getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    public static CityPrefs getInstance() {
        if (instance == null) {
            synchronized (CityPrefs.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building an instance.
                if(instance == null){
                    instance = new CityPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * 设置全局的订单标志
     *
     * @param appointmentFlag      预约标志
     * @param reservedTakeCodeFlag 预约场内支付订单的标志
     */
    public void setOrderFlags(boolean appointmentFlag, boolean reservedTakeCodeFlag) {
        // Both flags are written in one commit, so they change together.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("db_orderFlag", appointmentFlag);//预约标志
        editor.putBoolean("db_orderPostPayFlag", reservedTakeCodeFlag);
        editor.commit();
    }


    public boolean getOrderFlag() {
        // Both order flags read false until setOrderFlags has stored them.
        return prefs.getBoolean("db_orderFlag", false);
    }

    public boolean getOrderPostPayFlag() {
        return prefs.getBoolean("db_orderPostPayFlag", false);
    }

    /**
     * 获取定位的城市编号
     */
    public String getLocationCityCode() {
        // Returns "" when no city code has been stored.
        String str = prefs.getString(locationCityCodeKey, "");
        return str;

    }

    /**
     * 设置定位城市的编码
     *
     * @param cityCode
     */
    public void setLocationCityCode(String cityCode) {
        // Ignores null or empty codes, keeping the last valid one.
        if (!TextUtils.isEmpty(cityCode)) {
            prefs.edit().putString(locationCityCodeKey, cityCode).commit();
        }
    }

    /**
     * 获取选择城市编号
     */
    public String getSelectCitySeria() {
        String str = prefs.getString(KEY_SELECT_CITY_SERIA, "");
        return str;

    }

    /**
     * 设置选择城市编号
     *
     * @param cityCode
     */
    public void setSelectCitySeria(String cityCode) {
        // Ignores null or empty codes, keeping the last chosen one.
        if (!TextUtils.isEmpty(cityCode)) {
            prefs.edit().putString(KEY_SELECT_CITY_SERIA, cityCode).commit();
        }
    }

    /**
     * 获取定位的城市名
     */
    public String getLocationCityName() {
        String str = prefs.getString(locationCityNameKey, "");
        return str;

    }

    /**
     * 设置定位城市的名字
     *
     * @param cityName
     */
    public void setLocationCityName(String cityName) {
        // Ignores null or empty names, keeping the last valid one.
        if (!TextUtils.isEmpty(cityName)) {
            prefs.edit().putString(locationCityNameKey, cityName).commit();
        }
    }

    /**
     * 获取选择城市的名字
     */
    public String getSelectCityName() {
        String str = prefs.getString(KEY_SELECT_CITY_NAME, "");
        return str;

    }

    /**
     * 设置选择城市的名字
     *
     * @param cityName
     */
    public void setSelectCityName(String cityName) {
        // Ignores null or empty names, keeping the last chosen one.
        if (!TextUtils.isEmpty(cityName)) {
            prefs.edit().putString(KEY_SELECT_CITY_NAME, cityName).commit();
        }
    }

    //当前所在的省，未保存时取默认省份
    public String getLocationProvince() {
        // The default is read from resources on each call, and it is returned only while no
        // province has been saved.
        String str = prefs.getString(locationProvinceKey, EparkApplication.getInstance().getString(R.string.default_province));
        return str;
    }

    public void setLocationProvince(String province) {
        // Blank provinces are skipped, so once a province is saved the resource default is no
        // longer returned.
        if (!TextUtils.isEmpty(province)) {
            prefs.edit().putString(locationProvinceKey, province).commit();
        }
    }


}
