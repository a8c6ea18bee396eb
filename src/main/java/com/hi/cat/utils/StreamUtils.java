/*
 * Closes a Closeable, ignoring null and swallowing IOException; other exceptions still propagate.
 */
package com.hi.cat.utils;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
