/*
 * Defines the common JSON envelope that Gson fills from a server response: state and status codes,
 * a message, a result code, a signature and a few short string values. Several fields accept more
 * than one key name.
 */
package com.synedex.ecarnetwork.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResBase implements Serializable {

    @SerializedName("state")
    public int state;

    /**
     * Any of the keys "message", "resultmsg" or "msg" fills this field.
     */
    @SerializedName(value = "message", alternate = {"resultmsg","msg"})
    public String msg;

    @SerializedName(value = "resultcode", alternate = "code")
    public String code;

    /**
     * Read from the JSON key "ngis", not "sign".
     */
    @SerializedName("ngis")
    public String sign;

    @SerializedName("status")
    public int status;

    /**
     * This field has no annotation, so Gson reads it from the key "totalCount".
     */
    public int totalCount;
    @SerializedName("u")
    public String u;

    @SerializedName("t")
    public String t;

    @SerializedName("v")
    public String v;

    @SerializedName("ts")
    public long ts;

    @SerializedName("json")
    public String jsonStr;

    /**
     * status and jsonStr are left out of this text.
     */
    @Override
    public String toString() {
        return "ResBase{" +
                "state=" + state +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", sign='" + sign + '\'' +
                ", totalCount=" + totalCount +
                ", u='" + u + '\'' +
                ", t='" + t + '\'' +
                ", v='" + v + '\'' +
                ", ts=" + ts +
                '}';
    }
}
