/*
 * Keeps the text after the last underscore; null, or an id without one, is returned unchanged.
 */
package com.hi.xchat_framework.util.util;

public class StringUtil2 {

    /**
     * 云信账号带环境前缀时取最后一个"_"之后的平台uid，如 "a_b_123" -> "123"
     */
    public static String convertUid(String uid) {
        if (uid == null || !uid.contains("_")) {
            return uid;
        }
        return uid.substring(uid.lastIndexOf("_") + 1);
    }
}
