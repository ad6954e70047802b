package com.lanlatro.epark.http.mode;

/**
 * Description: 首页停车计时信息
 */
public class ResTimeInfo {
  /**
   * Kept as text; only "1" is noted as roadside parking.
   */
  public String parktype; // 1路内停车
}
