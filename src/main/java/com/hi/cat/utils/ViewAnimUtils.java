/*
 * Starts simple property animations on a view: fade-out, fade-in, a brief scale pulse and a
 * scale-and-rotate wobble. Each method starts its animation before returning. fadeOut, fadeIn and
 * pulseScale return the running animator so callers can cancel it or add listeners; wobble returns
 * nothing. wobble ignores a null view, while the other methods have no null check.
 */
package com.hi.cat.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ViewAnimUtils {
    public ViewAnimUtils() {
    }

    public static ObjectAnimator fadeOut(View v, int duration) {
        // clearAnimation stops only a view Animation set on the view; it does not cancel
        // ObjectAnimators already running on alpha.
        v.clearAnimation();
        // Starts from alpha 1 even if the view is partly faded, so the view may jump. When it
        // ends, alpha stays at 0 but visibility is unchanged, so the view still takes layout space
        // and receives touches.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", new float[]{1.0F, 0.0F});
        anim.setDuration((long)duration);
        anim.start();
        return anim;
    }

    public static ObjectAnimator fadeIn(View v, int duration) {
        // Always starts at alpha 0, so calling it on a view that is already visible makes it blink
        // out first.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", new float[]{0.0F, 1.0F});
        anim.setDuration((long)duration);
        anim.start();
        return anim;
    }

    public static AnimatorSet pulseScale(View v) {
        // The values 1, 0.9, 1 shrink both axes to 90% and bring them back within the set's 200
        // ms.
        ObjectAnimator sanim = ObjectAnimator.ofFloat(v, "scaleX", new float[]{1.0F, 0.9F, 1.0F});
        ObjectAnimator eanim = ObjectAnimator.ofFloat(v, "scaleY", new float[]{1.0F, 0.9F, 1.0F});
        AnimatorSet set = new AnimatorSet();
        // The set's duration overrides each child animator's own duration.
        set.setDuration(200L);
        set.playTogether(new Animator[]{sanim, eanim});
        set.start();
        return set;
    }

    /**
     * Both scales rise to 1.1 by the halfway point and hold there until three quarters of the way
     * through. Meanwhile rotation swings to 12 degrees, back to 0, then to -12 degrees, and
     * settles at 0.
     */
    public static void wobble(View view) {
        if (view == null) {
            return;
        }



        // 组合动画
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                // X轴缩放抖动
                PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.25f, 1.05f),
                        Keyframe.ofFloat(0.5f, 1.1f),
                        Keyframe.ofFloat(0.75f, 1.1f),
                        Keyframe.ofFloat(1f, 1f)),
                // Y轴缩放抖动
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.25f, 1.05f),
                        Keyframe.ofFloat(0.5f, 1.1f),
                        Keyframe.ofFloat(0.75f, 1.1f),
                        Keyframe.ofFloat(1f, 1f)),
                // 旋转抖动
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.3f, 12f),
                        Keyframe.ofFloat(0.5f, 0f),
                        Keyframe.ofFloat(0.7f, -12f),
                        Keyframe.ofFloat(1f, 0f))
        );
        // The keyframe fractions apply to the decelerated time, so early keyframes pass quickly.
        // Example: fraction 0.5 is reached after 600 × (1 − √0.5), about 176 ms.
        animator.setDuration(600);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
