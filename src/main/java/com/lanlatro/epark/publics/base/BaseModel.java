/*
 * Lazily builds one ParkApiService, stored in a static field shared by all model subclasses, from
 * the network client and the system URL the first time a model is constructed.
 */
package com.lanlatro.epark.publics.base;

import com.synedex.ecarnetwork.http.client.NetworkClient;
import com.lanlatro.epark.publics.callback.BaseView;
import com.lanlatro.epark.publics.url.UrlConfig;
import com.lanlatro.epark.publics.api.ParkApiService;

public abstract class BaseModel implements BaseView {
    protected static ParkApiService apiService;

    public BaseModel() {
        if (apiService == null) {
            apiService = NetworkClient.getInstance().create(ParkApiService.class, UrlConfig.systemUrl);
        }
    }
}
