package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * Description: 充电历史记录
 */
public class ChargeRecodeInfoNew implements Serializable {
  /**
   * A fixed ID keeps passed or saved instances readable after changes to the class that stay
   * compatible.
   */
  public static final long serialVersionUID = 1L;

  public String orderid; // 订单ID
  public String address; // 充电地点
  public String chacode; // 充电桩编号
  public String power; // 充电量
  public String orderamount; // 订单金额
  public String starttime; // 开始时间
  public String endtime; // 结束时间
  public String duration; // 充电时长
}
