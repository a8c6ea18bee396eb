/*
 * Draws a line only after an item whose next adapter item has the same view type, so rows of one
 * type are separated while no line touches a row of another type. hasDivider decides this per
 * child. getItemOffsets reserves dividerHeight below such children (vertical) or to their right
 * (any other orientation), and onDraw paints into exactly that gap, inset by margin at both ends.
 */
package com.hi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.papa.views.R;

/**
 * 分割线，只画在同类型的相邻两项之间（分组标题前后不画）
 */
public class DividerItemDecorationLineByType extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final int margin;
    private final int orientation;
    private final Paint paint = new Paint();

    public DividerItemDecorationLineByType(Context context, int dividerHeight, int margin, int orientation) {
        this.dividerHeight = dividerHeight;
        this.margin = margin;
        this.orientation = orientation;
        // Color is read once here, and paint keeps it for every onDraw.
        paint.setColor(ContextCompat.getColor(context, R.color.app_color_FFFFFF_20));
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        // For example, view types [1, 2, 2, 1] give a divider only after position 1. The last item
        // never gets one, and neither does a child at NO_POSITION.
        return adapter != null && position != RecyclerView.NO_POSITION && position + 1 < adapter.getItemCount()
                && adapter.getItemViewType(position) == adapter.getItemViewType(position + 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                c.drawRect(parent.getPaddingLeft() + margin, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - margin, child.getBottom() + dividerHeight, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop() + margin,
                        child.getRight() + dividerHeight, parent.getHeight() - parent.getPaddingBottom() - margin, paint);
            }
        }
    }
}
