/*
 * Process-wide singleton that holds StackCallback listeners in a Vector, where the last element
 * counts as the top. Views push themselves when attached and remove themselves when detached.
 * bringToFront moves an entry that is already registered to the end. dismissTop, selectTop and
 * succeedTop forward a failure, a chosen path or an uploaded URL to the last entry only, and do
 * nothing when the stack is empty.
 */
package com.hi.cat.reactnative.callback;

import java.util.Vector;

/**
 * Stack of attached callbacks; only the top one receives pick and upload results.
 */
public class CallbackStack implements StackMarker {
    private static CallbackStack instance;
    private Vector<StackCallback> callbacks = new Vector<>();

    private CallbackStack() {
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static CallbackStack getInstance() {
        if (instance == null) {
            synchronized (CallbackStack.class) {
                if (instance == null) {
                    instance = new CallbackStack();
                }
            }
        }
        return instance;
    }

    public void remove(StackCallback callback) {
        // Removes only the first equal occurrence, and does nothing if the callback is absent.
        callbacks.remove(callback);
    }

    /**
     * A callback that is not in the stack is ignored rather than pushed. Example: [A, B, C] with B
     * becomes [A, C, B].
     */
    public void bringToFront(StackCallback callback) {
        if (callbacks.isEmpty()) {
            return;
        }
        int position = -1;
        for (int i = 0; i < callbacks.size(); i++) {
            StackCallback c = callbacks.get(i);
            // Matching uses equals and stops at the first hit, so if a callback was pushed twice,
            // only its earliest copy moves.
            if (c.equals(callback)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            // Removes by index (the int overload), then appends the passed reference at the end.
            callbacks.remove(position);
            callbacks.add(callback);
        }
    }

    public void dismissTop() {
        if (callbacks.isEmpty()) {
            return;
        }
        // lastElement throws on an empty Vector; the isEmpty check above prevents that case.
        StackCallback callback = callbacks.lastElement();
        if (callback != null) {
            callback.onFail();
        }
    }

    public void selectTop(String path) {
        if (callbacks.isEmpty()) {
            return;
        }
        StackCallback callback = callbacks.lastElement();
        if (callback != null) {
            callback.onImageSelected(path);
        }
    }

    public void push(StackCallback callback) {
        // Duplicates are allowed; pushing the same callback twice stores it twice.
        callbacks.add(callback);
    }

    public void succeedTop(String url) {
        if (callbacks.isEmpty()) {
            return;
        }
        StackCallback callback = callbacks.lastElement();
        if (callback != null) {
            callback.onSuccess(url);
        }
    }
}
