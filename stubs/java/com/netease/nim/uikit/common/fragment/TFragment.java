// Stand-in for the NetEase IM UI kit (not served): the kit's base fragment: its container id, a main-looper handler and view lookups.
package com.netease.nim.uikit.common.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class TFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    protected final Handler getHandler() {
        return handler;
    }

    /** Runs on the main looper, unless the fragment has been taken off by then. */
    public final void postRunnable(Runnable runnable) {
        handler.post(() -> {
            if (isAdded()) {
                runnable.run();
            }
        });
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) getView().findViewById(resId);
    }
}
