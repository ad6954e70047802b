/*
 * Declares the view calls for an app update check: show an optional or forced update from the
 * response, or dismiss the prompt.
 */
package com.lanlatro.epark.publics.helper.mvp.contract;

import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.publics.callback.DataView;

public interface UpdateContracts {
	
	interface UpdateView extends DataView {
		
		void showUpdate(ResAppUpdate entity);
		
		void showForceUpdate(ResAppUpdate entity);
		
		void dismissUpdate();
		
	}
}
