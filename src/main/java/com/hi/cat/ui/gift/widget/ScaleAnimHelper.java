/*
 * Builds a 400 ms pop effect for a TextView by animating scaleX, scaleY and alpha together on one
 * ObjectAnimator.
 */
package com.hi.cat.ui.gift.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.widget.TextView;

public class ScaleAnimHelper {
    /**
     * Bounce animation without rotation.
     */
    public static ObjectAnimator createBounceAnimator(TextView target) {
        // ScaleX: 1.2 -> 0.8 -> 1.0
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0.8f, 1.0f);

        // ScaleY: 1.2 -> 0.8 -> 1.0
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0.8f, 1.0f);

        // Alpha: 1.0 -> 0.0 -> 1.0
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f);

        // Apply animator to target
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, alpha);
        // All three properties share these 400 ms, so the text is fully transparent at the
        // midpoint, just as its scale reaches 0.8; the caller must start the returned animator.
        animator.setDuration(400);
        return animator;
    }
}
