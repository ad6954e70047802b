package com.lanlatro.epark;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lanlatro.epark.pub.shangrao";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "shangrao";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    // Fields from build type: release
    /**
     * 是否为测试环境
     */
    public static final boolean IS_TEST = false;
    /**
     * 是否使用MOCK数据
     */
    public static final boolean IS_MOCK = false;
    /**
     * 渠道号
     */
    public static final int CHANNEL_TYPE = 2;
    public static final String APP_KEY = "";
    public static final String APP_SECRET = "";
    public static final String MAP_KEY = "";
    public static final String PUSH_KEY = "";
    public static final String SHARE_KEY = "";
    public static final String CHANNEL = "";
    /**
     * 接口请求头上的项目名字
     */
    public static final String PROJECT_NAME = "roadapp";
    /**
     * 项目接口主域名
     */
    public static final String API_HOST = "http://203.0.113.10:8070";
    /**
     * 项目接口的备用域名
     */
    public static final String API_HOST_BACKUP = "http://203.0.113.10:8070";
    /**
     * 是否启用推送
     */
    public static final boolean ENABLE_PUSH = true;
    /**
     * 是否启用分析埋点
     */
    public static final boolean ENABLE_ANALYTICS = false;
    /**
     * 是否启用崩溃上报
     */
    public static final boolean ENABLE_CRASH_REPORT = false;
    public static final String EXTRA_FIELD = "";
    public static final String EXTRA_VALUE = "";
    public static final String PLACEHOLDER = null;
    public static final String CITY_FOLDER = "";
}
