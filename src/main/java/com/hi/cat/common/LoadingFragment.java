/*
 * Builds a loading view from fragment arguments: newInstanceWithType stores layout, tip and type
 * in a Bundle, and onCreateView reads them back to choose the layout, the text, the background and
 * the click handling.
 */
package com.hi.cat.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.rapworld.R;

/**
 * Loading screen; a layout id or tip of 0 uses the default layout and text, a non-zero type shows
 * it over the content with a transparent background.
 */
public class LoadingFragment extends AbsStatusFragment {

    private final static String LAYOUT_PARAM = "LAYOUT_PARAM";
    private final static String TIP_PARAM = "TIP_PARAM";
    private final static String TYPE_PARAM = "TYPE_PARAM";

    public static LoadingFragment newInstance(int layoutId, int tip) {
        // Type 0 keeps the layout's own background.
        return newInstanceWithType(layoutId, tip, 0);
    }

    public static LoadingFragment newInstanceWithType(int layoutId, int tip, int type) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_PARAM, layoutId);
        args.putInt(TIP_PARAM, tip);
        args.putInt(TYPE_PARAM, type);
        LoadingFragment fragment = new LoadingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments become an empty Bundle whose getInt returns 0, so every default
        // applies.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int layoutId = args.getInt(LAYOUT_PARAM);
        View view = inflater.inflate(layoutId > 0 ? layoutId : R.layout.fragment_loading, container, false);
        int tip = args.getInt(TIP_PARAM);
        TextView tipView = view.findViewById(R.id.loading_text);
        // A custom layout may have no loading_text view, so the text is set only when both a
        // positive string id and the view exist.
        if (tip > 0 && tipView != null) {
            tipView.setText(tip);
        }
        if (args.getInt(TYPE_PARAM) != 0) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        // clickListener is not declared in this class, so it comes from AbsStatusFragment; it is
        // attached only if it is already set when the view is created.
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        return view;
    }
}
