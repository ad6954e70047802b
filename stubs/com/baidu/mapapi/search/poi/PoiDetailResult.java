/*
 * Stands in for Baidu's search SDK (PoiDetailResult), which no registry serves. No detail search is
 * ever made, so the type is all the code needs.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
