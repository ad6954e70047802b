/*
 * Keeps one shared SharedPreferences file for push settings behind a singleton. init must run
 * before any save or get, because sp stays null until then.
 */
package com.synedex.pushlib.provider;

import android.content.Context;
import android.content.SharedPreferences;

/** 推送配置的 SharedPreferences 存取 */
public class SPHelper {
    private static final String SP_NAME = "ecarpush_sp";
    private static final SPHelper instance = new SPHelper();
    private SharedPreferences sp;

    public static SPHelper getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        // Calling init again fetches the same named file; MODE_PRIVATE limits access to this app.
        sp = ctx.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void save(String key, int value) {
        // apply changes the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        sp.edit().putInt(key, value).apply();
    }

    public void save(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void save(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void save(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
