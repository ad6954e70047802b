/*
 * Stands in for Baidu's map SDK (MKOLSearchRecord), which no registry serves: a city whose offline
 * package can be downloaded, with the package size in bytes.
 */
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {

    public int cityID;
    public int size;
}
