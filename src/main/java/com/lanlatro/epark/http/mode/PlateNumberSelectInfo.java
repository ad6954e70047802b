package com.lanlatro.epark.http.mode;

/**
 * Description: 选中的车牌
 */
public class PlateNumberSelectInfo {
  public String plateNumber; // 车牌号
  /**
   * A text flag: only "1" or "0", compared as a string.
   */
  public String ifnewenergycar; // 是否新能源车 1是 0否
}
