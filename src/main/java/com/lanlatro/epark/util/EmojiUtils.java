/*
 * Flags text with any surrogate char, which covers every character outside the BMP, or with any
 * char in two BMP code-point ranges; null and empty text return false.
 */
package com.lanlatro.epark.util;

/**
 * 表情字符检查。
 */
public class EmojiUtils {

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF)) {
                return true;
            }
        }
        return false;
    }
}
