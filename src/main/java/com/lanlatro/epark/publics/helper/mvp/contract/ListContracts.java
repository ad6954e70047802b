/*
 * Declares the view side of a paged list that ListPresenter drives: list contents, error and
 * message states, an end-of-data notice, and a call to stop the refresh state after each load.
 */
package com.lanlatro.epark.publics.helper.mvp.contract;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.callback.DataView;

import java.util.List;

public interface ListContracts {

	interface ListView2<T> extends DataView {
		
		void showError(ResBase resBase, boolean requiresReset);
		
		void showList(List<T> entities);
		
		void showMessage(ResBase resBase, boolean requiresReset);
		
		void showFailure();
		
		void showNoMoreData();
		
		void onRefreshComplete();
		
	}
	
}
