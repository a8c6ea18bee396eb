/*
 * Draws a row of rounded bars whose heights rise and fall like a wave, as a live or mic indicator.
 * While attached, a WaveAnimationTask on the shared thread pool recomputes each bar height from a
 * sine curve, calls postInvalidate and sleeps speed milliseconds; onDraw on the UI thread then
 * paints the bars upward from baseY. isLaunched tracks attachment and isRunning gates the worker
 * loop, so detaching clears both and the loop ends at its next check. barList is shared between
 * the two threads, and setBlockNum and the worker change and walk it under its own lock.
 */
package com.hi.cat.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hi.cat.ui.widget.dimen.DensityUtils;
import com.hi.xchat_core.threadpool.ThreadPoolFactory;
import com.hi.xchat_core.threadpool.manager.ThreadTaskObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播icon，麦动画
 */
public class LivingIconView extends View {

    private Paint paint = new Paint();
    private Context context;
    private List<Bar> barList = new ArrayList<>();
    private int blockNum = 3;// 默认3个方块
    private int blockWidth = 0;//方块的宽度
    private int blockSpacing = 0;// 方块的间距
    private int color = 0xFFFFFFFF;// 白色
    private float baseY;// 绘制的基准线Y
    private float cursorX;//x轴的坐标
    /**
     * Volatile because the worker reads it before each sleep while setSpeed runs on the UI thread.
     */
    private volatile long speed = 30;// 绘制的速度
    private volatile boolean isRunning = false;
    private volatile boolean isLaunched = false;
    RectF rectF = new RectF();
    private WaveAnimationTask task = null;
    /**
     * Written by the worker; onAttachedToWindow reads it to decide whether to start at once or
     * after 100 ms.
     */
    private boolean isFinished = true;// 动画是否执行完成

    public LivingIconView(Context context) {
        super(context);
        this.context = context;
        initPaint(context);
    }

    public LivingIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint(context);
    }

    public LivingIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint(context);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public LivingIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initPaint(context);
    }

    /**
     * 初始化绘制画笔等信息
     */
    private void initPaint(Context context) {
        paint.setAntiAlias(true);
        paint.setColor(color);
        // Bars start at zero height; only the worker gives them real heights.
        for (int i = 0; i < blockNum; i++) {
            barList.add(new Bar(0));
        }
    }

    /**
     * 启动动画
     */
    public void startAnimation() {
        if (!isRunning) {
            // Before attach nothing is started here; onAttachedToWindow starts the task once the
            // view is attached.
            if (isLaunched && task == null) {
                task = new WaveAnimationTask(this);
                ThreadPoolFactory.getThreadPoolManager().addTask(task);
                isRunning = true;
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isLaunched = true;
        // Both checks keep a second task from being queued when attach happens while one is
        // already live.
        if (!isRunning && task == null) {
            if (isFinished) {
                startTask();
            } else {
                // The previous worker sets isFinished to true as it leaves its loop; waiting 100
                // ms gives it time to do that before the new task sets the flag to false.
                this.postDelayed(() -> startTask(), 100);
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        isLaunched = false;
        // Clearing both flags ends the worker's while loop at its next check, at most one sleep of
        // speed ms later.
        isRunning = false;
        if (task != null) {
            ThreadPoolFactory.getThreadPoolManager().removeTask(task);
            task = null;
        }
        super.onDetachedFromWindow();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars are laid out from the left padding; with blockWidth 30 and spacing 4 px they start
        // at x = pl, pl + 34 and pl + 68.
        cursorX = 0.0f + getPaddingLeft();
        for (int i = 0; i < barList.size(); i++) {
            rectF.left = cursorX;
            // Each bar grows upward from the baseline by its current height.
            rectF.top = baseY - barList.get(i).getHeight();
            rectF.right = cursorX + blockWidth;
            rectF.bottom = baseY;
            canvas.drawRoundRect(rectF, DensityUtils.dpToPx(context, 2), DensityUtils.dpToPx(context, 2), paint);
            cursorX += blockWidth + blockSpacing;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 基线 等于空间的高度 - 下边距
        baseY = getHeight() - getPaddingBottom();  // 减去底部的距离
        // Spacing is recomputed on each layout as 2 dp in pixels.
        blockSpacing = DensityUtils.dpToPx(context, 2.0f);// 默认间距
        if (blockWidth <= 0) {  //没有设置宽度,默认填充满整个控件宽度
            // Example: width 100, no padding, spacing 4, 3 blocks gives (100 - 8) / 3 = 30 by
            // integer division. Once positive it is kept, so later layouts do not recompute it
            // even if blockNum changes.
            blockWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - blockSpacing * (blockNum - 1)) / blockNum;
        }
    }

    /**
     * 设置动画条数
     *
     * @param blockNum 条数
     */
    public void setBlockNum(int blockNum) {
        this.blockNum = blockNum;
        synchronized (barList) {
        if (!barList.isEmpty()) {
            barList.clear();
        }
        // The worker iterates barList on another thread, so the list is changed under the same
        // lock the worker holds while iterating.
        for (int i = 0; i < blockNum; i++) {
            barList.add(new Bar(0));
        }
        }
        requestLayout(); // 重新布局，重新执行自定义view 的绘制方法
    }

    /**
     * 设置绘制颜色
     *
     * @param color
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    /**
     * 设置绘制时间间隔
     *
     * @param speed
     */
    public void setSpeed(long speed) {
        // Taken by the worker as the pause between frames, in milliseconds.
        this.speed = speed;
    }

    private void startTask() {
        task = new WaveAnimationTask(this);
        ThreadPoolFactory.getThreadPoolManager().addTask(task);
        isRunning = true;
    }

    /**
     * 麦波浪动画矩阵
     */
    private static class WaveAnimationTask extends ThreadTaskObject {

        WeakReference<LivingIconView> viewRef;

        public WaveAnimationTask(LivingIconView owner) {
            this.viewRef = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            LivingIconView view = viewRef.get();
            if (view == null) return;
            view.isFinished = false;
            float k = 0.0f;
            while (view.isLaunched && view.isRunning) {
                view = viewRef.get();
                if (view == null) return;
                synchronized (view.barList) {
                for (int i = 0; i < view.barList.size(); i++) {
                    // Each bar is one radian ahead of the previous one. With k = 0 and baseY 50,
                    // paddingTop 0: bar 0 gets 40 × (0 + 0.2) = 8, and bar 1 gets 40 × (0.84 +
                    // 0.2) ≈ 41.7.
                    float sin = (float) Math.abs(Math.sin(i + k));
                    view.barList.get(i).setHeight((view.baseY * 0.8f - view.getPaddingTop()) * (sin + 0.2f));//底部预留20%
                }
                }
                k += 0.1f;//可调节，速度
                // Steps of 0.1 carry k past 100 after about 1000 frames, and it then restarts from
                // 0.
                if (k > 100.0f) k = 0.0f;
                // The worker is not on the UI thread, so it asks for a redraw with postInvalidate
                // instead of invalidate.
                view.postInvalidate(); //会自动调用onDraw方法
                SystemClock.sleep(view.speed);
            }
            view.isFinished = true;
        }
    }

    private class Bar {
        private float height;

        public Bar(float height) {
            this.height = height;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

    }
}
