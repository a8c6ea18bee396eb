/*
 * A list row whose content panel slides left under a horizontal swipe to reveal a remove button
 * behind it. dispatchTouchEvent tracks each gesture, decides when it becomes a leftward drag, and
 * shifts the panel through moveContent, which clamps the offset between zero and minus the button
 * width. On release, settle animates the panel fully open or closed, using the fling velocity or,
 * for slow releases, how far the panel was dragged. Panel and button are inflated from one layout
 * in the constructor.
 */
package com.hi.cat.ui.im.avtivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.online.rapworld.R;

public class SwipeDeleteLayout extends FrameLayout {
    private Context context;
    private View roolView;
    private RelativeLayout content;
    private TextView removeButton;

    private int maxFlingVelocity;

    private int touchSlop;
    //松手时判定快速滑动的速度阈值
    private int maxSwipeDistance;
    //滑动事件的工具类
    private VelocityTracker velocityTracker;

    /**
     * lastX/lastY hold the previous event position for per-move deltas; downX/downY hold the
     * gesture start, used to decide whether it is a drag.
     */
    private float lastX, lastY;
    private float downX, downY;
    private boolean isDragging = false; //是否滑动

    public SwipeDeleteLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeDeleteLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeDeleteLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        //最小的距离去被识别成移动
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        //最大的滑动速率
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        // Compared against the release velocity in pixels per second in settle, not against a
        // distance.
        maxSwipeDistance = 600;
        roolView = LayoutInflater.from(context).inflate(R.layout.item_friend_black_list_manage, this, false);
        content = roolView.findViewById(R.id.rl_content);
        removeButton = roolView.findViewById(R.id.tv_remove);
        addView(roolView);

    }

    /**
     * Adds delX to the panel's current translation, clamped to the range from minus the button
     * width to 0; with a 120px button, translation -100 and delX -40 the sum -140 is too far, so
     * delX becomes -20 and the panel stops at -120.
     */
    private void moveContent(float delX) {
        //content的x
        float contentX = content.getTranslationX();
        float finalDelX = delX + contentX;
        //不能滑出屏幕
        if (finalDelX < -removeButton.getWidth()) {
            delX = -removeButton.getWidth() - contentX;
        } else if (finalDelX > 0) {
            delX = -contentX;
        }
        content.setTranslationX(contentX + delX);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                downX = event.getX();
                downY = event.getY();
                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float delX = event.getX() - lastX;
                float delY = event.getY() - lastY;

                // A drag starts only when the move from the down point is more horizontal than
                // vertical and leftward by more than the touch slop; once started, later moves in
                // either direction shift the panel until the next ACTION_DOWN resets the flag.
                if (!isDragging && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY) && -(event.getX() - downX) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    //通知父布局不要打断本布局的事件传递
                    getParent().requestDisallowInterceptTouchEvent(true);

                    moveContent(delX);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocitX = velocityTracker.getXVelocity();
                    settle(velocitX);
                }
                break;
            default:
                break;
        }
        // Events still reach the children, and returning true keeps this view receiving the rest
        // of the gesture.
        super.dispatchTouchEvent(event);
        return true;
    }

    //松手了..做结算
    private void settle(float velocitX) {
        // A leftward fling faster than 600 px/s opens the panel and a rightward one faster than
        // 300 px/s closes it; otherwise it opens only if dragged past half the button width, so
        // -70 with a 120px button opens and -50 closes.
        float contentX = content.getTranslationX();
        boolean open;
        float buttonWidth = removeButton.getWidth();
        open = Math.abs(-contentX) > buttonWidth / 2f;

        if (velocitX < 0 && -velocitX > maxSwipeDistance) {
            content.animate().translationX(-buttonWidth).setDuration(70).setInterpolator(new LinearOutSlowInInterpolator()).start();
        } else if (velocitX > 0 && velocitX > (maxSwipeDistance / 2)) {
            content.animate().translationX(0).setDuration(70).setInterpolator(new LinearOutSlowInInterpolator()).start();
        } else {
            if (open) {
                content.animate().translationX(-buttonWidth).setDuration(70).setInterpolator(new LinearOutSlowInInterpolator()).start();
            } else {
                content.animate().translationX(0).setDuration(70).setInterpolator(new LinearOutSlowInInterpolator()).start();
            }
        }
    }
}
