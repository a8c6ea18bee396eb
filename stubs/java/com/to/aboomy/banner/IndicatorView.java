// Stand-in for the aboomy banner (not served): a dot or dash page indicator drawn on a plain View.
package com.to.aboomy.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class IndicatorView extends View implements Indicator {
    private static final int INDICATOR_CIRCLE = 0, INDICATOR_CIRCLE_RECT = 1, INDICATOR_DASH = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density = getResources().getDisplayMetrics().density;
    private float radius = 3.5f * density, selectedRadius = 3.5f * density, spacing = 10 * density;
    private float ratio = 1f, selectedRatio = 1f;
    private int color = 0x88FFFFFF, selectorColor = 0xFFFFFFFF;
    private int style = INDICATOR_CIRCLE;
    private int pagerCount, currentPosition;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView setIndicatorRadius(float dp) {
        radius = dp * density;
        return this;
    }

    public IndicatorView setIndicatorRatio(float ratio) {
        this.ratio = ratio;
        return this;
    }

    public IndicatorView setIndicatorSelectedRadius(float dp) {
        selectedRadius = dp * density;
        return this;
    }

    public IndicatorView setIndicatorSelectedRatio(float ratio) {
        selectedRatio = ratio;
        return this;
    }

    public IndicatorView setIndicatorColor(int color) {
        this.color = color;
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        selectorColor = color;
        return this;
    }

    /** Circle-rect and dash styles stretch the dots by their ratios; the other styles draw circles. */
    public IndicatorView setIndicatorStyle(int style) {
        this.style = style;
        return this;
    }

    private float dotWidth(float r, float dotRatio) {
        return style == INDICATOR_CIRCLE_RECT || style == INDICATOR_DASH ? 2 * r * dotRatio : 2 * r;
    }

    @Override
    public void initIndicatorCount(int pagerCount) {
        this.pagerCount = pagerCount;
        currentPosition = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pagerCount == 0 ? 0 : (int) Math.ceil((pagerCount - 1) * (dotWidth(radius, ratio) + spacing) + dotWidth(selectedRadius, selectedRatio));
        int height = (int) Math.ceil(2 * Math.max(radius, selectedRadius));
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < pagerCount; i++) {
            boolean selected = i == currentPosition;
            float r = selected ? selectedRadius : radius;
            float w = selected ? dotWidth(selectedRadius, selectedRatio) : dotWidth(radius, ratio);
            paint.setColor(selected ? selectorColor : color);
            rect.set(x, centerY - r, x + w, centerY + r);
            canvas.drawRoundRect(rect, r, r, paint);
            x += w + spacing;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (10 * density);
        return params;
    }

    /**
     * Left empty, so the selected dot jumps when a page is selected instead of following the
     * finger during a swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = pagerCount == 0 ? 0 : position % pagerCount;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
