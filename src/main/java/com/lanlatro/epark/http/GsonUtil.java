/*
 * Converts objects to JSON strings and JSON strings back to objects with Gson, building a new Gson
 * for each call and registering the shared DATE_DESERIALIZER for Date on each builder it creates.
 * The many toJson overloads only fill in defaults and call the six-argument toJson. That method
 * configures a GsonBuilder and passes it to toJson(Object, Type, GsonBuilder), which serializes
 * and turns any exception into a logged "[]" or "{}". Each fromJson overload returns null for null
 * or empty input and also when parsing fails.
 */
package com.lanlatro.epark.http;

import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * GSON 工具类
 */
public class GsonUtil {

    // 空字符串
    public static final String EMPTY_STRING = "";
    // 空对象的 JSON 字符串
    public static final String EMPTY_OBJECT_JSON = "{}";
    // 空数组对象的 JSON 字符串
    public static final String EMPTY_ARRAY_JSON = "[]";

    /**
     * 转换成 json 字符串，可指定日期转换格式
     *
     * @return String
     */
    public static String toJson(Object o, Type type,
                                boolean isPretty, Double scale,
                                String dateFormat, boolean isNull) {
        // A null object gives an empty string, not the JSON literal null.
        if (o == null) {
            return EMPTY_STRING;
        }
        // 创建 Gson Builder
        GsonBuilder gsonBuilder = new GsonBuilder();
        // One static DateDeserializer instance is registered on every builder, so any state it
        // holds is shared across calls.
        gsonBuilder.registerTypeAdapter((Type) Date.class, DATE_DESERIALIZER);
        if (isPretty) {
            // 转换格式化
            gsonBuilder.setPrettyPrinting();
        }
        if (scale != null) {
            // setVersion makes Gson skip fields whose @Since is higher or whose @Until is not
            // higher than this number; for example, scale 1.1 drops a field marked @Since(1.2).
            gsonBuilder.setVersion(scale.doubleValue());
        }
        // 设置日期格式
        gsonBuilder.setDateFormat(isEmpty(dateFormat) ? EMPTY_STRING : dateFormat);
        if (isNull) {
            // 是否输出 NULL 的值
            gsonBuilder.serializeNulls();
        }
        // The configured builder is only turned into a Gson inside the three-argument overload,
        // which also handles serialization errors.
        return toJson(o, type, gsonBuilder);
    }

    /**
     * 转换成 json 字符串
     *
     * @return String
     */
    public static String toJson(Object o) {
        // Defaults differ between overloads: this one and toJson(o, isNull) leave nulls out unless
        // asked, while the dateFormat, scale and Type overloads pass isNull true, so null fields
        // are written as null.
        return toJson(o, null, false, null, null, false);
    }

    /**
     * 转换成 json 字符串，可指定日期转换格式
     *
     * @return String
     */
    public static String toJson(Object o, String dateFormat) {
        return toJson(o, null, false, null, dateFormat, true);
    }

    /**
     * 转换成 json 字符串
     *
     * @return String
     */
    public static String toJson(Object o, Double scale) {
        return toJson(o, null, false, scale, null, true);
    }

    /**
     * 转换成 json 字符串
     *
     * @return String
     */
    public static String toJson(Object o, boolean isNull) {
        return toJson(o, null, false, null, null, isNull);
    }


    /**
     * 转换成 json 字符串
     *
     * @return String
     */
    public static String toJson(Object o, Double scale, boolean isNull) {
        return toJson(o, null, false, scale, null, isNull);
    }


    /**
     * 转换成 json 字符串
     *
     * @return String
     */
    public static String toJson(Object o, Type type) {
        return toJson(o, type, false, null, null, true);
    }


    /**
     * 转换成 json 字符串
     *
     * @return String
     */
    public static String toJson(Object o, Type type, Double scale) {
        return toJson(o, type, false, scale, null, true);
    }

    /**
     * 转换成 json 字符串
     *
     * @return String
     */
    public static String toJson(Object o, Type type, boolean isNull) {
        return toJson(o, type, false, null, null, isNull);
    }

    /**
     * 转换成 json 字符串
     *
     * @return String
     */
    public static String toJson(Object o, Type type, Double scale, boolean isNull) {
        return toJson(o, type, false, scale, null, isNull);
    }


    /**
     * 转换成 JSON 字符串
     *
     * @param o  目标对象
     * @param t  类型
     * @param gb Gson Builder
     * @return String
     */
    public static String toJson(Object o, Type t, GsonBuilder gb) {
        if (o == null) {
            return EMPTY_STRING;
        }
        // A null builder falls back to a plain Gson that has no Date adapter.
        Gson gson = (gb == null) ? new Gson() : gb.create();
        String json;
        try {
            // Without a Type, Gson uses the runtime class, which loses generic element types; pass
            // a Type for generic collections.
            if (t == null) {
                json = gson.toJson(o);
            } else {
                json = gson.toJson(o, t);
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown, so callers always get a string back.
            ToastUtil.logError(o.getClass().getName() + " 转换 JSON 字符串时，发生异常！" + e.toString());
            // 根据判断o 是集合还是单个对象返回 "[]" 或 "{}"
            if (o instanceof Collection || o instanceof Iterator
                    || o instanceof Enumeration || o.getClass().isArray()) {
                // A failing List, Iterator, Enumeration or array gives "[]" and any other object
                // gives "{}", so the result still parses as JSON of the expected shape.
                json = EMPTY_ARRAY_JSON;
            } else {
                json = EMPTY_OBJECT_JSON;
            }
        }
        return json;
    }


    /**
     * 转换为对象
     */
    public static <T> T fromJson(String json, com.google.gson.reflect.TypeToken<T> token, String dateFormat) {
        T obj = null;
        // A null or zero-length json skips parsing and returns null.
        if (!isEmpty(json)) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter((Type) Date.class, DATE_DESERIALIZER);
            if (isEmpty(dateFormat)) {
            }
            Gson gson = gsonBuilder.create();
            try {
                // The TypeToken keeps the full generic type, such as a List of beans. Any
                // exception is swallowed silently and the method returns null.
                obj = gson.fromJson(json, token.getType());
            } catch (Exception e) {
                // 解析失败时返回 null
            }
        }
        return obj;
    }

    /**
     * 转换为对象
     */
    public static <T> T fromJson(String json, com.google.gson.reflect.TypeToken<T> token) {
        // Passes a null dateFormat through to the full overload.
        return fromJson(json, token, null);
    }

    /**
     * 转换为对象
     */
    public static <T> T fromJson(String json, Class<T> clazz, String dateFormat) {
        T obj = null;
        if (!isEmpty(json)) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter((Type) Date.class, DATE_DESERIALIZER);
            if (isEmpty(dateFormat)) {
            }
            Gson gson = gsonBuilder.create();
            try {
                // Unlike the TypeToken variant, this one logs the raw json and prints the stack
                // trace on failure before returning null.
                obj = gson.fromJson(json, clazz);
            } catch (Exception e) {
                ToastUtil.logError("" + json);
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return obj;
    }

    /**
     * 转换为对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, clazz, (String) null);
    }

    /**
     * Only null or zero length counts as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    // 日期反序列化器
    public static final DateDeserializer DATE_DESERIALIZER = new DateDeserializer();

    // 模式 - 1.0
    public static final double SCALE_1_0 = 1.0;

    // 模式 - 1.0
    public static final double RATIO_1_0 = 1.0;

    // 模式 - 1.1
    public static final double SCALE_1_1 = 1.1;

    // 模式 - 1.1
    public static final double RATIO_1_1 = 1.1;

    // 模式 - 1.2
    public static final double SCALE_1_2 = 1.2;

    // 模式 - 1.2
    public static final double RATIO_1_2 = 1.2;

}
