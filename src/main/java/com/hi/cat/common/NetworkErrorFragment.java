/*
 * Network-error status screen. A tap anywhere on its layout checks connectivity again, then either
 * shows the no-network toast or hands the tap to the listener the host set.
 */
package com.hi.cat.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hi.xchat_framework.util.util.NetworkUtils;
import com.online.rapworld.R;

public class NetworkErrorFragment extends AbsStatusFragment {

    private View.OnClickListener retryListener = view -> {
        // Offline taps never reach the host and only repeat the toast.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showNetworkError();
        } else {
            // With no host listener, a tap while online is dropped.
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    };

    public NetworkErrorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_network_error, container, false);
        // The listener sits on the root, where AbsStatusFragment's touch listener turns each
        // ACTION_UP into performClick, which fires it.
        view.setOnClickListener(retryListener);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
