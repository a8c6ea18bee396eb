/*
 * Builds a horizontal row of a masked text field and a clear icon, with the field taking every
 * pixel the icon does not need. Tapping the icon empties the field. The icon starts hidden, and
 * its later visibility is left to the watcher attached to the field, which is handed this view.
 * Callers read the typed text through getText.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.online.rapworld.R;

/**
 * 输入框 + 清除按钮（有内容时显示）
 */
public class SuperEditText extends LinearLayout {

    boolean clearEnabled = true;
    final EditText editText;
    final ImageView clearButton;

    public SuperEditText(Context context) {
        this(context, null);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new AppCompatEditText(context);
        editText.setBackground(null);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Zero width with weight 1 gives the field all space left after the icon's natural width.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearButton = new ImageView(context);
        clearButton.setImageResource(R.drawable.icon_edit_clear);
        clearButton.setVisibility(GONE);
        // Clearing goes through the field itself, so the text watcher sees the change like any
        // edit.
        clearButton.setOnClickListener(v -> editText.setText(null));
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new ClearButtonWatcher(this));
    }

    public Editable getText() {
        return editText.getText();
    }
}
