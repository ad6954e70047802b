/*
 * Bound plates together with the server's limit on how many may be bound.
 */
package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * Description: 绑定的车牌列表
 */
public class ResCarPlateList extends ResBase {
  public List<ResCarPlate> items;
  public int maxcount; // 最多可绑定数量
}
