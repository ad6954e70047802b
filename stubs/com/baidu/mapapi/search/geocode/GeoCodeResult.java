/*
 * Stands in for Baidu's search SDK (GeoCodeResult), which no registry serves. No forward geocoding
 * is ever asked for, so the type is all the code needs.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
