/*
 * On API 19 to 23, clears InputMethodManager's hidden view fields through reflection when they
 * point at a View of the given context, so the manager stops holding that context's views.
 */
package com.hi.cat.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 输入法内存泄漏修复器
 * 修复Android输入法的内存泄漏问题
 */
public class InputMethodLeakFixer {

    /**
     * 修复输入法内存泄漏
     * @param context Context对象
     */
    public static void fixInputMethodLeak(Context context) {
        // 仅在Android 4.4-6.0版本之间进行修复
        int sdkInt = Build.VERSION.SDK_INT;
        // Bounds are inclusive: 19 and 23 run the fix, 18 and 24 return at once.
        if (sdkInt < 19 || sdkInt > 23) {
            return;
        }

        if (context == null) {
            return;
        }

        // 获取InputMethodManager引用
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        // 需要处理的字段列表
        String[] refs = {"mCurRootView", "mServedView", "mNextServedView"};

        // 处理每个字段
        for (String ref : refs) {
            try {
                // A field missing on this device throws here; the catch below logs it and the loop
                // moves to the next name.
                Field field = inputMethodManager.getClass().getDeclaredField(ref);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                Object fieldObj = field.get(inputMethodManager);
                if (fieldObj != null && fieldObj instanceof View) {
                    View fieldView = (View) fieldObj;
                    // 仅处理属于当前context的View
                    if (fieldView.getContext() == context) {
                        // 将其置空，清除对Activity的引用
                        field.set(inputMethodManager, null);
                    } else {
                        // The first field holding a View from another context ends the whole
                        // method, leaving later fields unchecked.
                        return;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
