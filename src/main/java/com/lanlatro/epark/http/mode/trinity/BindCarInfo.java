/*
 * Serializable bean for one bound vehicle; its plate string is also the text a picker wheel shows
 * through getPickerViewText. The plate helpers split the plate after its first two characters.
 * getCarnumberFormat inserts a separator there, while the prefix and postfix getters return the
 * two halves, or null when the plate has two characters or fewer.
 */
package com.lanlatro.epark.http.mode.trinity;

import android.text.TextUtils;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

/**
 * 功能:绑定的车辆Bean
 */

public class BindCarInfo implements IPickerViewData, Serializable {
    private String bindtime;
    private String carnumber;
    private int carnumtype;
    private String isverified;
    private String verifyflag;

    public String getBindtime() {
        return bindtime;
    }

    public void setBindtime(String bindtime) {
        this.bindtime = bindtime;
    }

    public String getCarnumber() {
        return carnumber;
    }

    //格式化车牌输出
    public String getCarnumberFormat() {
        if (!TextUtils.isEmpty(carnumber)) {
            StringBuilder sb = new StringBuilder(carnumber);
            // For example, "AB12345" becomes "AB · 12345". A one-character plate passes the empty
            // check but makes insert(2, …) throw StringIndexOutOfBoundsException.
            sb.insert(2, " · ");
            return sb.toString();
        }
        return carnumber;
    }

    //车牌前缀
    public String getCarnumBerPrdfix() {
        // Plates of length two or less yield null rather than the whole plate, so callers must
        // handle null. For example, "AB123" gives "AB" here and "123" from the postfix getter.
        if (TextUtils.isEmpty(carnumber) || carnumber.length() <= 2) {
            return null;
        }
        return carnumber.substring(0, 2);
    }

    //车牌后缀
    public String getCarnumBerPostfix() {
        if (TextUtils.isEmpty(carnumber) || carnumber.length() <= 2) {
            return null;
        }
        return carnumber.substring(2, carnumber.length());
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public int getCarnumtype() {
        return carnumtype;
    }

    public void setCarnumtype(int carnumtype) {
        this.carnumtype = carnumtype;
    }

    public String getIsverified() {
        return isverified;
    }

    public void setIsverified(String isverified) {
        this.isverified = isverified;
    }

    public boolean isEnergyCar() {
        return carnumtype == 1;
    }

    /**
     * Reads verifyflag rather than isverified; only "1" counts, and null reads as false.
     */
    public boolean isVerified() {
        return "1".equals(verifyflag);
    }


    @Override
    public String getPickerViewText() {
        // A null plate shows the fixed fallback label instead of crashing the picker.
        return carnumber != null ? carnumber : "未知";
    }
}
