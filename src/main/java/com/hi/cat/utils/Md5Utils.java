/*
 * Computes an MD5 digest of a string or byte array and renders it as uppercase hex, 32 characters
 * for the 16-byte digest; null or empty input gives null instead of a hash.
 */
package com.hi.cat.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    private static final char[] HEX_CHARS;

    static {
        HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }

    public static String md5(String text) {
        // Uses the platform default charset, so the hash of non-ASCII text depends on it.
        return md5Hex(text.getBytes());
    }

    public static String md5Hex(byte[] data) {
        return bytesToHex(md5Digest(data));
    }

    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            int length = bytes.length;
            if (length <= 0) {
                return null;
            } else {
                char[] chars = new char[length << 1];
                int index = 0;
                for (int charIndex = 0; index < length; ++index) {
                    int nextIndex = charIndex + 1;
                    char[] hexChars = HEX_CHARS;
                    // The shift works on the sign-extended int, so & 15 keeps just the high
                    // nibble: byte 0xAB yields 'A' here and 'B' on the next line.
                    chars[charIndex] = hexChars[bytes[index] >>> 4 & 15];
                    charIndex = nextIndex + 1;
                    chars[nextIndex] = hexChars[bytes[index] & 15];
                }
                return new String(chars);
            }
        }
    }

    public static byte[] md5Digest(byte[] data) {
        return digest(data, "MD5");
    }

    private static byte[] digest(byte[] data, String algorithm) {
        byte[] result = null;
        if (data != null && data.length > 0) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                messageDigest.update(data);
                result = messageDigest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            return result;
        } else {
            return null;
        }
    }
}
