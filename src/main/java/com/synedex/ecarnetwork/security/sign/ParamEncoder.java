package com.synedex.ecarnetwork.security.sign;

import com.synedex.ecarnetwork.http.util.HttpConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request's parameters: "sign" is the MD5 hex of "k1=v1&k2=v2..." in key order, with the
 * encoded sign key appended. The values themselves are left as they are.
 */
public class ParamEncoder {
    public static final String SIGN_KEY = "sign";

    /**
     * Signs with the key appended and sends null values as ""; the given map is changed in place
     * and returned.
     */
    public static TreeMap<String, String> encode(TreeMap<String, String> params) {
        return encode(params, true, true, true);
    }

    /**
     * @param sign       写入签名
     * @param hasPostfix 签名串末尾接上签名key
     * @param fillEmpty  值为null的参数以""发送（否则去掉）；请求不能带null值
     */
    public static TreeMap<String, String> encode(TreeMap<String, String> params, boolean sign, boolean hasPostfix, boolean fillEmpty) {
        // Nulls are settled first so the signed string and the sent parameters hold the same
        // values.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getValue() == null) {
                if (fillEmpty) {
                    entry.setValue("");
                } else {
                    iterator.remove();
                }
            }
        }
        // An old sign is removed before signing so it is never part of its own input.
        params.remove(SIGN_KEY);
        if (sign) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // TreeMap gives natural String key order. Example: {b=2, a=1} gives "a=1&b=2&"
                // before the key; the trailing '&' stays even when no key is appended.
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
            if (hasPostfix && HttpConfig.encodedSignKey != null) {
                sb.append(HttpConfig.encodedSignKey);
            }
            params.put(SIGN_KEY, com.synedex.ecarnetwork.util.encode.ParamEncoder.instance.encode(sb.toString()));
        }
        return params;
    }
}
