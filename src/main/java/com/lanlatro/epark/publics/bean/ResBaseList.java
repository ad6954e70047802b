/*
 * Generic list reply built on ResBase. Gson fills its two lists, each of which accepts several
 * alternative JSON keys.
 */
package com.lanlatro.epark.publics.bean;

import com.synedex.ecarnetwork.bean.ResBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResBaseList<T> extends ResBase {

  @SerializedName(value = "edataext", alternate = "unusablelist")
  public List<T> edataext;

  /**
   * Gson fills data from whichever of these keys is present. If several appear in one reply, the
   * last one read is kept.
   */
  @SerializedName(value = "data",
      alternate = {"orderinfo", "arrears", "orders", "berthList", "usablelist", "datalist"})
  public List<T> data;


}
