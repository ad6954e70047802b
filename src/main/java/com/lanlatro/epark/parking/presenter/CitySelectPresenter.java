/*
 * Loads the city list for a list view, first from a disk cache and then from the server. A cached
 * list is shown at once and then refreshed without a dialog. With no cache, the request runs with
 * its dialog. A non-empty server list replaces the shown list and is saved through
 * CitySelectManager.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.parking.api.CityListApi;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.parking.view.ListContract;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.CitySelectManager;
import com.lanlatro.epark.util.NavigationHelper;
import storage.cache.disk.rx.BinaryCacheStore;

import rx.Subscription;

public class CitySelectPresenter extends BasePresenter<ListContract.ListView2, CityListApi> {
    public SelectCityEntity cityEntity;
    private BinaryCacheStore cityCache;

    public CitySelectPresenter(Activity activity, ListContract.ListView2 view, CityListApi model) {
        super(activity, view, model);
        // The cache store is obtained once per presenter and then read by loadCachedCity.
        cityCache = BinaryCacheStore.getInstance(activity);
    }

    public void loadCachedCity() {
        Object obj = NavigationHelper.readObjectFromStore(cityCache, CitySelectManager.CITY_LIST_ENTITY_KEY);

        if (null != obj) {
            SelectCityEntity entity = (SelectCityEntity) obj;
            view.showList(entity.data);
            // Passing false hides the dialog here, because the cached rows are already on screen.
            requestCities(false);
        } else {
            requestCities(true);
        }
    }

    public void requestCities(boolean isShowDialog) {
        BaseSubscriber subscriber = new BaseSubscriber<SelectCityEntity>(activity, view) {
            @Override
            protected void onSuccess(SelectCityEntity resObj) {
                handleCities(resObj);
            }

            protected void handleCities(SelectCityEntity resObj) {
                // A null or empty reply returns early, so the list already on screen (possibly
                // from the cache) is kept and nothing is saved.
                if ((null == resObj.data) || resObj.data.isEmpty()) {
                    return;
                }
                view.showList(resObj.data);
                CitySelectManager.getInstance().saveCityList(resObj);
            }
        };
        Subscription subscription = model.fetchCityList().compose(RequestTransformers.<SelectCityEntity>applyScheduler(isShowDialog, view)).subscribe(subscriber);
        taskManager.add(subscription);
    }
}
