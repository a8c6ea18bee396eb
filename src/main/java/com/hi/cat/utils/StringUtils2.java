/*
 * String helpers: emptiness checks and byte decoding that falls back to the default charset.
 */
package com.hi.cat.utils;

import java.nio.charset.Charset;

public final class StringUtils2 {
    public StringUtils2() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlankOrNull(String string) {
        // The literal text "null" also counts as blank. Equals on a constant never throws, so null
        // input still reaches the last check and returns true.
        return "".equals(string) || "null".equals(string) || string == null;
    }

    public static String bytesToString(byte[] bytes, Charset cs) {
        return new String(bytes, cs == null ? Charset.defaultCharset() : cs);
    }
}
