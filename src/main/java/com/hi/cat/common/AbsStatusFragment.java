/*
 * Base for full-screen status fragments. It holds a host-supplied click listener for subclasses to
 * call, shows a network-unavailable toast, and puts a touch listener on the root view that
 * consumes every touch.
 */
package com.hi.cat.common;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hi.cat.utils.ToastUtils;
import com.online.rapworld.R;

public abstract class AbsStatusFragment extends Fragment implements StatusContract, View.OnTouchListener {
    /**
     * Set by the host and called by subclasses or their click helpers when the user asks to retry.
     */
    protected View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void showNetworkError() {
        ToastUtils.showToast(R.string.str_network_not_capable);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each completed touch is turned into a click, and returning true consumes it so views underneath
        // never get it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs after onCreateView, so every subclass root gets the listener without wiring it
        // itself; an override that skips super loses it.
        view.setOnTouchListener(this);
    }
}
