/*
 * Holds one LiteOrm database on "epark.db" for the process, created on the first getInstance call.
 */
package com.lanlatro.epark.prefs;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;

/**
 * 本地数据库（搜索历史）。
 */
public class LiteOrmHelper {
    private static final String DB_NAME = "epark.db";
    private static LiteOrmHelper instance;
    private final DataBase db;

    private LiteOrmHelper(Context context) {
        db = LiteOrm.newSingleInstance(context.getApplicationContext(), DB_NAME);
    }

    /**
     * Synchronized, so concurrent first calls create only one helper. Later calls ignore the
     * context they pass.
     */
    public static synchronized LiteOrmHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LiteOrmHelper(context);
        }
        return instance;
    }

    public DataBase getDb() {
        return db;
    }
}
