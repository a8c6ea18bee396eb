/*
 * Arranges exactly two children, a TextView followed by another view, so the second view sits
 * right after the text when it can. onMeasure measures the text and uses a StaticLayout at the
 * text's measured width to find where its last line ends. It then picks a mode: 1 when text and
 * view fit side by side in the width, 2 when the view fits after the last line, and 3 when the
 * view must go below the text. onLayout reads the mode and last-line position that onMeasure
 * stored, so it needs a measure pass to run first.
 */
package com.hi.views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class VariedTextLayout extends ViewGroup {
    /**
     * Layout mode picked by onMeasure: 1 side by side, 2 after the last text line, 3 stacked; 0
     * until the first measure, when onLayout places nothing.
     */
    private int mode;
    /**
     * Top y of the text's last line, relative to the text layout; written by measureLastLine.
     */
    private int lastLineTop;
    /**
     * Right x where the text's last line ends; the second view is placed from here in modes 1 and
     * 2.
     */
    private float lastLineRight;

    public VariedTextLayout(Context context) {
        super(context);
    }

    /**
     * Lays the text out again with normal alignment, no extra line spacing and no padding, then
     * keeps the last line's top and right edge for measuring and layout.
     */
    private void measureLastLine(CharSequence text, int width, TextPaint paint) {
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        int lastLineIndex = layout.getLineCount() - 1;
        this.lastLineTop = layout.getLineTop(lastLineIndex);
        this.lastLineRight = layout.getLineRight(lastLineIndex);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Modes 1 and 2 share one placement, with the view at the end of the last text line; mode
        // 3 puts it under the text at x 0.
        int myBottomMax  = this.mode;
        int textRight;
        int textTop;
        int imgLeft;
        int imgRight;
        int imgHeight;

        TextView textView;
        View view;
        switch(myBottomMax) {
            case 1:
            case 2:
                textView = (TextView)this.getChildAt(0);
                view = this.getChildAt(1);
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                textRight = (int)this.lastLineRight;
                textTop = this.lastLineTop;
                // Space from the last line's top down to the text's inner bottom, which is the
                // height the view is centred in.
                imgHeight = textView.getBottom() - textView.getPaddingBottom() - this.lastLineTop;
                if(view.getMeasuredHeight() < imgHeight) {
                    // Centres a shorter view on that space: with lastLineTop 40, space 50 and view
                    // height 30, the view's top becomes 40 + 10 = 50.
                    textTop = this.lastLineTop + (imgHeight - view.getMeasuredHeight()) / 2;
                }

                // The reused locals hold left, top, right and bottom for the view: left is the
                // last line's end, top is the centred top.
                imgLeft = textRight;
                imgRight = textTop;
                imgHeight = textRight + view.getMeasuredWidth();
                myBottomMax = textTop + view.getMeasuredHeight();
                view.layout(imgLeft, imgRight, imgHeight, myBottomMax);
                break;
            case 3:
                View firstView = this.getChildAt(0);
                view = this.getChildAt(1);
                firstView.layout(0, 0, firstView.getMeasuredWidth(), firstView.getMeasuredHeight());
                view.layout(0, firstView.getMeasuredHeight(), view.getMeasuredWidth(), firstView.getMeasuredHeight() + view.getMeasuredHeight());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both children are measured against the full width spec; the text goes first because the
        // last-line measurement depends on its measured width.
        int childCount = this.getChildCount();
        int myWidthMax = MeasureSpec.getSize(widthMeasureSpec);
        int myHeightMax = 0;
        // Any child count other than 2, or a first child that is not a TextView, throws instead of
        // measuring.
        if(childCount != 2) {
            throw new RuntimeException("VariedTextLayout child count must is 2");
        } else if(!(this.getChildAt(0) instanceof TextView)) {
            throw new RuntimeException("VariedTextLayout first child view not a TextView");
        } else {
            TextView textView = (TextView)this.getChildAt(0);
            this.measureChild(textView, widthMeasureSpec, heightMeasureSpec);
            int mChildWidthMax = textView.getMeasuredWidth();
            this.measureLastLine(textView.getText(), mChildWidthMax, textView.getPaint());
            int lp = this.getPaddingLeft() + this.getPaddingRight();
            int tp = this.getPaddingTop() + this.getPaddingBottom();
            View view = this.getChildAt(1);
            // The second view is measured with its margins and this layout's padding taken off.
            this.measureChildWithMargins(view, widthMeasureSpec, lp, heightMeasureSpec, tp);
            // Mode 1: the sum of both widths fits, so the width is that sum and the height is the
            // taller child.
            if(textView.getMeasuredWidth() + view.getMeasuredWidth() <= myWidthMax) {
                this.setMeasuredDimension(textView.getMeasuredWidth() + view.getMeasuredWidth(), textView.getMeasuredHeight() > view.getMeasuredHeight()?textView.getMeasuredHeight():view.getMeasuredHeight());
                this.mode = 1;
            } else if(this.getChildAt(0) instanceof TextView) {
                // Mode 3 when the view does not fit after the last line: with width 300,
                // lastLineRight 250 and view width 60, 310 > 300, so the view goes below.
                if((float)view.getMeasuredWidth() + this.lastLineRight > (float)myWidthMax) {
                    this.setMeasuredDimension(textView.getMeasuredWidth(), textView.getMeasuredHeight() + view.getMeasuredHeight());
                    this.mode = 3;
                } else {
                    // Mode 2 height is the larger of the text height and the last line's top plus
                    // the view height, in case the view hangs below the text.
                    if(textView.getMeasuredHeight() > this.lastLineTop + view.getMeasuredHeight()) {
                        myHeightMax = textView.getMeasuredHeight();
                    } else {
                        myHeightMax = this.lastLineTop + view.getMeasuredHeight();
                    }

                    this.setMeasuredDimension(textView.getMeasuredWidth(), myHeightMax);
                    this.mode = 2;
                }
            }

        }
    }

    public VariedTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VariedTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
