/*
 * Shows toasts from the application context while keeping at most one on screen: every display
 * path ends in showToast(text, duration), which cancels the previous toast held in the static
 * field before building the next. Plain, resource and formatted texts are all turned into a
 * CharSequence first, while postShort hands the text to the main looper for callers on other
 * threads. Static fields hold the look applied to each toast: gravity, offsets, colors, background
 * and an optional custom view.
 */
package com.hi.cat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;

/**
 * 显示提示的工具方法封装
 */
public final class ToastUtils {

    /**
     * Bound to the main looper so postShort can queue toasts from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast;
    private static WeakReference<View> viewRef;
    private static int gravity = Gravity.CENTER;
    private static int xOffset = 0;
    private static int yOffset = 0;


    /**
     * 301989888 marks a color as not set: showToast applies backgroundColor and textColor only
     * when they differ from it, and backgroundRes only when it is not -1.
     */
    private static int backgroundColor = 301989888;
    private static int backgroundRes = -1;
    private static int textColor = 301989888;


    /**
     * 显示时间比较短的提示
     *
     * @param text CharSequence
     */
    public static void showShort(@NonNull final CharSequence text) {
        // Null or empty text shows nothing; showLong and postShort skip this check.
        if (text == null || text.equals("")) {
            return;
        }
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text) {
        showShort(text);
    }

    public static void show(@StringRes int id) {
        showShortRes(id);
    }

    public static void showToast(CharSequence text) {
        showShort(text);
    }

    public static void showToast(@StringRes int id) {
        showShortRes(id);
    }

    public static void showMessage(CharSequence text) {
        showShort(text);
    }

    /**
     * showShort(postUiThread)
     *
     * @param text CharSequence
     */
    public static void postShort(@NonNull final CharSequence text) {
        mainHandler.post(new ToastPostRunnable(text));
    }

    /**
     * 显示时间比较短的提示
     *
     * @param id resId
     */
    public static void showShortRes(@StringRes int id) {
        showResource(id, Toast.LENGTH_SHORT);
    }

    /**
     * 显示时间比较短的提示
     *
     * @param format format
     * @param args   args
     */
    public static void showFormatted(String format, Object... args) {
        showFormattedWithDuration(format, Toast.LENGTH_SHORT, args);
    }

    @SuppressLint("ShowToast")
    @SuppressWarnings("all")
    static void showToast(CharSequence text, int duration) {
        // Cancelling first keeps only the newest toast on screen and lets the static field point
        // at the one being shown.
        cancelToast();

        boolean isCustomize = false;
        // A custom view is used only while the weak reference still holds it; once it is
        // collected, the default text toast is built instead.
        if (viewRef != null) {
            final View view = viewRef.get();
            if (view != null) {
                isCustomize = true;
                toast = new Toast(getContext());
                toast.setView(view);
                toast.setDuration(duration);
            }
        }


        if (!isCustomize) {
            if (textColor != 301989888) {
                // A set textColor is applied by spanning the whole text with one foreground color,
                // e.g. text of length 5 gets a span from 0 to 5.
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                toast = Toast.makeText(getContext(), spannableString, duration);
            } else {
                toast = Toast.makeText(getContext(), text, duration);
            }

        }
        View view = toast.getView();
        // A background resource wins over a background color when both are set.
        if (backgroundRes != -1) {
            view.setBackgroundResource(backgroundRes);
        } else if (backgroundColor != 301989888) {
            view.setBackgroundColor(backgroundColor);
        }

        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    @SuppressLint("ShowToast")
    @SuppressWarnings("all")
    private static void showResource(@StringRes int id, int duration) {
        Resources res = getContext().getResources();
        // toString drops any styling in the resource text, so only the plain characters are shown.
        CharSequence text = res.getText(id).toString();
        showToast(text, duration);
    }

    private static void showFormattedWithDuration(String format, int duration, Object... args) {
        // String.format fills in the arguments, e.g. "%d left" with 3 gives "3 left".
        CharSequence text = String.format(format, args);
        showToast(text, duration);
    }


    private static Context getContext() {
        return AppContextHolder.getApplication();
    }

    /**
     * 显示时间比较长的提示
     *
     * @param text CharSequence
     */
    public static void showLong(@NonNull CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }


}
