// Stand-in for the maker's pull-to-refresh library (com.szchmtech.erefreshlib): the labels of a
// refresh header or footer, written from this project's callers.
package com.szchmtech.erefreshlib.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
