package com.lanlatro.epark.http;

/**
 * fromJson(String, Class) and the other helpers come from GsonUtil.
 */
public class JsonUtil extends GsonUtil {
}
