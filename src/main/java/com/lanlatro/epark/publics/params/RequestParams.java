/*
 * Builds parameter maps for API requests and file URLs. Each params builder puts the client type
 * and a module/service pair into a TreeMap, adds session or version fields read from
 * NetworkConfig, and finishes through addComid, which writes a fixed comid. signParams and
 * signParamsWithFlag add an appId and hand the map to ParamEncoder. The URL builders join sys/File
 * query parts after an image base URL through one shared StringBuilder.
 */
package com.lanlatro.epark.publics.params;

import android.text.TextUtils;

import com.synedex.codec.CodecProvider;
import com.synedex.ecarnetwork.config.NetworkConfig;
import com.synedex.ecarnetwork.http.client.NetworkClient;
import com.synedex.ecarnetwork.security.sign.ParamEncoder;
import com.lanlatro.epark.publics.url.UrlConfig;
import com.lanlatro.epark.util.DensityUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;

public class RequestParams {

    public static String emptyValue = "";


    /**
     * Looked up once when the class loads, but each builder reads the user id, token, version and
     * ts from it again at call time.
     */
    private static NetworkConfig config = NetworkConfig.getInstance(NetworkClient.getInstance().application);

    public final static String MODULE_KEY = "module";
    public final static String SERVICE_KEY = "service";
    public final static String METHOD_KEY = "method";
    public final static String COMID_KEY = "comid";
    private final static String CLIENT_TYPE_KEY = "ClientType";
    private final static String PLATFORM_ANDROID = "android";
    public static final int CODE_SUCCESS = 0x00100001;

    public static final int CODE_EXTENDED = 0x00100011;


    /**
     * u, t and ts are added only when a user id exists, so a signed-out request carries just
     * ClientType, module, service and comid. TreeMap iterates in String order regardless of
     * insertion, for example ClientType, comid, module, service, t, ts, u.
     */
    public static TreeMap<String, String> getStdSessionParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(CLIENT_TYPE_KEY, PLATFORM_ANDROID);
        if (config.getUserId() != null) {
            params.put("u", config.getUserId());
            params.put("t", config.getToken());
            params.put("ts", config.getTs());
        }
        params.put(MODULE_KEY, "app");
        params.put(SERVICE_KEY, "Std");
        return RequestParams.addComid(params);
    }


    /**
     * Unlike the session variant, u, v and ts are put even when NetworkConfig returns null for
     * them, and no token is added.
     */
    public static TreeMap<String, String> getStdVersionParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(CLIENT_TYPE_KEY, PLATFORM_ANDROID);
        params.put("u", config.getUserId());
        params.put("v", config.getV());
        params.put("ts", config.getTs());
        params.put(MODULE_KEY, "app");
        params.put(SERVICE_KEY, "Std");
        return RequestParams.addComid(params);
    }

    public static TreeMap<String, String> getStdOrderedParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(MODULE_KEY, "app");
        params.put(SERVICE_KEY, "Std");
        params.put(CLIENT_TYPE_KEY, PLATFORM_ANDROID);
        params.put("u", config.getUserId());
        params.put("v", config.getV());
        params.put("ts", config.getTs());
        if (!TextUtils.isEmpty(config.getTs())) {
            params.put("ts", config.getTs());
        }
        return RequestParams.addComid(params);
    }

    /**
     * Same rules as getStdSessionParams, with service set to Trinity.
     */
    public static TreeMap<String, String> getTrinitySessionParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(CLIENT_TYPE_KEY, PLATFORM_ANDROID);
        if (config.getUserId() != null) {
            params.put("u", config.getUserId());
            params.put("t", config.getToken());
            params.put("ts", config.getTs());
        }
        params.put(MODULE_KEY, "app");
        params.put(SERVICE_KEY, "Trinity");
        return RequestParams.addComid(params);
    }

    public static TreeMap<String, String> getTrinityVersionParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(CLIENT_TYPE_KEY, PLATFORM_ANDROID);
        params.put("u", config.getUserId());
        params.put("v", config.getV());
        params.put("ts", config.getTs());
        params.put(MODULE_KEY, "app");
        params.put(SERVICE_KEY, "Trinity");
        return RequestParams.addComid(params);
    }

    /**
     * Carries no user or version fields. ts is included only when it is non-empty.
     */
    public static TreeMap<String, String> getTrinityParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put(MODULE_KEY, "app");
        params.put(SERVICE_KEY, "Trinity");
        params.put(CLIENT_TYPE_KEY, PLATFORM_ANDROID);
        if (!TextUtils.isEmpty(config.getTs())) {
            params.put("ts", config.getTs());
        }
        return RequestParams.addComid(params);
    }


    /**
     * Overwrites any comid already in the map and returns the same map instance.
     */
    public static TreeMap<String, String> addComid(TreeMap<String, String> params) {
        params.put(COMID_KEY, "200000056");
        return params;
    }

    /**
     * Maps both null and "" to "". Any other value, including whitespace, is returned as is.
     */
    public static String orEmpty(String value) {
        if (TextUtils.isEmpty(value))
            return "";
        return value;
    }

    /**
     * URL-encodes a value for a query map that is sent with encoded = true.
     */
    public static String encode(String value) {
        // null becomes "" before encoding, and spaces become '+'. For example, "a b&c" encodes to
        // "a+b%26c".
        try {
            return URLEncoder.encode(orEmpty(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch only satisfies the checked exception; it
            // would return the value unencoded.
            return orEmpty(value);
        }
    }

    // 传入的comid不使用，始终写入固定商户号
    public static TreeMap<String, String> addComidWithValue(TreeMap<String, String> params, String comid) {
        params.put(COMID_KEY, "200000056");
        return params;
    }


    /**
     * Returns the same fixed value that addComid writes, whatever argument is passed.
     */
    public static String getComid(String comid) {
        return "200000056";
    }


    /**
     * @param params 请求参数
     * @return 处理后的参数
     * @描述：写入appId后对参数进行签名并返回
     */
    public static TreeMap<String, String> signParams(TreeMap<String, String> params) {
        // The appId comes from the codec at each call and overwrites any appId already in the map
        // before ParamEncoder processes it.
        String appId = CodecProvider.getInstance(false).getCodec()
                .decode("110011 110110 110101 110010 110100 110110 110111 111000 111001")
        ;
        params.put("appId", appId);
        return ParamEncoder.encode(params);
    }


    public static TreeMap<String, String> signParamsWithFlag(TreeMap<String, String> params, boolean hasPostfix) {
        String appId = CodecProvider.getInstance(false).getCodec()
                .decode("110011 110110 110101 110010 110100 110110 110111 111000 111001")
        ;
        params.put("appId", appId);
        // Forwards hasPostfix to ParamEncoder and sets the other two flags to true.
        return ParamEncoder.encode(params, true, hasPostfix, true);
    }

    private static StringBuilder builder;

    /**
     * Creates one builder on the first call and returns that same instance to every URL method
     * below.
     */
    private static StringBuilder getBuilder() {
        if (builder == null) {
            synchronized (RequestParams.class) {
                builder = new StringBuilder();
            }
        }
        return builder;
    }

    /**
     * @param url     图片服务地址，为空时使用默认地址
     * @param imageId 图片文件名
     * @param width   宽
     * @param height  高
     * @return java.lang.String
     * @描述：获取停车场图片请求路径
     */
    public static String buildImageUrl(String url, String imageId, String width, String height) {
        // An empty url falls back to UrlConfig.imageUrl used as is. A caller-supplied url gets '?'
        // appended, so url "base" yields
        // "base?module=sys&service=File&method=view&type=ParkingLot&fileName=abc&w=100&h=80" for
        // imageId abc, width 100 and height 80.
        if (TextUtils.isEmpty(url)) {
            url = UrlConfig.imageUrl;
        } else {
            url = url + "?";
        }
        return DensityUtil.concat(
                getBuilder(),
                url,
                MODULE_KEY, "=sys",
                "&",
                SERVICE_KEY, "=File",
                "&",
                METHOD_KEY, "=view",
                "&",
                "type", "=ParkingLot",
                "&",
                "fileName=", imageId,
                "&w=", width,
                "&h=", height);
    }


    /**
     * @return java.lang.String
     * @描述：咨询模块图片加载
     */
    public static String buildConsultImgUrl(String url) {
        if (!TextUtils.isEmpty(url) && (!url.toLowerCase().contains("http://") && !url.toLowerCase().contains("https://"))) {
            return DensityUtil.concat(
                    getBuilder(),
                    UrlConfig.imageUrl,
                    MODULE_KEY, "=sys",
                    "&",
                    SERVICE_KEY, "=File",
                    "&",
                    METHOD_KEY, "=view",
                    "&",
                    "type", "=ConsultImg",
                    "&",
                    "fileName=", url);
        }
        return url;
    }

    /**
     * 当前用户的图片地址
     */
    public static String buildPngAppUrl() {
        // The current user id is used twice, as the file name with ".png" added and as the u
        // parameter.
        return DensityUtil.concat(
                getBuilder(),
                UrlConfig.imageUrl,
                MODULE_KEY, "=sys",
                "&",
                SERVICE_KEY, "=File",
                "&",
                METHOD_KEY, "=view",
                "&",
                "type", "=png_app",
                "&",
                "fileName=", config.getUserId() + ".png",
                "&",
                "u=", config.getUserId());
    }


    /**
     * 按类型加载图片
     *
     * @param type     图片类型
     * @param fileName 图片名称
     */
    public static String buildFileUrl(String type, String fileName) {
        // type and fileName are inserted without URL encoding.
        return DensityUtil.concat(
                getBuilder(),
                UrlConfig.imageUrl,
                MODULE_KEY, "=sys",
                "&",
                SERVICE_KEY, "=File",
                "&",
                METHOD_KEY, "=view",
                "&",
                "type=", type,
                "&",
                "fileName=", fileName);
    }

    /**
     * Bookview 图片地址
     *
     * @param fileName 图片名称（不含扩展名）
     */
    public static String buildBookviewUrl(String fileName) {
        // The time parameter makes each call produce a different URL. ".png" is appended to
        // fileName here, so callers pass the name without an extension.
        return DensityUtil.concat(
                getBuilder(),
                UrlConfig.imageUrl,
                MODULE_KEY, "=sys",
                "&",
                SERVICE_KEY, "=File",
                "&",
                METHOD_KEY, "=Bookview",
                "&",
                "type=png",
                "&",
                "time=" + System.currentTimeMillis(),
                "&",
                "fileName=", fileName + ".png");
    }

}
