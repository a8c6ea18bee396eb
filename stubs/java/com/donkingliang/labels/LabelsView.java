// Stand-in for LabelsView (not served): clickable, selectable text labels laid out in rows by material's FlowLayout.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.internal.FlowLayout;

import java.util.List;

public class LabelsView extends FlowLayout {
    /**
     * Label colors, padding and spacing are fixed in this stub, which ignores the LabelsView XML
     * attributes the real view reads them from.
     */
    private static final ColorStateList LABEL_COLORS = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF07FFF7, 0xCCFFFFFF});
    private OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        setItemSpacing(margin);
        setLineSpacing(margin);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setTextColor(LABEL_COLORS);
            label.setPadding(2 * padding, padding, 2 * padding, padding);
            final int position = i;
            label.setOnClickListener(v -> {
                if (onLabelClickListener != null) {
                    onLabelClickListener.onLabelClick(v, ((TextView) v).getText().toString(), position);
                }
            });
            addView(label);
        }
    }

    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = false;
            for (int position : positions) {
                selected |= position == i;
            }
            getChildAt(i).setSelected(selected);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    public interface OnLabelClickListener {
        void onLabelClick(View label, String labelText, int position);
    }
}
