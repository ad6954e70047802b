/*
 * Stands in for Baidu's search SDK (BikingRouteResult), which no registry serves. No cycling route is
 * ever asked for, so the type is all the code needs.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
