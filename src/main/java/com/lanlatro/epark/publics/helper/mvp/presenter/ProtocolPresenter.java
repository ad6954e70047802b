/*
 * Fetches an agreement document by type and opens it in WebViewActivity, unless an Interceptor
 * takes the response first. loadProtocol clears taskManager before each request and then adds the
 * new subscription.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.callback.DataView;

import rx.Subscription;

/**
 * Protocol document loading
 */
public class ProtocolPresenter extends BasePresenter<DataView, BaseModel> {

	private Interceptor interceptor;
	
	public ProtocolPresenter(Activity activity, DataView view, BaseModel model) {
		super(activity, view, model);
	}

	public void loadProtocol(final String protocolParam) {
		taskManager.clear();
		Subscription sub = getDataHelper().getAgreementByType(protocolParam)
				.compose(RequestTransformers.applySchedulers(true, view))
				.subscribe(new HttpSubscriber(activity, view) {
					@Override
					protected void onSuccess(Object o) {
						handleProtocol((UserProtocolEntity) o);
					}
					
					protected void handleProtocol(UserProtocolEntity entity) {
						// An interceptor returning true takes over the response and no page is
						// opened; returning false falls through to the default launch.
						if (interceptor != null && interceptor.intercept(protocolParam, entity)) {
							return;
						}
						
						// Only the userguidetitle type passes true for the user-guide flag; the
						// page receives the response data's paravalue and paraname.
						boolean isUserGuide = "userguidetitle".equals(protocolParam);
						WebViewActivity.startWithFlags(activity, entity.getData().getParavalue(), entity.getData().getParaname(), isUserGuide, false);
					}
				});
		taskManager.add(sub);
	}
	
	public void setInterceptor(Interceptor interceptor) {
		this.interceptor = interceptor;
	}
	
	/**
	 * Receives the requested type and the loaded response; returning true stops the default page
	 * launch.
	 */
	public interface Interceptor {
		boolean intercept(String protocol, UserProtocolEntity resp);
	}
	
}
