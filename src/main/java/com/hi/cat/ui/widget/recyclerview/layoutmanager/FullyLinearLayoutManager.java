/*
 * Measures a single-row or single-column RecyclerView so it wraps its content. onMeasure measures
 * each adapter position in turn through measureItemSize, which fills the shared cachedSize array.
 * It then adds up all item sizes along the orientation and takes the first item's size across it.
 * An EXACTLY spec from the parent wins over the computed value.
 */
package com.hi.cat.ui.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>
 * RecyclerView 适配item高度的。
 * </p>
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Index 0 holds width and index 1 holds height, margins included. It is rewritten for each
     * item and read right after each measurement.
     */
    private int[] cachedSize = new int[2];

    public FullyLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Unlike the grid variant, this measures the view at the given position, so items of different
     * sizes each count. An exception is printed and leaves resultSize holding the previous item's
     * size.
     */
    private void measureItemSize(final RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] resultSize) {
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop()
                        + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                resultSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                resultSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Returns the measured view to the recycler so the loop in onMeasure does not
                // build up detached views.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Example, vertical list of items 40, 60 and 50px tall with no margins: height = 150, and
        // width is the first item's measured width.
        for (int i = 0; i < getItemCount(); i++) {
            measureItemSize(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    cachedSize);
            if (getOrientation() == HORIZONTAL) {
                width = width + cachedSize[0];
                if (i == 0) {
                    height = cachedSize[1];
                }
            } else {
                height = height + cachedSize[1];
                if (i == 0) {
                    width = cachedSize[0];
                }
            }
        }
        // AT_MOST and UNSPECIFIED both keep the content size, which may exceed widthSize.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }
        setMeasuredDimension(width, height);
    }
}
