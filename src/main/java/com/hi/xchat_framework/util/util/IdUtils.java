/*
 * Returns a random UUID as 32 hex characters, with its four dashes removed.
 */
package com.hi.xchat_framework.util.util;

import java.util.UUID;

public class IdUtils {

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
