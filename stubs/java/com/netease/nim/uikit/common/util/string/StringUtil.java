// Stand-in for the NetEase IM UI kit (not served): string helpers of the kit.
package com.netease.nim.uikit.common.util.string;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isEmpty(String input) {
        return TextUtils.isEmpty(input);
    }

    /** Drops spaces, tabs and line breaks. */
    public static String removeBlanks(String content) {
        return content == null ? null : content.replaceAll("[ \\t\\r\\n]", "");
    }
}
