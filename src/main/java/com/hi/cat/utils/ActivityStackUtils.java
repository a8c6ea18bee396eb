/*
 * Finishes the activities kept in AppContextHolder.activityStack from the last entry to the first,
 * skips null or already finishing ones, then clears the list. Any exception is printed and
 * swallowed.
 */
package com.hi.cat.utils;

public final class ActivityStackUtils {
    public static void finishAll() {
        try {
            for (int i = AppContextHolder.activityStack.size() - 1; i >= 0; i--) {
                if (AppContextHolder.activityStack.get(i) != null && !AppContextHolder.activityStack.get(i).isFinishing()) {
                    AppContextHolder.activityStack.get(i).finish();
                }
            }
            // The list is cleared only if no finish() call threw, because an exception jumps
            // straight to the catch.
            AppContextHolder.activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
