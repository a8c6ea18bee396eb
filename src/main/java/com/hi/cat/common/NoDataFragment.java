/*
 * Empty-list status screen showing an icon and a tip text given through newInstance. onCreateView
 * takes them from saved state first, then arguments, then defaults, and onSaveInstanceState writes
 * the resolved values back under the same keys. A recreated fragment therefore shows what was
 * shown last. Only the icon takes clicks.
 */
package com.hi.cat.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.rapworld.R;

public class NoDataFragment extends AbsStatusFragment {

    /**
     * The same keys serve both the arguments bundle and the saved-state bundle.
     */
    private final static String TIP_PARAM = "TIP_PARAM";
    private final static String DRAWABLE_PARAM = "DRAWABLE_PARAM";

    private CharSequence tipText;

    private int drawableRes;

    /**
     * Wired to the icon only; it applies a fast-click check before calling the inherited
     * clickListener.
     */
    private View.OnClickListener clickListener2 = new NoDataClickListener(this);

    /**
     * A null or empty tip, or a drawable id of 0 or less, is replaced by the defaults in
     * onCreateView.
     */
    public static NoDataFragment newInstance(int drawableRes, CharSequence tip) {
        Bundle args = new Bundle();
        args.putCharSequence(TIP_PARAM, tip);
        args.putInt(DRAWABLE_PARAM, drawableRes);
        NoDataFragment fragment = new NoDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public NoDataFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_no_data, container, false);

        // Saved state wins over arguments because it holds the values already resolved when the
        // view was last created.
        if (savedInstanceState != null) {
            tipText = savedInstanceState.getCharSequence(TIP_PARAM);
            drawableRes = savedInstanceState.getInt(DRAWABLE_PARAM, R.drawable.icon_state_empty);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                tipText = args.getCharSequence(TIP_PARAM);
                drawableRes = args.getInt(DRAWABLE_PARAM, R.drawable.icon_state_empty);
            } else {
                tipText = getString(R.string.no_list_data);
                drawableRes = R.drawable.icon_state_empty;
            }
        }

        // 默认提示
        if (tipText == null || tipText.length() <= 0) {
            // This also covers a null tip, which getCharSequence returns when the key is missing.
            tipText = getString(R.string.no_list_data);
        }

        // 默认图片
        if (drawableRes <= 0) {
            // This catches a 0 passed to newInstance, since getInt only falls back to its default
            // when the key is absent.
            drawableRes = R.drawable.icon_state_empty;
        }

        ImageView imgIcon = (ImageView) view.findViewById(R.id.no_data_icon);
        // Unlike ReloadFragment, where the whole view responds, only the icon is clickable here.
        imgIcon.setOnClickListener(clickListener2);
        imgIcon.setImageDrawable(getResources().getDrawable(drawableRes));
        TextView txtTip = (TextView) view.findViewById(R.id.no_data_text);
        txtTip.setText(tipText);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The resolved values are stored, so any defaults picked above also survive recreation.
        outState.putCharSequence(TIP_PARAM, tipText);
        outState.putInt(DRAWABLE_PARAM, drawableRes);
    }
}
