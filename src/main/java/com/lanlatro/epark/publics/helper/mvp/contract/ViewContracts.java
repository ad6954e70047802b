/*
 * ActionView adds nothing to DataView and serves screens that need only its base calls.
 */
package com.lanlatro.epark.publics.helper.mvp.contract;

import com.lanlatro.epark.publics.callback.DataView;

public interface ViewContracts {
	
	interface ActionView extends DataView {
		
	}
	
}
