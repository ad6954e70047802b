/*
 * Stands in for Baidu's search SDK (PoiIndoorResult), which no registry serves. No indoor search is
 * ever made, so the type is all the code needs.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
