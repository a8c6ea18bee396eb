// Stand-in for AndroidPicker's WheelView (not served): a wheel of named items on android.widget.NumberPicker.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.qqtheme.framework.entity.WheelItem;

import java.util.List;

public class WheelView extends NumberPicker {
    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setItems(List<?> items) {
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            names[i] = item instanceof WheelItem ? ((WheelItem) item).getName() : String.valueOf(item);
        }
        int selected = Math.min(getValue(), names.length - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
        setValue(selected);
    }

    public void setSelectedIndex(int index) {
        setValue(index);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onSelected(newVal));
    }

    public void setCycleDisable(boolean cycleDisable) {
        setWrapSelectorWheel(!cycleDisable);
    }

    /** No divider for null; NumberPicker keeps its own divider otherwise. */
    public void setDividerConfig(DividerConfig config) {
        if (config == null) {
            setSelectionDividerHeight(0);
        }
    }

    /** The size is in sp, as in the library. */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
    }

    /** NumberPicker draws every row in one colour; the focus colour is kept for the selected row's text field. */
    public void setTextColor(int normalColor, int focusColor) {
        setTextColor(normalColor);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextColor(focusColor);
            }
        }
    }

    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTypeface(typeface);
            }
        }
    }

    /** NumberPicker sizes and spaces its own rows, so the row count, weight and padding of the library have no counterpart. */
    public void setVisibleItemCount(int count) {
    }

    public void setUseWeight(boolean useWeight) {
    }

    public void setTextPadding(int textPadding) {
    }

    /**
     * Holds no settings here, unlike the library's DividerConfig, which carries the divider's
     * colour and thickness, so any non-null config just keeps NumberPicker's own divider.
     */
    public static class DividerConfig {
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }
}
