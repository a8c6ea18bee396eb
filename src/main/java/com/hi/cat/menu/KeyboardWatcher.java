/*
 * Registers a global layout listener on the activity's decor view in attach and removes it in
 * detach. The registered listener is built around this watcher and reports to a weakly held
 * KeyboardListener.
 */
package com.hi.cat.menu;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Watches the activity's visible frame and reports the soft keyboard showing and hiding.
 */
public class KeyboardWatcher {
    View decorView;
    /**
     * Weak, so the watcher by itself does not keep the listener reachable.
     */
    WeakReference<KeyboardListener> listenerRef;
    int keyboardHeight;
    private KeyboardLayoutListener layoutListener;

    private KeyboardWatcher(Activity activity, KeyboardListener listener) {
        decorView = activity.getWindow().getDecorView();
        listenerRef = new WeakReference<>(listener);
        layoutListener = new KeyboardLayoutListener(this);
        // Registration happens in the constructor, so attach is enough to start watching. detach
        // is needed to undo it, because the decor view's observer keeps the layout listener.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static KeyboardWatcher attach(Activity activity, KeyboardListener listener) {
        return new KeyboardWatcher(activity, listener);
    }

    public void detach() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listenerRef.clear();
    }

    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }
}
