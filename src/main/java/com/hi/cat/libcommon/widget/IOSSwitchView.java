/*
 * Draws a switch from three rates between 0 and 1: innerContentRate shrinks the inner area,
 * thumbExpandRate widens the thumb, and thumbMoveRate slides it from left to right. The
 * ObjectAnimators built in the constructor drive these rates through custom Property objects bound
 * to this view, and each public rate setter stores the value and redraws. setOn jumps straight to
 * a final state without animating. Touches go first to a GestureDetector; an up or cancel it does
 * not handle settles isOn from targetOn, animates the thumb and inner area, and reports a change.
 */
package com.hi.cat.libcommon.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 仿 iOS 开关：小球移动、按下放大、关闭时显示内容区域
 */
public class IOSSwitchView extends View {

    /**
     * The track uses ON_COLOR while isOn or targetOn holds and OFF_COLOR otherwise; INNER_COLOR
     * fills the inner area.
     */
    private static final int ON_COLOR = Color.parseColor("#07FFF7");
    private static final int OFF_COLOR = Color.parseColor("#4D4D66");
    private static final int INNER_COLOR = Color.parseColor("#25253D");
    private static final int THUMB_COLOR = Color.WHITE;

    /**
     * isOn is the settled state and targetOn the side a touch is heading to. wasOn is compared
     * with isOn on release to decide whether to notify; setOn sets all three alike.
     */
    boolean isOn;
    boolean wasOn;
    boolean targetOn;
    /**
     * Starts at 1, so the inner area is fully shown, as in the off state.
     */
    float innerContentRate = 1f;
    float thumbExpandRate;
    /**
     * 0 puts the thumb at the left end and 1 at the right end.
     */
    float thumbMoveRate;
    int centerX;
    ObjectAnimator innerContentAnimator;
    ObjectAnimator thumbExpandAnimator;
    ObjectAnimator thumbMoveAnimator;
    OnSwitchStateChangeListener onSwitchStateChangeListener;

    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IOSSwitchView(Context context) {
        this(context, null);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new SwitchGestureListener(this));
        // With long press off, holding the switch gives no long-press callback, and the detector
        // keeps reporting scrolls after a hold.
        gestureDetector.setIsLongpressEnabled(false);
        // Each animator runs from the field's current value to 1. setFloatValues replaces that
        // range before a start, as the release code does.
        innerContentAnimator = ObjectAnimator.ofFloat(this, new InnerContentRateProperty(this, Float.class, "innerBound"), innerContentRate, 1);
        thumbExpandAnimator = ObjectAnimator.ofFloat(this, new ThumbExpandRateProperty(this, Float.class, "thumbExpand"), thumbExpandRate, 1);
        thumbMoveAnimator = ObjectAnimator.ofFloat(this, new ThumbMoveRateProperty(this, Float.class, "thumbMove"), thumbMoveRate, 1);
        innerContentAnimator.setDuration(300);
        thumbExpandAnimator.setDuration(300);
        thumbMoveAnimator.setDuration(300);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses integer division: a width of 101 pixels gives centerX 50.
        centerX = w / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        // Checking targetOn lets the track take the on colour while a touch is still heading on,
        // before isOn settles.
        paint.setColor(isOn || targetOn ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The inner area shrinks to nothing while pressed or on.
        if (innerContentRate > 0) {
            // The inset on each side grows with 1 - rate, inside a 1-pixel border. Width 100 and
            // rate 0.5 give dx = 49 * 0.5 = 24.5, so the inner rect spans 25.5 to 74.5.
            float dx = (width - 2) / 2f * (1 - innerContentRate);
            float dy = (height - 2) / 2f * (1 - innerContentRate);
            paint.setColor(INNER_COLOR);
            rect.set(1 + dx, 1 + dy, width - 1 - dx, height - 1 - dy);
            // The corner radius shrinks with the rect, so the shape stays rounded as it closes.
            canvas.drawRoundRect(rect, radius * innerContentRate, radius * innerContentRate, paint);
        }

        // The thumb keeps a 2-pixel margin top and bottom: height 40 gives a 36-pixel thumb.
        float thumbSize = height - 4;
        // Widens by up to 30%: at expand rate 1, a 36-pixel thumb is 46.8 pixels wide.
        float thumbWidth = thumbSize + thumbSize * 0.3f * thumbExpandRate;
        // Slides across the track minus the margins and the thumb width. Width 100, thumb 36 and
        // move rate 1 give left = 2 + 60 = 62, so the right edge is at 98.
        float left = 2 + (width - 4 - thumbWidth) * thumbMoveRate;
        paint.setColor(THUMB_COLOR);
        rect.set(left, 2, left + thumbWidth, 2 + thumbSize);
        canvas.drawRoundRect(rect, thumbSize / 2f, thumbSize / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch consumes nothing, so its touches can go to parent views.
        if (!isEnabled()) {
            return false;
        }
        // When the detector's listener reports an event handled, such as a tap on release, the
        // release logic below is skipped for that event.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        int action = event.getActionMasked();
        // A drag ends without a tap: the side the thumb was moved to decides the state.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isOn = targetOn;
            // The thumb shrinks back to normal width from whatever width it has now.
            thumbExpandAnimator.setFloatValues(thumbExpandRate, 0);
            thumbExpandAnimator.start();
            // The inner area animates out when the switch settles on and back in when it settles
            // off.
            innerContentAnimator.setFloatValues(innerContentRate, isOn ? 0 : 1);
            innerContentAnimator.start();
            // Notifies only when the settled state differs from wasOn, so releasing on the
            // starting side stays silent.
            if (onSwitchStateChangeListener != null && wasOn != isOn) {
                onSwitchStateChangeListener.onSwitchStateChange(isOn);
            }
        }
        // Returns true for each event while enabled, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * Sets the state with no animation and no listener call. wasOn and targetOn follow, so the
     * next release is compared against this value.
     */
    public void setOn(boolean on) {
        isOn = on;
        targetOn = on;
        wasOn = on;
        thumbMoveRate = on ? 1 : 0;
        innerContentRate = on ? 0 : 1;
        invalidate();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.onSwitchStateChangeListener = listener;
    }

    public float getInnerContentRate() {
        return innerContentRate;
    }

    /**
     * Each rate setter redraws at once. The drawing math above expects values between 0 and 1.
     */
    public void setInnerContentRate(float rate) {
        innerContentRate = rate;
        invalidate();
    }

    public float getThumbExpandRate() {
        return thumbExpandRate;
    }

    public void setThumbExpandRate(float rate) {
        thumbExpandRate = rate;
        invalidate();
    }

    public float getThumbMoveRate() {
        return thumbMoveRate;
    }

    public void setThumbMoveRate(float rate) {
        thumbMoveRate = rate;
        invalidate();
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }
}
