/*
 * Static text helper for callers that must not handle null strings.
 */
package com.lanlatro.epark.publics.util.text;

public class StringUtil {

    /** null 变为 "" */
    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
