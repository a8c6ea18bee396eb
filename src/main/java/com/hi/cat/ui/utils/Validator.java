/*
 * Checks whether a URL's host matches the host of one of three configured server addresses.
 */
package com.hi.cat.ui.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.hi.xchat_core.UriProvider;

/**
 * 网页地址是否为自家域名（只有自家页面才注入 js 接口）
 */
public final class Validator {

    public static boolean isValid(String url) {
        // Empty input, or a URL with no parsable host such as a relative path, returns false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String trusted : new String[]{UriProvider.getServerUrl(), UriProvider.JAVA_WEB_URL, UriProvider.IM_SERVER_URL}) {
            // Empty configured entries are skipped. Only hosts are compared, ignoring case, so
            // scheme, port and path never affect the result.
            if (!TextUtils.isEmpty(trusted) && host.equalsIgnoreCase(Uri.parse(trusted).getHost())) {
                return true;
            }
        }
        return false;
    }
}
