/*
 * Stands in for Baidu's map SDK (MapPoi), which no registry serves. The stand-in draws no base map,
 * so no map POI is ever tapped; the type is all the code needs.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
