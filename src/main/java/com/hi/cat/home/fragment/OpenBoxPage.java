/*
 * Lazily loaded page for one box level, which is read from the arguments and is 1 or 2. onInitView
 * finds the views and reads the level. onLazyLoad then shows a one-time tip for that level: the
 * right tip for level 1, the left tip for level 2. A saved preference flag per level stops the tip
 * from showing again. The tip flashes through a 3-second alpha animation, and onDestroyView
 * cancels any running animation.
 */
package com.hi.cat.home.fragment;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hi.cat.base.BaseLazyFragment;
import com.hi.cat.utils.SpUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.online.rapworld.R;

public class OpenBoxPage extends BaseLazyFragment {

    public ImageView showBoxView;
    private ImageView leftTipsView;
    private ImageView rightTipsView;
    private ObjectAnimator goldAnimator;
    private ObjectAnimator diamondAnimator;
    /**
     * Preference keys recording that the level-1 and level-2 tips have been shown. Once a key is
     * true, that tip never shows again.
     */
    private final String goldTipKey = "sp_box_first_show_tips_gold";
    private final String diamondTipKey = "sp_box_first_show_tips_diamond";

    /**
     * Defaults to 1 when the fragment has no arguments.
     */
    private int level = 1;

    /**
     * Writes the level under the key that onInitView reads.
     */
    public static OpenBoxPage newInstance(int level) {
        Bundle args = new Bundle();
        args.putInt("level", level);
        OpenBoxPage fragment = new OpenBoxPage();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyLoad() {
        showTipsIfNeeded();
    }

    /**
     * Reads level and both tip views, so it relies on onInitView having run first. Levels other
     * than 1 and 2 show nothing.
     */
    private void showTipsIfNeeded() {
        switch (level) {
            case 1: {
                if (SpUtils.getDefault().getBoolean(goldTipKey)) {
                    return;
                }
                // The flag is saved before the animation starts, so the tip counts as shown even
                // if the page is destroyed mid-flash.
                SpUtils.getDefault().putBoolean2(goldTipKey, true);
                rightTipsView.setVisibility(View.VISIBLE);
                leftTipsView.setVisibility(View.GONE);
                goldAnimator = startAlphaAnimation(rightTipsView);
                break;
            }
            case 2: {
                if (SpUtils.getDefault().getBoolean(diamondTipKey)) {
                    return;
                }
                SpUtils.getDefault().putBoolean2(diamondTipKey, true);
                rightTipsView.setVisibility(View.GONE);
                leftTipsView.setVisibility(View.VISIBLE);
                diamondAnimator = startAlphaAnimation(leftTipsView);
                break;
            }
            default:
                break;
        }
    }

    private ObjectAnimator startAlphaAnimation(View tipsView) {
        // Keyframes sit at tenths of the 3000 ms run, so each step lasts 300 ms. Alpha rises from
        // 0 to full at 600 ms, flickers between half and full, and returns to 0 at the end,
        // leaving the tip invisible.
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf1 = Keyframe.ofFloat(.1f, .5f);
        Keyframe kf2 = Keyframe.ofFloat(.2f, 1);
        Keyframe kf3 = Keyframe.ofFloat(.3f, .75f);
        Keyframe kf4 = Keyframe.ofFloat(.4f, .5f);
        Keyframe kf5 = Keyframe.ofFloat(.5f, .75f);
        Keyframe kf6 = Keyframe.ofFloat(.6f, 1f);
        Keyframe kf7 = Keyframe.ofFloat(.7f, .5f);
        Keyframe kf8 = Keyframe.ofFloat(.8f, 1f);
        Keyframe kf9 = Keyframe.ofFloat(.9f, .5f);
        Keyframe kf10 = Keyframe.ofFloat(1, 0);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofKeyframe(
                View.ALPHA, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kf10);
        // The animator is returned so onDestroyView can cancel it.
        ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(tipsView, pvhAlpha);
        alphaAnim.setDuration(3000);
        alphaAnim.start();
        return alphaAnim;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_banner_open_box;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public void onInitView() {
        showBoxView = mView.findViewById(R.id.iv_show_box_stats);
        leftTipsView = mView.findViewById(R.id.iv_left_tips);
        rightTipsView = mView.findViewById(R.id.iv_right_tips);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // A bundle without the key still gives level 1.
        level = bundle.getInt("level", 1);
        switch (level) {
            case 1:
                ImageLoader.loadResource(R.drawable.icon_box_lottery_bottom_bg, showBoxView);
                break;
            case 2:
                ImageLoader.loadResource(R.drawable.icon_box_lottery_bottom_bg, showBoxView);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels only the animators that were started, since each one is set only when its tip
        // actually shows.
        if (goldAnimator != null) {
            goldAnimator.cancel();
            goldAnimator.removeAllListeners();
        }
        if (diamondAnimator != null) {
            diamondAnimator.cancel();
            diamondAnimator.removeAllListeners();
        }
        super.onDestroyView();
    }
}
