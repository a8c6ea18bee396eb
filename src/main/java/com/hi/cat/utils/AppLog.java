package com.hi.cat.utils;

public class AppLog {

    public static com.orhanobut.logger.j getTag(String tag) {
        return com.orhanobut.logger.f.a(tag);
    }

    public static void debug(String message, Object... args) {
        com.orhanobut.logger.f.b(message, args);
    }

    public static void error(String message, Object... args) {
        com.orhanobut.logger.f.c(message, args);
    }

    public static void warn(String message, Object... args) {
        com.orhanobut.logger.f.d(message, args);
    }

    public static void info(String message, Object... args) {
        com.orhanobut.logger.f.a(message, args);
    }

    public static void logJson(Object json) {
        com.orhanobut.logger.f.a(json);
    }

    public static void printThrowable(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}
