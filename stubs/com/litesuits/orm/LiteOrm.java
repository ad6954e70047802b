// Stand-in for the LiteOrm library (com.litesuits.orm): a small SQLite store, one table per entity
// class, each row one entity as JSON (Gson). Written from this project's callers.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.litesuits.orm.db.DataBase;

import java.util.ArrayList;

/**
 * Keeps each entity class in its own SQLite table, made on first use, with one row per entity
 * holding its Gson JSON in one text column; the real LiteOrm maps an entity's fields to separate
 * columns.
 */
public class LiteOrm implements DataBase {
    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    private SQLiteDatabase table(Class<?> claxx) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName(claxx) + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        return db;
    }

    private static String tableName(Class<?> claxx) {
        return "\"" + claxx.getName().replace('.', '_') + "\"";
    }

    @Override
    public synchronized long save(Object entity) {
        ContentValues values = new ContentValues();
        values.put("json", gson.toJson(entity));
        return table(entity.getClass()).insert(tableName(entity.getClass()), null, values);
    }

    @Override
    public synchronized <T> ArrayList<T> query(Class<T> claxx) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = table(claxx).rawQuery("SELECT json FROM " + tableName(claxx) + " ORDER BY _id", null);
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), claxx));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public synchronized <T> int deleteAll(Class<T> claxx) {
        return table(claxx).delete(tableName(claxx), "1", null);
    }
}
