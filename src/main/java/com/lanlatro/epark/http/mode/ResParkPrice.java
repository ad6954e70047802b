package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * Description: 预付停车费用
 */
public class ResParkPrice extends ResBase {
  public String price; // 停车费
  public String shouldpay; // 应付金额
  public String tip; // 费用提示
  public String newenergytip; // 新能源车提示
  public String isdiscount; // 是否优惠 1有优惠
  public String discountprice; // 优惠金额
  public String discountrate; // 折扣

  public boolean isDiscount() {
    // Only the exact string "1" means a discount; null or other text means none.
    return "1".equals(isdiscount);
  }
}
