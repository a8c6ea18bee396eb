/*
 * Turns request parameters into the encrypted and signed forms used by server calls, and parses
 * url-encoded form bodies back into maps.
 */
package com.hi.xchat_core.utils;

import com.hi.cat.utils.DesCipher;
import com.hi.cat.utils.JsonUtils;
import com.hi.cat.utils.Md5Utils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class APIEncryptUtil {

    /**
     * Parses a url-encoded body "a=1&b=2" into its decoded pairs.
     */
    public static Map<String, String> urlEncodeToMap(String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int index = pair.indexOf('=');
            // Only the first '=' splits a pair, so "k=a=b" maps k to "a=b". Pairs without '=' or
            // with an empty key are skipped, and a repeated key keeps its last value.
            if (index > 0) {
                map.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
            }
        }
        return map;
    }

    /**
     * The parameters as DES-encrypted JSON.
     */
    public static String encryptParams(Map<String, String> params) throws Exception {
        return DesCipher.encrypt(JsonUtils.toJson(params));
    }

    /**
     * MD5 of the parameters as "key=value" pairs in key order, joined with '&'.
     */
    public static String paramsToSign(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts keys in String order, so {type=2, phone=X} is signed as "phone=X&type=2"
        // whatever the map's own order. A null value is written as the text null.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return Md5Utils.md5(builder.toString());
    }
}
