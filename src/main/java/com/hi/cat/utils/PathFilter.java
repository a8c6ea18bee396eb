/*
 * Shared singleton that says whether logging is skipped for a request path.
 */
package com.hi.cat.utils;

import java.util.Arrays;
import java.util.List;

/**
 * 不打印日志的接口路径（轮询接口）
 */
public final class PathFilter {

    private static final PathFilter INSTANCE = new PathFilter();

    private final List<String> excludedPaths = Arrays.asList("/room/polling");

    public static PathFilter getInstance() {
        return INSTANCE;
    }

    public boolean isExcluded(String path) {
        if (path == null) {
            return false;
        }
        for (String excluded : excludedPaths) {
            // Matches by suffix: a path ending in /room/polling matches, but the same path
            // followed by a query string does not.
            if (path.endsWith(excluded)) {
                return true;
            }
        }
        return false;
    }
}
