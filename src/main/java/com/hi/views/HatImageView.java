/*
 * Cycles the view through gift image addresses, loading one every SWITCH_INTERVAL ms while there
 * are two or more. run loads the next gift, advances index and reposts itself. setHatGifts resets
 * the list and index and loads the first gift at once, while attach and detach only restart or
 * cancel the pending switch.
 */
package com.hi.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hi.cat.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 麦位帽子礼物，多个时轮流显示
 */
public class HatImageView extends AppCompatImageView implements Runnable {

    private static final long SWITCH_INTERVAL = 2000L;

    private final List<String> hatGifts = new ArrayList<>();
    private int index;

    public HatImageView(Context context) {
        super(context);
    }

    public HatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHatGifts(List<String> gifts) {
        // Cancelling first keeps an older cycle from running alongside the new one.
        removeCallbacks(this);
        hatGifts.clear();
        hatGifts.addAll(gifts);
        index = 0;
        run();
    }

    @Override
    public void run() {
        if (hatGifts.isEmpty()) {
            return;
        }
        // Modulo wraps index; for example, 3 gifts with index 4 load gift 1.
        ImageLoader.loadImage(hatGifts.get(index % hatGifts.size()), this);
        index++;
        if (hatGifts.size() > 1) {
            postDelayed(this, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(this);
        if (hatGifts.size() > 1) {
            postDelayed(this, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
