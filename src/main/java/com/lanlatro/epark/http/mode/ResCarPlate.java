/*
 * One bound plate. Next to the server fields it keeps a selection flag for the client side.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * Description: 绑定的车牌
 */
public class ResCarPlate implements Serializable {
  public static final long serialVersionUID = 1L;

  public String carnumber; // 车牌号
  public String carnumtype; // 1新能源
  public String isreserved; // 1已预约
  private boolean selected;

  public boolean isReserved() {
    // Only the exact string "1" counts; null or any other value means not reserved.
    return "1".equals(isreserved);
  }

  public boolean isSelelct() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
