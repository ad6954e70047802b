package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.publics.callback.DataView;

/**
 * View for a paged bind-car list. showPage gives whether more pages exist, plus the start offset
 * and length.
 */
public interface BindCarContract {

    interface BindCarView extends DataView {

        void setLoading(boolean isLoading);

        void refresh();

        void showPage(boolean hasMore, int start, int length);
    }
}
