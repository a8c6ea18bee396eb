/*
 * Hides the soft keyboard, either for an activity's focused view or for a given view, using that
 * view's window token.
 */
package com.hi.cat.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public final class KeyboardUtils {

    /**
     * 隐藏Activity中的键盘
     *
     * @param activity  Activity
     */
    public static void hideKeyboard(Activity activity) {
        View focusView = activity.getCurrentFocus();
        if (focusView == null) {
            // With nothing focused, a new detached View stands in so getWindowToken below has an
            // object to call.
            focusView = new View(activity);
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (inputMethodManager == null) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }


    /**
     * 隐藏指定View的键盘
     *
     * @param view  View
     */
    public static void hideKeyboardForView(View view) {
        // Uses the Application from AppContextHolder, which throws until init has run;
        // "input_method" is Context.INPUT_METHOD_SERVICE.
        InputMethodManager inputMethodManager = (InputMethodManager) AppContextHolder.getApplication().getSystemService("input_method");
        if (inputMethodManager == null) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
