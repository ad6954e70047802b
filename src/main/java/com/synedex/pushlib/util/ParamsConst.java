/*
 * Turns bytes into upper-case hex, two characters per byte.
 */
package com.synedex.pushlib.util;

public class ParamsConst {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String byte2hex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0x0f drops the sign extension: byte -1 gives 15 and 15, so "FF".
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }
}
