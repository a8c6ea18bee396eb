/*
 * Edit text that shows a clear icon at its right end while it holds text, and empties itself when
 * that icon is tapped. The constructor loads the icon, gives it bounds and registers the view as
 * its own text watcher, so each change calls updateClearIcon, which swaps only the right compound
 * drawable.
 */
package com.hi.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.hi.papa.views.R;

/**
 * 右侧带清除图标的输入框，设置文字后光标移到末尾
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.icon_edit_clear);
        // setCompoundDrawables draws with the drawable's own bounds, so without them the icon
        // would have no size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], TextUtils.isEmpty(getText()) ? null : clearDrawable, drawables[3]);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // SetSelectionTask is queued with the new length, 0 for null, so it runs after this call
        // has returned.
        post(new SetSelectionTask(this, text == null ? 0 : text.length()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        // Hit zone is the strip right of width minus right padding minus icon width; for example,
        // width 300, padding 20 and icon 40 give x above 240. Only ACTION_UP clears, so down and
        // move events still reach the base class.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This method also overrides TextView's protected onTextChanged, which the super
        // constructor can call before clearDrawable is assigned; the check skips that early call,
        // and the constructor's own updateClearIcon covers it.
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
