/*
 * Stand-in for the maker's string codec library (com.synedex.codec), which no registry serves.
 * It is no working decoder: decode hands the text on unchanged, so no hidden string is revealed.
 */
package com.synedex.codec;

public class CodecProvider {

    private static CodecProvider instance;

    private final Codec codec = new Codec();

    private CodecProvider() {
    }

    public static CodecProvider getInstance(boolean debug) {
        if (instance == null) {
            synchronized (CodecProvider.class) {
                if (instance == null) {
                    instance = new CodecProvider();
                }
            }
        }
        return instance;
    }

    public Codec getCodec() {
        return codec;
    }

    public static class Codec {
        /**
         * Hands the text on as it is.
         */
        public String decode(String text) {
            return text;
        }
    }
}
