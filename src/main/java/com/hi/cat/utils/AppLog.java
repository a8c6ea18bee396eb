/*
 * Thin static wrappers over the orhanobut Logger: each level method forwards its message and
 * format arguments to the matching Logger call. The short names (d, e, log, logInfo) forward to
 * those wrappers with no arguments.
 */
package com.hi.cat.utils;

public class AppLog {

    public static com.orhanobut.logger.Printer getTag(String tag) {
        return com.orhanobut.logger.Logger.t(tag);
    }

    public static void debug(String message, Object... args) {
        com.orhanobut.logger.Logger.d(message, args);
    }

    public static void error(String message, Object... args) {
        com.orhanobut.logger.Logger.e(message, args);
    }

    public static void warn(String message, Object... args) {
        com.orhanobut.logger.Logger.w(message, args);
    }

    public static void info(String message, Object... args) {
        com.orhanobut.logger.Logger.i(message, args);
    }

    public static void logJson(Object json) {
        com.orhanobut.logger.Logger.d(json);
    }

    public static void d(String message) {
        debug(message);
    }

    public static void e(String message) {
        error(message);
    }

    public static void error(Throwable throwable) {
        // An empty message is passed so the output carries only the throwable.
        com.orhanobut.logger.Logger.e(throwable, "");
    }

    public static void log(String message) {
        debug(message);
    }

    public static void logInfo(String message) {
        info(message);
    }

    public static void printThrowable(Throwable throwable) {
        // A null throwable is ignored; otherwise the trace goes to standard error, not through
        // Logger.
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}
