package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * Description: 路线规划的起点或终点坐标
 */
public class GpointInfo implements Serializable {
  /**
   * Unset coordinates read as 0.0, not as a missing value.
   */
  public double mLat1; // 纬度
  public double mLon1; // 经度
}
