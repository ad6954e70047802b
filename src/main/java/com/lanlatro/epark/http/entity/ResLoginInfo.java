/*
 * Login response holding the user's phone number and nickname, both read-only.
 */
package com.lanlatro.epark.http.entity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.google.gson.annotations.SerializedName;

/**
 * Description: 登录返回的用户信息
 */
public class ResLoginInfo extends ResBase {

    /**
     * The JSON key is "tel". Renaming the field does not change the key, but editing the
     * annotation does.
     */
    @SerializedName("tel")
    private String userPhoneNum;
    private String nickname;

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public String getNickname() {
        return nickname;
    }
}
