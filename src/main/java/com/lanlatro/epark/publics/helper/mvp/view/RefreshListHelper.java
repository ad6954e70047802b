/*
 * PtrRefreshHelper subclass that adds nothing; the refresh view, data view and empty view go
 * straight to its constructor.
 */
package com.lanlatro.epark.publics.helper.mvp.view;

import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrRefreshHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;

/**
 * PtrRefreshHelper under the name the record screens use.
 */
public class RefreshListHelper<T> extends PtrRefreshHelper<T> {

    public RefreshListHelper(PullToRefreshBase refreshView, DataView dataView, ListNoDataView emptyView) {
        super(refreshView, dataView, emptyView);
    }
}
