/*
 * Returns one query value from a URL, or "" when the URL is empty or the name is absent.
 */
package com.hi.cat.utils;

import android.text.TextUtils;

public class UrlParamUtils {
    public static String getUrlParam(String url,String param){
        String value = "";
        if (TextUtils.isEmpty(url)){
            return value;
        }
        // Everything after the first "?" is split on "&"; with no "?", indexOf gives -1 and the
        // whole URL is split. For "a?x=1&y=2" and "y", the pair "y=2" matches and "2" is returned.
        String params = url.substring(url.indexOf("?")+1);
        String[] allValues = params.split("&");
        for (String s : allValues) {
            if (s.startsWith(param+"=")){
                value = s.replace(param+"=","");
                break;
            }
        }
        return value;
    }
}
