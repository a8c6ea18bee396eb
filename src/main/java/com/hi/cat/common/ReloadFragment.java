/*
 * Reload status screen that shows an icon and a tip string resource and retries on a tap anywhere.
 * Both resource ids are resolved from saved state, then newInstance arguments, then the
 * network-error defaults, and are saved back in onSaveInstanceState. Taps go through
 * ReloadClickListener, which checks canUpdateUi first.
 */
package com.hi.cat.common;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.rapworld.R;

public class ReloadFragment extends AbsStatusFragment {

    private final static String TIP_PARAM = "TIP_PARAM";
    private final static String DRAWABLE_PARAM = "DRAWABLE_PARAM";

    /**
     * A string resource id, not text, unlike NoDataFragment's tip.
     */
    private int tipRes;

    private int drawableRes;

    /**
     * Set on the whole root view in onCreateView.
     */
    private View.OnClickListener clickListener3 = new ReloadClickListener(this);

    /**
     * A tip or drawable id of 0 or less is replaced by the defaults in onCreateView.
     */
    public static ReloadFragment newInstance(int drawableRes, int tip) {
        Bundle args = new Bundle();
        args.putInt(TIP_PARAM, tip);
        args.putInt(DRAWABLE_PARAM, drawableRes);
        ReloadFragment fragment = new ReloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ReloadFragment() {

    }

    /**
     * Returns false when the fragment is detached or the activity is finishing or destroyed; the
     * annotation covers isDestroyed, which exists from API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected boolean canUpdateUi() {
        // The null check comes first because the later calls dereference getActivity().
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        } else if (getActivity().isDestroyed()) {
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_reload, container, false);

        if (savedInstanceState != null) {
            // The getInt defaults apply only when a key is missing; a stored 0 is handled further
            // down.
            tipRes = savedInstanceState.getInt(TIP_PARAM, R.string.click_screen_reload);
            drawableRes = savedInstanceState.getInt(DRAWABLE_PARAM, R.drawable.icon_state_net_error);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                tipRes = args.getInt(TIP_PARAM, R.string.click_screen_reload);
                drawableRes = args.getInt(DRAWABLE_PARAM, R.drawable.icon_state_net_error);
            } else {
                tipRes = R.string.click_screen_reload;
                drawableRes = R.drawable.icon_state_net_error;
            }
        }

        // 默认提示
        if (tipRes <= 0) {
            // A 0 passed as tip to newInstance ends up here.
            tipRes = R.string.click_screen_reload;
        }

        // 默认图片
        if (drawableRes <= 0) {
            drawableRes = R.drawable.icon_state_net_error;
        }

        ImageView imgIcon = (ImageView) view.findViewById(R.id.reload_icon);
        imgIcon.setImageDrawable(getResources().getDrawable(drawableRes));
        TextView txtTip = (TextView) view.findViewById(R.id.error_text);
        // tipRes must name a string resource, or getString throws.
        txtTip.setText(getString(tipRes));
        // AbsStatusFragment's touch listener turns each finished touch on this root into
        // performClick, which reaches this listener.
        view.setOnClickListener(clickListener3);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the resolved ids keeps the chosen icon and text across recreation.
        outState.putInt(TIP_PARAM, tipRes);
        outState.putInt(DRAWABLE_PARAM, drawableRes);
    }
}
