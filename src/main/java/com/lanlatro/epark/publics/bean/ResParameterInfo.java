/*
 * Serializable name/value pair of one system parameter, both held as strings with read-only
 * getters.
 */
package com.lanlatro.epark.publics.bean;

import java.io.Serializable;

/**
 * 系统参数：参数名与参数值
 */
public class ResParameterInfo implements Serializable {

  private String paraname;
  private String paravalue;

  public String getParaname() {
    return paraname;
  }

  public String getParavalue() {
    return paravalue;
  }
}
