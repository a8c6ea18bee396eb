/*
 * RecyclerView decoration that draws a solid divider after each visible child of a linear list.
 * The constructor fixes the orientation and size. getItemOffsets reserves that many pixels below
 * each item, or to its right when horizontal. onDraw paints a rectangle of that size in the
 * reserved gap, spanning the padded width or height of the list.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.rapworld.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation = LinearLayoutManager.VERTICAL;
    private int dividerSize = 1;

    private Paint paint;

    /**
     * dividerColor is a colour resource id, resolved through the context's resources; dividerSize
     * is in pixels.
     */
    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        // Any orientation other than the two LinearLayoutManager constants throws
        // IllegalArgumentException, after the fields have already been set.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(dividerColor));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            View contentView = view.findViewById(R.id.tv_content);
            // An item whose tv_content child is GONE gets no bottom gap; items without that child
            // always get one.
            if (contentView != null && contentView.getVisibility() == View.GONE ) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, dividerSize);
            }
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's right margin; for example right 200 with rightMargin 4
            // and dividerSize 2 gives the rect x 204..206.
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        // The divider runs across the padded width, so left and right padding are left blank.
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, child bottom 120, bottomMargin 0 and dividerSize 1 give the rect y
            // 120..121.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
