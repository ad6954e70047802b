package com.synedex.ecarnetwork.http.util;

/**
 * Settings that NetworkClient.Builder copies here for the whole library.
 */
public class HttpConfig {
    /**
     * Plain static fields shared by the whole process; a later write replaces the value for every
     * reader.
     */
    public static boolean debug;
    public static boolean cacheEnabled;
    public static String baseUrl;
    /**
     * The sign key as ParamEncoder uses it
     */
    public static String encodedSignKey;
}
