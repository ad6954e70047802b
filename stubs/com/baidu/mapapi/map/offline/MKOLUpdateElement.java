/*
 * Stands in for Baidu's map SDK (MKOLUpdateElement), which no registry serves: the download state
 * of one city's offline package (sizes in bytes, ratio in percent).
 */
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {

    public static final int DOWNLOADING = 1;

    public String cityName;
    public int ratio;
    public int size;
    public int serversize;
    public int status;
}
