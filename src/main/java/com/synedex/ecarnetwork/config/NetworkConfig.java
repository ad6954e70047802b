package com.synedex.ecarnetwork.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * The session the server hands out (u, t, v, ts). It lives in the app's preferences file
 * "parkbees_sp" under the keys the app reads too (ukey, tkey, vkey, ts), so logging out there
 * ends it here.
 */
public class NetworkConfig {
    private static final String PREFS_NAME = "parkbees_sp";
    private static final String U_KEY = "ukey";
    private static final String T_KEY = "tkey";
    private static final String V_KEY = "vkey";
    private static final String TS_KEY = "ts";

    private static NetworkConfig instance;
    private final SharedPreferences prefs;

    private NetworkConfig(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context builds the single instance, and later contexts are ignored.
     */
    public static NetworkConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkConfig.class) {
                if (instance == null) {
                    instance = new NetworkConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the session of an answer that carries one (a non-empty u).
     */
    public void saveSession(ResBase res) {
        // Answers without a user id leave the stored session as it is.
        if (TextUtils.isEmpty(res.u)) {
            return;
        }
        // apply() writes to disk in the background, but the new values can be read at once.
        prefs.edit()
                .putString(U_KEY, res.u)
                .putString(T_KEY, res.t)
                .putString(V_KEY, res.v)
                .putString(TS_KEY, String.valueOf(res.ts))
                .apply();
    }

    /**
     * null when nobody is logged in
     */
    public String getUserId() {
        return get(U_KEY);
    }

    public String getToken() {
        return get(T_KEY);
    }

    public String getV() {
        return get(V_KEY);
    }

    public String getTs() {
        return get(TS_KEY);
    }

    private String get(String key) {
        String value = prefs.getString(key, null);
        // Empty and missing values both read as null.
        return TextUtils.isEmpty(value) ? null : value;
    }
}
