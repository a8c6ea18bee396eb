/*
 * Frame layout that wraps an inflated row whose rl_content view can be swiped left to reveal the
 * tv_remove view. dispatchTouchEvent tracks the gesture and its velocity. moveContent shifts the
 * content's translationX within the range from minus the remove width to 0. On release, settle
 * animates the content to fully open or fully closed. The inflated layout must contain both ids,
 * because later methods dereference them directly.
 */
package com.hi.cat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.online.rapworld.R;

public class SwipeDeleteLayout extends FrameLayout {
    private View contentView;
    private RelativeLayout contentLayout;
    private TextView removeText;

    /**
     * Device-scaled values from ViewConfiguration; touchSlop is how far the finger must move left
     * before a swipe starts.
     */
    private int touchSlop;
    private VelocityTracker velocityTracker;
    /**
     * Down position, taken from getX/getY in this layout's coordinates.
     */
    private float downRawX;
    private float downRawY;
    private float lastX;
    private float lastY;
    private int maxFlingVelocity; // 最大捕获加速度
    /**
     * Fling speed threshold in px per second, set to 600 in initViews; settle uses half of it for
     * rightward flings.
     */
    private int flingThreshold;
    private Context context;

    /**
     * True once the current gesture is recognized as a swipe; reset on each ACTION_DOWN.
     */
    private boolean swiping = false;

    public SwipeDeleteLayout(@NonNull Context context, @LayoutRes int layoutId) {
        this(context, null, layoutId);
    }

    private void initViews(Context context, @LayoutRes int layoutId) {
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        flingThreshold = 600;

        // Inflated with this layout as parent so it gets frame layout params, but attached
        // explicitly on the next step.
        contentView = LayoutInflater.from(context).inflate(layoutId, this, false);
        contentLayout = contentView.findViewById(R.id.rl_content);
        removeText = contentView.findViewById(R.id.tv_remove);

        addView(contentView);
    }

    private void moveContent(float dx) {
        float transX = contentLayout.getTranslationX();
        // The open distance is the remove view's width plus its right margin when it has frame
        // params. For example, width 160 and margin 20 give an open translation of -180.
        int actualRemoveTextWidth = removeText.getWidth();
        if (removeText.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            // 滑动区域与布局边缘留着间隙
            actualRemoveTextWidth = removeText.getWidth() + ((FrameLayout.LayoutParams) removeText.getLayoutParams()).rightMargin;
        }


        // With an open limit of 180, transX -150 and dx -50, the step is cut to -30 and lands at
        // -180. A step that would pass 0 is cut to land exactly at 0.
        if (transX + dx < -actualRemoveTextWidth) {
            // 滑动后内容部分完全呈现滑出区域
            dx = -actualRemoveTextWidth - transX;
        } else if (transX + dx > 0) {
            // 判断是不是要滑回0
            dx = -transX;
        }

        contentLayout.setTranslationX(transX + dx);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The tracker is obtained once and kept for the life of the view, and every dispatched
        // event is added to it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                swiping = false;
                downRawX = ev.getX();
                downRawY = ev.getY();
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // dx is the step since the last event, used for incremental moves. The swipe test
                // below measures total movement from the down point instead.
                float dx = ev.getX() - lastX;
                float dy = ev.getY() - lastY;

                // A swipe starts only on mostly horizontal leftward movement past the touch slop;
                // once started, it stays on for the rest of the gesture.
                if (!swiping && Math.abs(ev.getX() - downRawX) > Math.abs(ev.getY() - downRawY)
                        && -(ev.getX() - downRawX) > touchSlop) {
                    swiping = true;
                }

                if (swiping) {
                    // Once swiping, the parent is asked not to intercept, so a scrolling container
                    // can't take over the rest of the gesture.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    moveContent(dx);
                }
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Only a swipe that moved more than 10 px on both axes settles here and consumes
                // the up event. Otherwise the up goes to the children and the content stays where
                // moveContent left it.
                if (swiping && Math.abs(ev.getRawX() - downRawX) > 10 && Math.abs(ev.getRawY() - downRawY) > 10) {
                    // Units of 1000 give px per second, capped at the device's maximum fling
                    // speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // 计算加速度
                    settle(velocityTracker.getXVelocity());
                    // Returning without calling super means children never see this up event.
                    return true;
                }
                break;
            }
        }

        // All other events, including moves during a swipe, still go through normal dispatch.
        return super.dispatchTouchEvent(ev);
    }


    public SwipeDeleteLayout(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             @LayoutRes int layoutId) {
        this(context, attrs, 0, layoutId);
    }

    public SwipeDeleteLayout(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr,
                             @LayoutRes int layoutId) {
        super(context, attrs, defStyleAttr);
        initViews(context, layoutId);
    }

    /**
     * The argument is the horizontal velocity, not a distance; negative means leftward.
     */
    private void settle(float dx) {
        float transX = contentLayout.getTranslationX();
        int actualRemoveTextWidth = removeText.getWidth();
        if (removeText.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            actualRemoveTextWidth = removeText.getWidth() + ((FrameLayout.LayoutParams) removeText.getLayoutParams()).rightMargin;
        }

        // Half-open test: with an open width of 180, any translation beyond -90 counts as open.
        // Integer division rounds an odd width's half down.
        boolean moveToDelete = Math.abs(transX) > actualRemoveTextWidth / 2;
        // Velocity wins over position. A leftward fling faster than 600 px/s opens the row, and a
        // rightward one faster than 300 px/s closes it, however far the content moved.
        if (dx < 0 && -dx > flingThreshold) {
            ViewPropertyAnimator animator = contentLayout.animate().translationX(-actualRemoveTextWidth).setDuration(70)
                    .setInterpolator(new LinearOutSlowInInterpolator());
            animator.start();
        } else if (dx > 0 && dx > flingThreshold / 2) {
            ViewPropertyAnimator animator = contentLayout.animate().translationX(0).setDuration(70)
                    .setInterpolator(new LinearOutSlowInInterpolator());
            animator.start();

        } else if (moveToDelete) {
            // With no decisive fling, position decides: past halfway opens, otherwise the content
            // snaps back to 0. Every branch uses the same 70 ms animation and interpolator.
            ViewPropertyAnimator animator = contentLayout.animate().translationX(-actualRemoveTextWidth).setDuration(70)
                    .setInterpolator(new LinearOutSlowInInterpolator());
            animator.start();
        } else {
            ViewPropertyAnimator animator = contentLayout.animate().translationX(0).setDuration(70)
                    .setInterpolator(new LinearOutSlowInInterpolator());
            animator.start();
        }
    }
}
