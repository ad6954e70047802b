/*
 * One place-search hit: name, address, coordinates and distance in metres.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * Description: 地点搜索结果
 */
public class SearchResultEntity implements Serializable {
  public static final long serialVersionUID = 1L;

  public String ploname; // 名称
  public String address; // 地址
  public double latitude; // 纬度
  public double longitude; // 经度
  public long distance; // 距离(米)

  public boolean haveNull() {
    // True when the name or the address is null. Coordinates and distance are primitives and
    // cannot be null.
    return ploname == null || address == null;
  }
}
