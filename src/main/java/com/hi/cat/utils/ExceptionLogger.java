/*
 * Logs an exception's message through LogUtils, then writes each stack frame as its own error line
 * under LogUtils' global tag.
 */
package com.hi.cat.utils;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

public class ExceptionLogger {
    public ExceptionLogger() {
    }

    public static void logException(Exception exception) {
        LogUtils.e("报错",  exception.getMessage());
        StackTraceElement[] error = exception.getStackTrace();
        StackTraceElement[] elements = error;
        int count = error.length;

        for (int index = 0; index < count; ++index) {
            StackTraceElement element = elements[index];
            // One Log.e call per frame, so a deep trace produces many lines.
            Log.e(LogUtils.getConfig().getGlobalTag(), element.toString());
        }

    }
}
