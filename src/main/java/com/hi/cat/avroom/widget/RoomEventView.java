/*
 * Shows room join events one at a time as a banner that slides in from the left edge of the
 * screen, stays, then slides back out. The view adds itself to the activity's content frame when
 * built with an Activity context. Events wait in a list, and the end of each run of the one shared
 * AnimatorSet starts the next. Detaching clears the list, stops the animation and removes the view
 * from its parent.
 */
package com.hi.cat.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.hi.cat.utils.ExceptionLogger;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.im.custom.bean.UnifiedAttachment;
import com.hi.xchat_core.manager.RoomEvent;
import com.online.rapworld.R;

import java.util.ArrayList;

public class RoomEventView extends FrameLayout implements Animator.AnimatorListener {
    private ImageView levelIcon;
    private TextView nameText;
    private AnimatorSet animatorSet;
    private FrameLayout parent;
    /**
     * The screen width, used as the slide distance so the banner starts and ends fully off-screen.
     */
    private float parentWidth = 0;
    /**
     * Guards against removing the view from its parent twice.
     */
    private boolean removed = false;

    public RoomEventView(@NonNull Context context) {
        super(context);
        init();
    }

    public static RoomEventView create(Context context) {
        RoomEventView view = new RoomEventView(context);
        return view;
    }

    private void bindViews() {
        levelIcon = findViewById(R.id.iv_level);
        nameText = findViewById(R.id.tv_name);
    }

    private ArrayList<RoomEvent> eventQueue;

    private void init() {
        eventQueue = new ArrayList<>();
        // Setup runs only for an Activity context. With any other context nothing is inflated or
        // attached, and animatorSet stays null.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            parentWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            parent = activity.findViewById(android.R.id.content);
            // Both sizes are WRAP_CONTENT; the banner is vertically centred with a 15 dp left
            // margin.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = com.blankj.utilcode.util.SizeUtils.dp2px(15F);
            setLayoutParams(params);
            addView(View.inflate(getContext(), R.layout.view_join_room, null));
            parent.addView(this);
            bindViews();
            setupAnimator();
        }
    }

    private void setupAnimator() {
        animatorSet = new AnimatorSet();
        // For example, with a 1080 px screen the view moves from -1080 to 0 over 500 ms, waits
        // 1500 ms, then moves back to -1080.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this, "translationX", -parentWidth, 0).setDuration(500);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this, "translationX", 0, -parentWidth).setDuration(500);
        objectAnimator2.setStartDelay(1500);
        animatorSet.addListener(this);
        animatorSet.play(objectAnimator1).before(objectAnimator2);
        // The queue was just created empty, so this call does nothing; playback starts from
        // addEvent().
        playNext();
    }

    private void playNext() {
        if (parent == null) {
            LogUtils.e("进入房间动画执行失败：父布局为空");
            return;
        }
        // The event is bound and started before it leaves the queue; an empty queue leaves the
        // banner idle.
        if (eventQueue.size() > 0) {
            RoomEvent event = eventQueue.get(0);
            bindEvent(event);
            animatorSet.start();
            eventQueue.remove(0);
        }else return;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Each finished run starts the next queued event, so the events play in order without
        // overlap.
        if (eventQueue.size() > 0) {
            playNext();
        } else return;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    private void dismiss() {
        // The queue is cleared before the cancel, so the end callback that the cancel sends finds
        // nothing left to play.
        eventQueue.clear();
        animatorSet.cancel();
        clearAnimation();
        if (!removed) {
            removed = true;
            parent.removeView(this);
        }
    }

    private void bindEvent(RoomEvent event) {
        try {
            // Only UnifiedAttachment events are drawn, using fixed positions: entry 2 for the name
            // and entry 1 for the level icon. A short list or missing part is logged, and the
            // previous content stays.
            if (event.getCustomAttachment() instanceof UnifiedAttachment) {
                UnifiedAttachment attachment = (UnifiedAttachment) event.getCustomAttachment();
                nameText.setText(attachment.msgList.get(2).text.text);
                ImageLoader.loadImage(attachment.msgList.get(1).image.url, levelIcon);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    public RoomEventView addEvent(RoomEvent event) {
        eventQueue.add(event);
        // A new event starts at once only when nothing is animating; otherwise onAnimationEnd()
        // picks it up. Returns this, so calls can be chained after create().
        if (!animatorSet.isRunning())playNext();
        return this;
    }

}
