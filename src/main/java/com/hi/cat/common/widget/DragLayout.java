/*
 * Relative layout that lets the user drag it around inside its parent by intercepting touch
 * events. ACTION_DOWN records the start point. Each ACTION_MOVE shifts the layout by the finger's
 * delta, writing new margins clamped to the parent's bounds. On ACTION_UP, after a drag of at
 * least 10 px, the left margin is animated to whichever side edge the layout's center is nearer.
 * The fields carry state between events of one gesture, so moves rely on the values written by the
 * preceding down or move.
 */
package com.hi.cat.common.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;

/**
 * 平移布局
 */
public class DragLayout extends RelativeLayout {
    //上次触摸的坐标
    private int lastTouchX;
    /**
     * Raw screen coordinates of the previous event; each move measures its delta from these and
     * then overwrites them.
     */
    private int lastTouchY;
    //手指按住起始位置x,y
    private int touchDownX;
    /**
     * Where the gesture began; only ACTION_UP reads these, to tell a drag from a tap.
     */
    private int touchDownY;
    // 手指离开后View的位置left,top,right,buttom
    private volatile int dragLeft;
    /**
     * New bounds in parent coordinates after clamping; ACTION_UP reuses dragLeft from the last
     * move as the animation's starting margin.
     */
    private volatile int dragTop;

    private volatile int dragRight;
    private volatile int dragBottom;
    //偏移量
    private volatile int offsetX;
    private volatile int offsetY;
    // 获取父容器的宽高
    private int parentWidth;
    /**
     * Cached from the parent on each move; ACTION_UP uses the cached width to choose a side.
     */
    private int parentHeight;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Animates a "leftMargin" property on a ViewRef, which updates the view's left margin.
     */
    private void animateTo(int from, int to) {
        // ObjectAnimator resolves "leftMargin" to ViewRef.setLeftMargin, so each frame writes the
        // margin and requests a layout for 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(new ViewRef(DragLayout.this), "leftMargin", from, to).setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the layout itself moves during the drag, and
                // coordinates relative to the view would shift with it.
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                touchDownX = lastTouchX;
                touchDownY = lastTouchY;
                break;
            case MotionEvent.ACTION_MOVE:
                // 偏移量
                offsetX = (int) event.getRawX() - lastTouchX;
                offsetY = (int) event.getRawY() - lastTouchY;

                Logger.t("DragLayout").d("getLeft : " + getLeft());
                // 手指离开后View的位置
                dragLeft = getLeft() + offsetX;
                dragTop = getTop() + offsetY;
                dragRight = getRight() + offsetX;
                dragBottom = getBottom() + offsetY;

                ViewGroup parentLayout = (ViewGroup) getParent();
                if (parentLayout != null) {
                    parentWidth = parentLayout.getWidth();
                    parentHeight = parentLayout.getHeight();
                }

                // 处理边界问题
                if (dragLeft < 0) {
                    dragLeft = 0;
                    dragRight = dragLeft + getWidth();
                }
                // Each clamp pins one edge and recomputes the opposite edge from the current size,
                // so the size never changes. For example, with parent width 1080 and width 200, a
                // left of 950 gives a right of 1150, which becomes right 1080 and left 880.
                if (dragRight > parentWidth) {
                    dragRight = parentWidth;
                    dragLeft = dragRight - getWidth();
                }
                if (dragTop < 0) {
                    dragTop = 0;
                    dragBottom = dragTop + getHeight();
                }
                if (dragBottom > parentHeight) {
                    dragBottom = parentHeight;
                    dragTop = dragBottom - getHeight();
                }

                // A fresh params object with explicit size and the clamped margins replaces the
                // old one, so the position lives entirely in leftMargin and topMargin, and any
                // earlier rules are dropped.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = dragLeft;
                layoutParams.topMargin = dragTop;
                layoutParams.width = getWidth();
                layoutParams.height = getHeight();
                setLayoutParams(layoutParams);

                // 不断更新上次触摸的坐标
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                //计算X轴滑动的距离
                int xDistance = (int) Math.abs(event.getRawX() - touchDownX);
                //判断y轴滑动的距离
                int yDistance = (int) Math.abs(event.getRawY() - touchDownY);
                //如果滑动距离超过10像素点则考虑时滑动视图而不是点击视图
                if (xDistance >= 10 || yDistance >= 10) {
                    Logger.t("DragLayout").d("left : " + dragLeft + " getWidth() : " + getWidth() + " parentWidth :" + parentWidth);
                    // The side is chosen by the horizontal center, using integer division. With
                    // parent 1080 and width 200, a left of 400 gives a center of 500, which is
                    // below 540, so the layout animates to 0. A left of 450 gives 550, which is at
                    // least 540, so it animates to 880.
                    if (dragLeft + getWidth() / 2 >= parentWidth / 2)
                        animateTo(dragLeft, parentWidth - getWidth());
                    else animateTo(dragLeft, 0);
                    // Returning true intercepts the up event, so children don't receive it as the
                    // end of a click after a drag.
                    return true;
                }
                break;
        }
        // Taps and short movements leave the decision to RelativeLayout and keep reaching the
        // children.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Animation target that maps the "leftMargin" property onto the wrapped view's margin params;
     * those params must be MarginLayoutParams or the cast throws.
     */
    private class ViewRef {
        private View view;

        public ViewRef(View view) {
            this.view = view;
        }

        public void setLeftMargin(int leftMargin) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.leftMargin = leftMargin;
            // Changing the params object in place does not by itself start a new layout pass, so
            // requestLayout is needed for the new margin to show.
            view.requestLayout();
        }
    }
}
