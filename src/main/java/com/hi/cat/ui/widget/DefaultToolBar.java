/*
 * Toolbar with a centred title and an optional text action on the right. Clicks on the right text
 * are passed to the RightTextClickListener, if one is set.
 */
package com.hi.cat.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.hi.papa.utils.R;

public class DefaultToolBar extends Toolbar implements View.OnClickListener {

    private RightTextClickListener rightTextListener;
    private TextView centerTitleView;
    private TextView rightTextView;

    protected DefaultToolBar() {
        super(null);
    }

    public void setRightText(CharSequence text) {
        // Empty or null text hides the view with GONE, so it takes no space; any other text shows
        // it.
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE: View.VISIBLE);
        rightTextView.setText(text);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // A click on the toolbar itself is accepted but does nothing.
        if (id == R.id.toolbar) {

        } else if (id == com.online.rapworld.R.id.tv_right_text) {
            // Clicks are dropped while no listener is set.
            if (rightTextListener != null) {
                rightTextListener.onRightTextClicked();
            }
        }
    }

    public void setCenterTitle(CharSequence title) {
        centerTitleView.setText(title);
    }

    public void setCenterTitle(int titleRes) {
        centerTitleView.setText(titleRes);
    }

    public void setOnRightTextClickListener(RightTextClickListener listener) {
        this.rightTextListener = listener;
    }

    public interface RightTextClickListener {
        void onRightTextClicked();
    }
}
