package com.lanlatro.epark.http.mode;

/**
 * Description: 停车资讯
 */
public class ParkConsuInfo {
  public String Title; // 标题
  public String ArticleContent; // 内容
  public String TopImgUrl; // 图片
  /**
   * Kept as a long number, not a date string; 0 when absent.
   */
  public long ReleaseDate; // 发布时间
  public String url; // 详情页地址
}
