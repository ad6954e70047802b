package com.lanlatro.epark.http.mode;

/**
 * Description: 路段信息
 */
public class RoadInfo {
  /**
   * The capitalized names match the response keys, since Gson maps fields by name.
   */
  public String SectionName; // 路段名称
  public String BerthVacant; // 空闲泊位数
}
