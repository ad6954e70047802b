/*
 * Passes each response through unchanged and ignores errors and data changes, giving ListPresenter
 * a base callback to override; forwardErrors tells the presenter whether to call onError at all.
 */
package com.lanlatro.epark.publics.helper.list;

import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;

import java.util.List;

public class DefaultListCallback implements ListPresenter.ListCallback {

	public boolean forwardErrors;

	public DefaultListCallback(boolean forwardErrors) {
		this.forwardErrors = forwardErrors;
	}

	@Override
	public ResBaseList filter(ResBaseList resp) {
		return resp;
	}

	@Override
	public void onError(ResBaseList respBaseList) {
	}

	@Override
	public void onDataChanged(List items) {
	}

}
