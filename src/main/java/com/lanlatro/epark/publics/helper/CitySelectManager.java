/*
 * Keeps the app's selected city and the city list, loading both from a BinaryCacheStore disk cache
 * when the single instance is first created and writing them back on each change. matchLocatedCity
 * compares BasisActivity.locatedCityName with the current choice. Through the cityChosen flag, it
 * returns true at most once per instance, when a different city from the list was located.
 */
package com.lanlatro.epark.publics.helper;

import android.text.TextUtils;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.publics.base.BasisActivity;

import java.io.FileNotFoundException;

import rx.functions.Action1;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

import storage.cache.disk.rx.BinaryCacheStore;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class CitySelectManager {

    /**
     * Both keys add the same suffix to different prefixes, so the current city and the list are
     * stored as separate cache entries.
     */
    public static final String CITY_ENTITY_KEY = "cityEntity".concat("com.lanlatro.epark.pub.shangrao");
    public static final String CITY_LIST_ENTITY_KEY = "cityListEntity".concat("com.lanlatro.epark.pub.shangrao");

    private static CitySelectManager instance;

    public static final String CITY_SELECT_ACTION = "CONSTANT_CITY_SELECT";
    public SelectCityEntity currentCity;
    public SelectCityEntity cityList;
    BinaryCacheStore cache;
    /**
     * Set by setCurrentCity or once matchLocatedCity has decided; nothing here sets it back to
     * false, and once it is true matchLocatedCity always returns false.
     */
    boolean cityChosen;

    private CitySelectManager() {
        initCache();
    }

    public void initCache() {
        cache = BinaryCacheStore.get(EparkApplication.getInstance());
        // Each subscriber casts whatever the cache emits to SelectCityEntity; until a value
        // arrives the field stays null and getCityId returns an empty string.
        cache.getAsObservable(CITY_ENTITY_KEY).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                currentCity = (SelectCityEntity) o;
            }
        });
        cache.getAsObservable(CITY_LIST_ENTITY_KEY).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                cityList = (SelectCityEntity) o;
            }
        });
        // Starting location here lets the location receiver fill BasisActivity.locatedCityName,
        // which matchLocatedCity reads.
        LocationHelper.getInstance().startLocation();

    }

    public static CitySelectManager getInstance() {
        if (instance == null) {
            instance = new CitySelectManager();
        }
        return instance;
    }

    public boolean isCityChanged() {
        return false;
    }

    public String getCityId() {
        if (currentCity != null && !TextUtils.isEmpty(currentCity.cityid)) {
            return currentCity.cityid;
        } else {
            return "";
        }
    }

    public boolean isCityListMissing() {
        boolean missing = false;
        try {
            // Reads the cache directly rather than the cityList field; a FileNotFoundException is
            // only printed, and the method then reports the list as present.
            if (cache.getAsObject(CITY_LIST_ENTITY_KEY) == null) {
                missing = true;
            }
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return missing;
    }

    /**
     * Writes to the cache before updating the field and sets cityChosen so matchLocatedCity stops
     * prompting, then posts on CITY_SELECT_ACTION for bus subscribers.
     */
    public void setCurrentCity(SelectCityEntity entity) {
        cache.put(CITY_ENTITY_KEY, entity);
        cityChosen = true;
        this.currentCity = entity;
        RxBus.getDefault().post(isCityChanged(), CITY_SELECT_ACTION);
    }

    public void saveCityList(SelectCityEntity entity) {
        cache.put(CITY_LIST_ENTITY_KEY, entity);
        this.cityList = entity;
    }

    public SelectCityEntity findCity(String cityName) {
        // Reloads cityList from the cache before scanning; the first entry in data order whose
        // suffix-free name contains cityName wins, and null comes back for a null list, an empty
        // name or no match.
        cache.getAsObservable(CITY_LIST_ENTITY_KEY).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                cityList = (SelectCityEntity) o;
            }
        });
        if (cityList != null && !TextUtils.isEmpty(cityName)) {
            for (SelectCityEntity e : cityList.data) {
                if (!TextUtils.isEmpty(e.getCitynameClearSuffix()) && e.getCitynameClearSuffix().contains(cityName)) {
                    return e; // 找到定位的城市
                }
            }
        }
        return null;
    }

    /**
     * 比较定位城市与当前选择的城市
     *
     * @return true 表示定位城市与当前城市不同且在城市列表中
     */
    public boolean matchLocatedCity() {
        // True only when no city was chosen yet, both names exist, the current name does not
        // contain the located one, and findCity finds the located name. Example: current A,
        // located B in the list, so the last branch sets cityChosen and returns true, and a second
        // call returns false.
        boolean showWarningDialog = false;
        if (!cityChosen) {
            if (BasisActivity.locatedCityName == null) {
                cityChosen = false;
                showWarningDialog = cityChosen;
                return showWarningDialog;
            }
            // 定位城市或当前城市为空
            if (TextUtils.isEmpty(BasisActivity.locatedCityName)
                    || currentCity== null
                    || TextUtils.isEmpty(currentCity.getCitynameClearSuffix())) {
                LocationHelper.getInstance().stopLocation();
                // cityChosen is false on this branch, so this returns false.
                showWarningDialog = cityChosen;
                return showWarningDialog;
            }
            boolean cityMatch = currentCity.getCitynameClearSuffix().contains(BasisActivity.locatedCityName);// 经逆地址解析的城城市，已无 市 后缀
            if (cityMatch) {
                LocationHelper.getInstance().stopLocation();
                showWarningDialog = cityChosen;
            } else if (findCity(BasisActivity.locatedCityName) == null) {
                cityChosen = true; // 仍无法匹配，提醒不再进行
                LocationHelper.getInstance().stopLocation();
                showWarningDialog = false;
            } else {
                LocationHelper.getInstance().stopLocation();
                cityChosen = true;
                showWarningDialog = true;
            }
        } else {
            LocationHelper.getInstance().stopLocation();
            showWarningDialog = false;
        }
        return showWarningDialog;
    }
}
