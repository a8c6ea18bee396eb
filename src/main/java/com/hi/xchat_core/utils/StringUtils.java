package com.hi.xchat_core.utils;

public class StringUtils {
    /**
     * The number in text, or defaultValue when text is not an integer.
     */
    public static int toInt(String text, int defaultValue) {
        // Null, blank, decimal or out-of-range text all fall back to defaultValue; surrounding
        // spaces are allowed.
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
