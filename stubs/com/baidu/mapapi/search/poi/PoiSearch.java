/*
 * Stands in for Baidu's search SDK (PoiSearch), which no registry serves. searchInCity matches the
 * stand-in's own few places (search.core.Places) against the city and keyword and answers the
 * requested page on the main thread, after the call returns; a page with nothing on it answers
 * RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> all = Places.find(option.city, option.keyword);
        int from = Math.max(0, option.pageNum) * option.pageCapacity;
        final PoiResult result = new PoiResult();
        if (from < all.size()) {
            result.pois = new ArrayList<>(all.subList(from, Math.min(all.size(), from + option.pageCapacity)));
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
