/*
 * Gson-mapped bean for user account data, extending ResBase. Some fields are private with plain
 * getters and setters, and others are public and bound with @SerializedName. hasRecharge,
 * hasActnCode and getReplycount turn string fields into a boolean or an int.
 */
package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:用户信息
 */

public class UserModel extends ResBase {
  private String mebid;
  private String nickname; //用户昵称
  private String tel;
  @SerializedName("ifpark")
  public int ifpark;//是否可以停车(0未绑定车牌不可停车_1可以停车_2不可停车)
  private double balance = 0.00;
  private int monCardAmount;
  private List<?> carNum;
  private int msgcount; //未读消息
  private String comid;
  @SerializedName("count")
  public int count;
  @SerializedName("berthcode")
  public String berthcodetype; //泊位号类型(1需要输入泊位号 2不需要输入泊位号)
  @SerializedName("isautopay")
  public int isautopay;
  /**
   * An int flag, so a missing key reads as 0.
   */
  @SerializedName("ifhasarr")
  public int ifhasarr; // 0无补缴 1有补缴
  @SerializedName("totalpay")
  public String totalpay; //总共需要支付的费用
  @SerializedName("totalcount")
  public int totalcount; //总共需要支付的条数
  public String couponAmount; //优惠券个数
  public String couponCount;//我的优惠券
  public int discountNum;//可打印折扣次数(10-20)
  public String replycount;//问答未回复条数（主动问答）
  @SerializedName("openactivity")
  public String openactivity; // 活动信息
  public String isRecharge;  // 是否充值
  @SerializedName("isbind")
  public int isbind;
  public String actnCode;//红包活动码，用于判断领取按钮是否隐藏
  @SerializedName("bindcount")
  public int bindcount;
  public ResPromotionEntity actresult;// 判断是否有活动信息
  public String integral;
  public String giftamount;

  public final static int HAS_BIND_CAR = 1;
  /**
   * True only when isRecharge is exactly "1".
   */
  public boolean hasRecharge() {
    return "1".equals(isRecharge);
  }
  /**
   * True only when actnCode is exactly "1".
   */
  public boolean hasActnCode(){
    return "1".equals(actnCode);
  }

  public double getBalance() {
    return balance;
  }

  public void setBalance(double balance) {
    this.balance = balance;
  }

  public String getComid() {
    return comid;
  }

  public void setComid(String comid) {
    this.comid = comid;
  }

  public String getMebid() {
    return mebid;
  }

  public void setMebid(String mebid) {
    this.mebid = mebid;
  }

  public int getMonCardAmount() {
    return monCardAmount;
  }

  public void setMonCardAmount(int monCardAmount) {
    this.monCardAmount = monCardAmount;
  }

  public int getMsgcount() {
    return msgcount;
  }

  public void setMsgcount(int msgcount) {
    this.msgcount = msgcount;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public String getTel() {
    return tel;
  }

  public void setTel(String tel) {
    this.tel = tel;
  }

  public List<?> getCarNum() {
    return carNum;
  }

  public void setCarNum(List<?> carNum) {
    this.carNum = carNum;
  }

  /**
   * Returns 0 for null, empty or non-numeric input; for example, "5" gives 5, while "abc" or " 3"
   * make parseInt throw, and the exception is caught and turned into 0.
   */
  public int getReplycount(){
    if(replycount!=null&&!replycount.isEmpty()){
      try {
        return Integer.parseInt(replycount);
      } catch (Exception e) {
        return 0;
      }
    }

    return 0;
  }

}
