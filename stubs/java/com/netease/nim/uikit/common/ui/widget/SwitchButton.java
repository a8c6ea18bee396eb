// Stand-in for the NetEase IM UI kit (not served): an on/off switch, handed to androidx SwitchCompat; only a user's toggle reports to the listener.
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchButton extends SwitchCompat {
    private OnChangedListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean check) {
        setChecked(check);
    }

    public boolean isChoose() {
        return isChecked();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void toggle() {
        super.toggle();
        if (listener != null) {
            listener.OnChanged(this, isChecked());
        }
    }

    public interface OnChangedListener {
        void OnChanged(View v, boolean checkState);
    }
}
