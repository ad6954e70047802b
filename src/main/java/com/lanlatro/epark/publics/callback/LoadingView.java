/*
 * Callbacks for a screen's loading, no-data, error and network-error states.
 */
package com.lanlatro.epark.publics.callback;

public interface LoadingView {
    void hideLoading();

    void showNoData(String msg) ;

    void showError(String msg);

    void showNetworkError(String msg);
}
