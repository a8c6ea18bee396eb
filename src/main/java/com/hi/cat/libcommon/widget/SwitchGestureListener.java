/*
 * Turns touch gestures on an IOSSwitchView into switch state changes and animations, reading and
 * writing the view's fields directly. onDown saves the prior state, shrinks the inner content and
 * expands the thumb. onScroll moves the thumb toward whichever side of centerX the finger is on,
 * flipping targetOn. onSingleTapUp commits targetOn to isOn and toggles it if the gesture left it
 * unchanged. It then plays the settle animations and notifies the listener only on a real change.
 */
package com.hi.cat.libcommon.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 处理手势
 */
class SwitchGestureListener extends GestureDetector.SimpleOnGestureListener {

    final IOSSwitchView view;

    SwitchGestureListener(IOSSwitchView view) {
        this.view = view;
    }

    /**
     * 手指按下
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // A disabled view starts no animation, and the down event is reported as unhandled.
        if (!view.isEnabled()) {
            return false;
        }
        //记录上次状态
        view.wasOn = view.isOn;
        //内容区域收缩
        view.innerContentAnimator.setFloatValues(view.innerContentRate, 0);
        view.innerContentAnimator.start();
        //放大小球
        view.thumbExpandAnimator.setFloatValues(view.thumbExpandRate, 1);
        view.thumbExpandAnimator.start();
        return true;
    }

    /**
     * 滑动
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //e2.getX()>view.centerX表示手指移动到中线的右侧
        if (e2.getX() > view.centerX) {
            // This check restarts the animators only when the finger crosses centerX, not on every
            // scroll event.
            if (!view.targetOn) {
                view.targetOn = !view.targetOn;
                view.thumbMoveAnimator.setFloatValues(view.thumbMoveRate, 1);
                //小球移到右侧
                view.thumbMoveAnimator.start();
                //内容区域收缩
                view.innerContentAnimator.setFloatValues(view.innerContentRate, 0);
                view.innerContentAnimator.start();
            }
        } else {
            if (view.targetOn) {
                view.targetOn = !view.targetOn;
                view.thumbMoveAnimator.setFloatValues(view.thumbMoveRate, 0);
                view.thumbMoveAnimator.start();
            }
        }
        return true;
    }

    /**
     * 手指抬起，确定开关状态并播放对应动画
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        //记录开关状态
        view.isOn = view.targetOn;

        //状态未因滑动改变时，点击切换状态
        if (view.wasOn == view.isOn) {
            view.isOn = !view.isOn;
            view.targetOn = !view.targetOn;
        }

        if (view.targetOn) {
            view.thumbMoveAnimator.setFloatValues(view.thumbMoveRate, 1);
            view.thumbMoveAnimator.start();
            view.innerContentAnimator.setFloatValues(view.innerContentRate, 0);
            view.innerContentAnimator.start();
        } else {
            view.thumbMoveAnimator.setFloatValues(view.thumbMoveRate, 0);
            view.thumbMoveAnimator.start();
            view.innerContentAnimator.setFloatValues(view.innerContentRate, 1);
            view.innerContentAnimator.start();
        }
        view.thumbExpandAnimator.setFloatValues(view.thumbExpandRate, 0);
        view.thumbExpandAnimator.start();
        //回调开关接口
        if (view.onSwitchStateChangeListener != null && view.wasOn != view.isOn) {
            view.onSwitchStateChangeListener.onSwitchStateChange(view.isOn);
        }
        return true;
    }

}
