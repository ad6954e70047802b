/*
 * Holds one month-card type as read from JSON by Gson. Its string getters turn null into empty
 * text, so callers need no null checks, and it gives a label for a picker list.
 */
package com.lanlatro.epark.trinity.parking.entity;

import com.contrarywind.interfaces.IPickerViewData;
import com.synedex.ecarnetwork.bean.ResBase;
import com.google.gson.annotations.SerializedName;

public class ResMonthCardTypeInfo extends ResBase implements IPickerViewData {
    /**
     * Gson fills this field from either the "id" key or the "cardtypeid" key.
     */
    @SerializedName(value = "id", alternate = "cardtypeid")
    private String cardtypeid;
    /**
     * Filled from either the "cid" key or the "comid" key.
     */
    @SerializedName(value = "cid", alternate = "comid")
    private String cid;
    private int maxnum;
    private int number;
    private String typename;
    private String istoday;//1：当月


    /**
     * A null istoday gives false, because the literal is the receiver of equals.
     */
    public boolean isToday() {
        return "1".equals(getIstoday());
    }

    public String getCid() {
        return cid != null ? cid : "";
    }

    public String getCardtypeid() {
        return cardtypeid != null ? cardtypeid : "";
    }

    public int getMaxnum() {
        return maxnum;
    }

    public int getNumber() {
        return number;
    }

    public String getTypename() {
        return typename != null ? typename : "";
    }

    /**
     * Unlike the other string getters, this one can return null.
     */
    public String getIstoday() {
        return istoday;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCardtypeid(String cardtypeid) {
        this.cardtypeid = cardtypeid;
    }

    public void setMaxnum(int maxnum) {
        this.maxnum = maxnum;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setIstoday(String istoday) {
        this.istoday = istoday;
    }

    @Override
    public String getPickerViewText() {
        // Falls back to a fixed placeholder rather than an empty string, so a type with no name
        // still shows a label in the picker.
        return typename != null ? typename : "未知";
    }


}
