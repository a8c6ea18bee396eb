/*
 * Makes and recognizes third-party song ids, which are a generated id with the "third_" prefix; a
 * null id counts as not third-party.
 */
package com.hi.xchat_core.utils;

import com.hi.xchat_framework.util.util.IdUtils;

/**
 * <p> 歌曲工具类。 </p>
 *
 */
public class SongUtils {

    public static final String PREFIX = "third_";

    public static String generateThirdPartyId() {
        return PREFIX.concat(IdUtils.generateId());
    }

    public static boolean isThirdPartyId(String id) {
        return id != null && id.startsWith(PREFIX);
    }
}
