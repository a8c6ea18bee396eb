// Stand-in for FloatingView (not served): the floating-view manager; the app only detaches and never adds a view.
package com.imuxuan.floatingview;

import android.app.Activity;

public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();

    public static FloatingView get() {
        return INSTANCE;
    }

    /** Takes the floating view off the activity; as the app never adds one, there is nothing to take off. */
    public FloatingView detach(Activity activity) {
        return this;
    }
}
