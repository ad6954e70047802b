/*
 * Wraps one private SharedPreferences file and returns a stored value only when it is an instance
 * of the requested type, otherwise the default.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名读取 SharedPreferences 中的值。
 */
public class SharedPrefs {
    private final SharedPreferences prefs;

    public SharedPrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type, T defValue) {
        // getAll returns every entry. A missing key or a value of another type, such as an Integer
        // asked for as Long, yields defValue.
        Object value = prefs.getAll().get(key);
        if (value != null && type.isInstance(value)) {
            return (T) value;
        }
        return defValue;
    }
}
