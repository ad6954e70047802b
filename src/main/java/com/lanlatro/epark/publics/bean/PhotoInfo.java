/*
 * Answer of a request whose data is a single photo address string.
 */
package com.lanlatro.epark.publics.bean;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 照片地址
 */
public class PhotoInfo extends ResBase {

  private String data;// 照片地址

  public String getData() {
    return data;
  }
}
