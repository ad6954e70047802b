/*
 * Builds the app's server endpoint strings once, from a static initializer, and keeps them in
 * public static fields that other code reads. getCityFolder chooses a path segment from the build
 * configuration, and initUrls assigns the fields for the chosen kind. The default kind takes its
 * host from a system property and uses fixed paths instead of the city segment.
 */
package com.lanlatro.epark.publics.url;

import android.text.TextUtils;

import com.lanlatro.epark.BuildConfig;
import com.lanlatro.epark.util.DensityUtil;

/**
 * 链接设置辅助类
 */
public class UrlConfig {
    /**
     * 获取城市车场编号
     *
     * @return
     */
    private static String getCityFolder() {
        // Falls back to "std" when the build configuration gives no folder.
        String cityType = "std";
        // The public city field is written as a side effect of computing the folder.
        city = BuildConfig.CITY_FOLDER;
        // A non-empty build folder wins outright; for example, "abc" yields the segment "abc".
        if (!TextUtils.isEmpty(city)) {
            cityType = city;
        } else if ("saasbeijing".equals("shangrao")
                || "taizhou".equals("shangrao")
                || "yantai".equals("shangrao")
                || "renqiu".equals("shangrao")
                || "xiangyang".equals("shangrao")) {
            cityType = "system";
        }
        return cityType;
    }

    /**
     * These stay null until initUrls assigns them, and only the fields set by the chosen kind ever
     * get a value.
     */
    public static String serverUrl;
    public static String uploadServerUrl;
    public static String imageUrl;
    public static String systemUrl;
    public static String dataUrl;
    public static String upClientApi;
    public static String upClientUrl;

    public static String city;

    /**
     * Primary server address
     */
    public static final int KIND_PRIMARY = 0;
    /**
     * Secondary server address
     */
    public static final int KIND_SECONDARY = 1;
    /**
     * Tertiary server address
     */
    public static final int KIND_TERTIARY = 2;

    /**
     * Primary server address
     */
    public static final int MODE_PRIMARY = 0;
    /**
     * Secondary server address
     */
    public static final int MODE_SECONDARY = 1;

    /**
     * default server address
     */
    public final static int DEFAULT_MODE = KIND_TERTIARY;

    static {
        //初始化链接地址
        initUrls(DEFAULT_MODE);
    }


    /**
     * init server address
     *
     * @param kind    : Configuration variable number and is required
     */
    private static void initUrls(int kind) {
        // One builder is reused across every concat call in this method.
        StringBuilder sb = new StringBuilder();
        // The folder is wrapped in slashes, so "std" becomes "/std/" and the data suffix becomes
        // "/std/data?".
        final String cityType = "/" + getCityFolder() + "/";
        // A kind outside the three constants matches no case and leaves every field unchanged.
        switch (kind) {
            case KIND_PRIMARY:
                serverUrl = "http://203.0.113.10:8070";
                uploadServerUrl = "http://203.0.113.10:8070";
                dataUrl = DensityUtil.concat(sb, serverUrl, cityType + "data?");
                upClientUrl = DensityUtil.concat(sb, uploadServerUrl, cityType + "upClient?");
                imageUrl = DensityUtil.concat(sb, uploadServerUrl, cityType + "image?");
                systemUrl = DensityUtil.concat(sb, serverUrl, cityType);
                upClientApi = DensityUtil.concat(sb, uploadServerUrl, cityType + "upClient");
                break;
            case KIND_SECONDARY:
                serverUrl = "http://203.0.113.10:8070";
                uploadServerUrl = "http://203.0.113.10:8070";
                dataUrl = DensityUtil.concat(sb, serverUrl, cityType + "data?");
                upClientUrl = DensityUtil.concat(sb, uploadServerUrl, cityType + "upClient?");
                imageUrl = DensityUtil.concat(sb, uploadServerUrl, cityType + "image?");
                systemUrl = DensityUtil.concat(sb, serverUrl, cityType);
                upClientApi = DensityUtil.concat(sb, uploadServerUrl, cityType + "upClient");
                break;
            case KIND_TERTIARY:
                // The system property "epark.server" overrides the host, and the upload host is
                // the same string.
                serverUrl = System.getProperty("epark.server", "http://203.0.113.10:8070");
                uploadServerUrl = serverUrl;
                String staticImgPath = "/fs/image?";
                String staticProjectPath = "/system/";
                // Under this default kind, only serverUrl, uploadServerUrl, imageUrl, systemUrl
                // and upClientApi are assigned; dataUrl and upClientUrl are left as they were.
                imageUrl = DensityUtil.concat(sb, uploadServerUrl, staticImgPath);
                systemUrl = DensityUtil.concat(sb, serverUrl, staticProjectPath);
                upClientApi = DensityUtil.concat(sb, uploadServerUrl, "/fs/upClient");
                break;
            default:
                break;
        }
    }
}
