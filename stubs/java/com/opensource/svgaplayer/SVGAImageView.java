// Stand-in for SVGAPlayer-Android (not served at the version the code calls): plays an SVGADrawable's frames with a ValueAnimator and reports to the SVGACallback as the real view does.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean animating;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    /**
     * The attributes go only to ImageView, whereas the library's view also reads its own XML
     * attributes, such as loop count and auto-play.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Loops of 0 or less repeat until stopped; at the end (or a stop) the callback's onFinished runs.
     */
    public void startAnimation() {
        stopAnimation(false);
        if (!(getDrawable() instanceof SVGADrawable)) return;
        SVGADrawable drawable = (SVGADrawable) getDrawable();
        drawable.cleared = false;
        int frames = drawable.videoItem.frames;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, frames - 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(frames * 1000L / drawable.videoItem.fps);
        valueAnimator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        valueAnimator.addUpdateListener(animation -> {
            int frame = (int) animation.getAnimatedValue();
            drawable.setCurrentFrame(frame);
            if (callback != null) callback.onStep(frame, (frame + 1) / (double) frames);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                stopAnimation();
                if (callback != null) callback.onFinished();
            }
        });
        animator = valueAnimator;
        animating = true;
        valueAnimator.start();
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) {
            running.cancel();
            running.removeAllListeners();
            running.removeAllUpdateListeners();
        }
        if (getDrawable() instanceof SVGADrawable) {
            ((SVGADrawable) getDrawable()).cleared = clear;
            getDrawable().invalidateSelf();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(true);
    }
}
