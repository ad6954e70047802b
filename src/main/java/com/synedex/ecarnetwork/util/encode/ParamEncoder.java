/*
 * Hashes text with MD5 into a 32-character lower-case hex string; the request signer calls the
 * shared instance to build the "sign" value.
 */
package com.synedex.ecarnetwork.util.encode;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a text as the lower-case hex of its MD5 digest (UTF-8).
 */
public class ParamEncoder {
    public static final ParamEncoder instance = new ParamEncoder();

    private ParamEncoder() {
    }

    public String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff removes the sign extension, so byte -1 becomes "ff" and byte 10 becomes
                // "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
