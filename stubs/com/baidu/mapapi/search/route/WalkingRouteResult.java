/*
 * Stands in for Baidu's search SDK (WalkingRouteResult), which no registry serves. No walking route is
 * ever asked for, so the type is all the code needs.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
