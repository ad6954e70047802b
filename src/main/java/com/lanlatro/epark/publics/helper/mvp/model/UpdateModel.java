/*
 * Builds the parameter map for an app update check, signs it and hands it to the API service. The
 * Observable is returned for the caller to subscribe to.
 */
package com.lanlatro.epark.publics.helper.mvp.model;

import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.publics.base.BaseModel;

import java.util.TreeMap;

import rx.Observable;

public class UpdateModel extends BaseModel {

	public Observable<ResAppUpdate> checkUpdate() {
		// The app code is always "1", and versionCode and appname are fixed literals.
		String appcode = String.valueOf(1);
		TreeMap<String, String> params = RequestParams.getStdOrderedParams();
		params.put("method", "checkForUpdate");
		params.put("appcode", appcode);
		params.put("versionCode", "1.0.0");
		params.put("appname", "roadapp");

		// Every parameter is put into the sorted map before signParams, so the signed map carries
		// all of them.
		TreeMap<String, String> paramsSigned = RequestParams.signParams(params);
		return apiService.fetchAppUpdate(paramsSigned);
	}
	
}
