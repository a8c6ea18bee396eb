/*
 * A full-screen overlay that plays room gift animations. For each receiver of a gift it flies a
 * pooled icon view from the sender's mic seat, through the screen centre, to the receiver's seat.
 * It also queues larger effects (gift effects and member entrances) on one child effect view,
 * which plays them one at a time. showGift and showMemberIn post messages to a handler. The
 * handler wraps each message in an SvgaRoomMsgBean for enqueueEffect, and onGiftEffectFinished
 * plays the next queued item. Two pools reuse the child views. release, called on detach, stops
 * playback, clears the queue and pending messages, and shuts both pools down.
 */
package com.hi.cat.avroom.widget;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hi.cat.ui.widget.dimen.DensityUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.im.custom.bean.GiftSendAttachment;
import com.hi.xchat_core.im.custom.bean.MemberInAttachment;
import com.hi.xchat_core.magic.ObjectPool;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.bean.SvgaRoomMsgBean;
import com.hi.cat.utils.ScreenUtils;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static android.animation.Keyframe.ofFloat;

public class GiftV2View extends FrameLayout implements GiftEffectView.GiftEffectListener {

    private static final String TAG = "GiftV2View";

    /**
     * Child from the inflated layout that plays queued effects. It reports each finish back
     * through onGiftEffectFinished, which is what drains pendingMessages.
     */
    private GiftEffectView effectView;
    /**
     * A single keyframe (fraction 0, value 0) shared as the first translation keyframe, so every
     * flight begins at the view's laid-out margins.
     */
    private Keyframe[] startKeyframes;
    /**
     * Shared by scaleX and scaleY over the 2500 ms flight. The view reaches 2x at 375 ms, peaks at
     * 2.3x at 1250 ms, is back to 2x at 2125 ms and returns to 1x at 2500 ms.
     */
    private Keyframe[] scaleKeyframes;
    /**
     * Used as scale values, not alpha, in animateSimpleImage. Over 2300 ms the view stays at scale
     * 0 until 1150 ms, grows to 0.7 by about 1265 ms, then holds.
     */
    private Keyframe[] alphaKeyframes;
    private HashMap<String, SVGAVideoEntity> svgaCache;

    SvgaViewPool svgaPool;
    ImagePool imagePool;
    /**
     * Carries message 100 (delayed gift effect) and message 101 (entrance effect) to enqueueEffect
     * on the handler's looper.
     */
    private GiftHandler handler;
    private int screenWidth;
    private int screenHeight;
    /**
     * Shift of 10 dp right and 45 dp up that obtainOffsetView applies to its target point.
     */
    private int xOffset;
    private int yOffset;
    /**
     * Every flying view is an 80 dp square. Half of this size is also used to centre views on the
     * fallback start point and on the screen middle.
     */
    private int giftWidth;
    private int giftHeight;
    private Context context;
    /**
     * Set only by release. Both pools check it and skip removing children once it is true.
     */
    private boolean released = false;
    /**
     * FIFO of effects waiting for effectView. Index 0 is the next to play.
     */
    private List<SvgaRoomMsgBean> pendingMessages =
            new ArrayList<>();

    public GiftV2View(Context context) {
        this(context, null);
    }

    /**
     * Nothing in this class sets released back to false or rebuilds the pools after this release.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public GiftV2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the global effect flag on every call. When effects are off it also stops the running
     * effect and drops the queue, so switching the flag off cuts playback at the next incoming
     * message.
     */
    private boolean isGiftDisabled() {
        if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
            if (effectView != null) {
                effectView.stop();
            }
            pendingMessages.clear();
        }
        return !AvRoomDataManager.get().mIsNeedGiftEffect;
    }

    public void release() {
        // Set before the pools shut down, so any returnObject running afterward leaves children in
        // place instead of removing them.
        released = true;
        effectView.stop();
        pendingMessages.clear();

        // Drops every pending 100/101 message, including gift effects still in their 200 or 4000
        // ms delay.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(0);

        // 释放svga池
        svgaPool.shutdown();

        // 释放图片池
        imagePool.shutdown();

        svgaCache.clear();
    }

    public GiftV2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters: effectView can only be found after the inflate, and the pools and handler
     * are built last with a reference to this fully set-up view.
     */
    private void init(Context context) {

        this.context = context;
        svgaCache = new HashMap<>(20);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_v2_view, this, true);
        // Captured once. Used only for the fallback start point when the sender has no seat point.
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        xOffset = DensityUtils.dpToPx(context, 10.0);
        yOffset = DensityUtils.dpToPx(context, 45.0);

        giftWidth = DensityUtils.dpToPx(context, 80.0);
        giftHeight = DensityUtils.dpToPx(context, 80.0);

        scaleKeyframes = new Keyframe[] {
                ofFloat(0f, 1.0f),
                ofFloat(0.15f, 2.0f),
                ofFloat(0.5f, 2.3f),
                ofFloat(0.85f, 2.0f),
                ofFloat(1f, 1.0f)
        };

        alphaKeyframes = new Keyframe[] {
                ofFloat(0f, 0.0f),
                ofFloat(0.5f, 0.0f),
                ofFloat(0.55f, 0.7f),
                ofFloat(1.0f, 0.7f)
        };
        startKeyframes = new Keyframe[]{
                ofFloat(0f, 0.0f)
        };

        // Registering this view as listener is what makes finished effects trigger the next queued
        // one.
        effectView = findViewById(R.id.gift_effect_view);
        effectView.setGiftEffectListener(this);
        // The handler and both pools hold this view only weakly.
        handler = new GiftHandler(this);
        svgaPool = new SvgaViewPool(this);
        imagePool = new ImagePool(this);
    }

    /**
     * Returns silently when effects are disabled, when there is no current room, or when the
     * attachment or its gift is null.
     */
    public void showGift(GiftSendAttachment giftSendAttachment) {
        if (isGiftDisabled()) {
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (giftSendAttachment == null ||
                roomInfo == null ||
                giftSendAttachment.getGift() == null) {
            return;
        }

        long[] targetUidList = giftSendAttachment.getTo();
        GiftInfo giftInfo = giftSendAttachment.getGift();
        // A gift counts as a gift box only when both the open URL and the background URL are
        // non-empty; otherwise the plain icon flight is used.
        boolean isGiftBoxType = (!TextUtils.isEmpty(giftInfo.getGiftBoxOpenUrl()) &&
                !TextUtils.isEmpty(giftInfo.getGiftBoxBgUrl()));
        // One flight per receiver. Seat points come from mMicPointMap keyed by mic position. A
        // receiver with no point is skipped; a sender with no point falls back to a default start
        // in animateSvga/animateImage.
        for (long uuid : targetUidList) {
            SparseArray<Point> pointMap = AvRoomDataManager.get().mMicPointMap;
            int senderMicPosition = AvRoomDataManager.get().getMicPosition(giftSendAttachment.getUid());
            int receiverMicPosition = AvRoomDataManager.get().getMicPosition(uuid);
            Point fromPoint = pointMap.get(senderMicPosition);
            Point toPoint = pointMap.get(receiverMicPosition);
            if (toPoint == null || giftSendAttachment.getGift() == null) {
                continue;
            }

            if (isGiftBoxType) {
                // 礼物盒子效果
                animateImage(fromPoint, toPoint, giftInfo.getGiftUrl(),
                        giftInfo.getGiftBoxOpenUrl(),giftInfo.getGiftBoxBgUrl());
            } else {
                animateSvga(fromPoint, toPoint, giftInfo.getGiftUrl());
            }
        }

        // The effect is scheduled once per attachment, however many receivers it has. The delay is
        // 4000 ms for gift boxes and 200 ms otherwise, counted from this call.
        if (giftSendAttachment.getGift().isHasVggPic() &&
                !TextUtils.isEmpty(giftSendAttachment.getGift().getVggUrl())) {
            Message message = Message.obtain();
            message.what = 100;
            message.obj = giftSendAttachment;
            handler.sendMessageDelayed(message, isGiftBoxType ? 4000 : 200);
        }
    }

    /**
     * Entrance effects go through the same single queue as gift effects, so they wait for any
     * effect already playing.
     */
    public void showMemberIn(MemberInAttachment memberInAttachment) {
        if (isGiftDisabled()) {
            return;
        }
        if (memberInAttachment == null ||
                TextUtils.isEmpty(memberInAttachment.svgaUrl)) {
            return;
        }
        // Sent without delay. Going through the handler means enqueueEffect runs on the handler's
        // looper and only while the hosting Activity is not destroyed.
        Message message = Message.obtain();
        message.what = 101;
        message.obj = memberInAttachment;
        handler.sendMessage(message);
    }

    // 正在播放时排队，否则立即播放
    private synchronized void enqueueEffect(SvgaRoomMsgBean vggRoomMsgBean) {
        pendingMessages.add(vggRoomMsgBean);
        if (!effectView.isPlaying()) {
            effectView.play(vggRoomMsgBean);
            if (pendingMessages.size() > 0) {
                pendingMessages.remove(0);
            }
        }
    }

    /**
     * 显示礼物，从送礼麦位经屏幕中央移动到收礼麦位
     */
    private void animateSvga(Point startPoint, Point endPoint, String svgaPath) {
        // The screen centre comes from the current display metrics each call, not from the size
        // cached in init.
        Point middlePoint = new Point();
        middlePoint.x = context.getResources().getDisplayMetrics().widthPixels / 2;
        middlePoint.y = context.getResources().getDisplayMetrics().heightPixels / 2;
        if (startPoint == null) {
            // Default start centred horizontally and three quarters down. For example, on a
            // 1080x1920 screen with a 240 px gift the start is (420, 1320).
            startPoint = new Point(screenWidth / 2 - giftWidth / 2, screenHeight * 3 / 4 - giftHeight / 2);
        }
        // The pooled view is placed by margins at startPoint. The animator then moves it only
        // through translation relative to that spot.
        final SVGAImageView svgaImageView = svgaPool.obtainView(startPoint);

        ImageLoader.loadImageNoAnimation(context, svgaPath, svgaImageView);

        // From 15% to 85% the view sits centred on the screen middle, because its left edge equals
        // middle.x minus half the width. At 100% its top-left equals endPoint. Example: start
        // (420, 1320), middle (540, 960), 240 px gift gives tx 0 and ty -480.
        Keyframe translationXKeyframe1 = ofFloat(0.15f, middlePoint.x - startPoint.x - giftWidth / 2);
        Keyframe translationXKeyframe2 = ofFloat(0.5f, middlePoint.x - startPoint.x - giftWidth / 2);
        Keyframe translationXKeyframe3 = ofFloat(0.85f, middlePoint.x - startPoint.x - giftWidth / 2);
        Keyframe translationXKeyframe4 = ofFloat(1f, endPoint.x - startPoint.x);
        Keyframe translationYKeyframe1 = ofFloat(0.15f, middlePoint.y - startPoint.y - giftHeight / 2);
        Keyframe translationYKeyframe2 = ofFloat(0.5f, middlePoint.y - startPoint.y - giftHeight / 2);
        Keyframe translationYKeyframe3 = ofFloat(0.85f, middlePoint.y - startPoint.y - giftHeight / 2);
        Keyframe translationYKeyframe4 = ofFloat(1f, endPoint.y - startPoint.y);


        PropertyValuesHolder holderTranslationX = PropertyValuesHolder.ofKeyframe("translationX",
                startKeyframes[0], translationXKeyframe1, translationXKeyframe2,
                translationXKeyframe3, translationXKeyframe4);
        PropertyValuesHolder holderTranslationY = PropertyValuesHolder.ofKeyframe("translationY",
                startKeyframes[0], translationYKeyframe1, translationYKeyframe2,
                translationYKeyframe3, translationYKeyframe4);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(svgaImageView,
                PropertyValuesHolder.ofKeyframe("scaleX", scaleKeyframes),
                PropertyValuesHolder.ofKeyframe("scaleY", scaleKeyframes), holderTranslationY,
                holderTranslationX);
        // The listener is attached after start(). It receives the view that was borrowed from
        // svgaPool.
        animator.setDuration(2500);
        animator.start();

        animator.addListener(new SvgaPoolReturnListener(this, svgaImageView));
    }

    /**
     * 显示礼物盒子，从送礼麦位经屏幕中央移动到收礼麦位
     */
    private void animateImage(Point startPoint, Point endPoint, String giftBoxImgPath,
                              String giftBoxOpenImgPath, String giftBoxBgPath) {
        Point middlePoint = new Point();
        middlePoint.x = context.getResources().getDisplayMetrics().widthPixels / 2;
        middlePoint.y = context.getResources().getDisplayMetrics().heightPixels / 2;

        if (startPoint == null) {
            startPoint = new Point(screenWidth / 2 - giftWidth / 2, screenHeight * 3 / 4 - giftHeight / 2);
        }
        final SimpleDraweeView imageView = imagePool.obtainView(startPoint);
        // The box background image is loaded into the borrowed view.
        ImageLoader.loadImageNoAnimation(context, giftBoxBgPath, imageView);

        Keyframe translationXKeyframe1 = ofFloat(0.15f, middlePoint.x - startPoint.x - giftWidth / 2);
        Keyframe translationXKeyframe2 = ofFloat(0.5f, middlePoint.x - startPoint.x - giftWidth / 2);
        Keyframe translationXKeyframe3 = ofFloat(0.85f, middlePoint.x - startPoint.x - giftWidth / 2);
        Keyframe translationXKeyframe4 = ofFloat(1f, endPoint.x - startPoint.x);
        Keyframe translationYKeyframe1 = ofFloat(0.15f, middlePoint.y - startPoint.y - giftHeight / 2);
        Keyframe translationYKeyframe2 = ofFloat(0.5f, middlePoint.y - startPoint.y - giftHeight / 2);
        Keyframe translationYKeyframe3 = ofFloat(0.85f, middlePoint.y - startPoint.y - giftHeight / 2);
        Keyframe translationYKeyframe4 = ofFloat(1f, endPoint.y - startPoint.y);


        PropertyValuesHolder holderTranslationX = PropertyValuesHolder.ofKeyframe("translationX",
                startKeyframes[0], translationXKeyframe1, translationXKeyframe2,
                translationXKeyframe3, translationXKeyframe4);
        PropertyValuesHolder holderTranslationY = PropertyValuesHolder.ofKeyframe("translationY",
                startKeyframes[0], translationYKeyframe1, translationYKeyframe2,
                translationYKeyframe3, translationYKeyframe4);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                PropertyValuesHolder.ofKeyframe("scaleX", scaleKeyframes),
                PropertyValuesHolder.ofKeyframe("scaleY", scaleKeyframes), holderTranslationY,
                holderTranslationX);
        animator.setDuration(2500);
        animator.start();

        animator.addListener(new ImageEndListener(this, imageView,
                giftBoxOpenImgPath, endPoint, giftBoxImgPath));
    }

    /**
     * Pops an image at endPoint, shifted by xOffset and yOffset, using the 0-to-0.7 scale curve.
     * The listener is given both offsetImageView and the newly borrowed view. Nothing in this
     * class calls this method.
     */
    void animateSimpleImage(Point endPoint, final SimpleDraweeView offsetImageView,
                                    String url) {

        SimpleDraweeView imageView = imagePool.obtainOffsetView(endPoint);
        ImageLoader.loadImage(imageView, url);

        PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofKeyframe("scaleX", alphaKeyframes);
        PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofKeyframe("scaleY", alphaKeyframes);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView, holderScaleX, holderScaleY);
        animator.setDuration(2300);
        animator.start();
        animator.addListener(new DraweePoolReturnListener(this, offsetImageView, imageView));
    }

    /**
     * Plays the head of the queue, then removes it. With an empty queue effectView stays idle
     * until the next enqueueEffect.
     */
    @Override
    public void onGiftEffectFinished() {
        if (pendingMessages != null && pendingMessages.size() > 0) {
            effectView.play(pendingMessages.get(0));
            pendingMessages.remove(0);
        }
    }

    /**
     * Static with a weak reference, so delayed messages waiting in the queue do not keep the view
     * alive.
     */
    private static class GiftHandler extends Handler {

        private WeakReference<GiftV2View> viewRef;

        GiftHandler(GiftV2View giftV2View) {
            viewRef = new WeakReference<>(giftV2View);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftV2View view = viewRef.get();
            if (view == null) {
                return;
            }
            // The view must be built with an Activity context; any other context makes this cast
            // throw ClassCastException.
            Activity activity = (Activity) view.context;
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // 100 is the delayed gift effect from showGift; 101 is the member entrance from
            // showMemberIn. Any other code is ignored.
            if (msg.what == 100) {
                GiftSendAttachment giftSendAttachment = (GiftSendAttachment) msg.obj;
                if (giftSendAttachment != null) {
                    view.enqueueEffect(new SvgaRoomMsgBean(giftSendAttachment));
                }
            } else if (msg.what == 101) {
                MemberInAttachment memberInAttachment = (MemberInAttachment) msg.obj;
                if (memberInAttachment != null) {
                    view.enqueueEffect(new SvgaRoomMsgBean(memberInAttachment));
                }
            }
        }
    }
    /**
     * Reuses SVGAImageView children of the owning view. obtainView resets, positions and shows
     * one; returnObject may detach it and then resets it before pooling.
     */
    static class SvgaViewPool extends ObjectPool<SVGAImageView> {

        private WeakReference<GiftV2View> viewRef;

        SvgaViewPool(GiftV2View view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Undoes everything a flight changes (translation, scale, alpha, drawable, callback) and
         * hides the view. A reused view therefore starts clean at its new margins.
         */
        private SVGAImageView resetView(SVGAImageView svgaImageView) {
            svgaImageView.setBackground(null);
            svgaImageView.setImageDrawable(null);
            svgaImageView.clearAnimation();
            svgaImageView.setTranslationX(0);
            svgaImageView.setTranslationY(0);
            svgaImageView.setAlpha(1.0f);
            svgaImageView.setScaleX(1.0f);
            svgaImageView.setScaleY(1.0f);
            svgaImageView.setClearsAfterStop(true);
            svgaImageView.setCallback(null);
            svgaImageView.setVisibility(GONE);
            return svgaImageView;
        }

        /**
         * Returns null if the owner has been collected. The margins are written into the params
         * object after it is set, and take effect at the next layout.
         */
        SVGAImageView obtainView(Point point) {
            GiftV2View view = viewRef.get();
            if (view == null) {
                return null;
            }
            SVGAImageView svgaImageView = super.borrowObject();
            resetView(svgaImageView);
            LayoutParams layoutParams = new LayoutParams(
                    view.giftWidth, view.giftHeight);
            svgaImageView.setLayoutParams(layoutParams);
            layoutParams.leftMargin = point.x;
            layoutParams.topMargin = point.y;
            svgaImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Skips addView for a view that is still a child from an earlier use. Adding a view
            // that already has a parent throws IllegalStateException.
            if (view.indexOfChild(svgaImageView) == -1) {
                view.addView(svgaImageView);
            }
            svgaImageView.setVisibility(VISIBLE);
            return svgaImageView;
        }

        @Override
        protected SVGAImageView createObject() {
            GiftV2View view = viewRef.get();
            if (view == null) {
                return null;
            }
            SVGAImageView imageView = new SVGAImageView(view.context);
            return imageView;
        }

        /**
         * The child is removed only when it is attached, the owner is not released and the
         * Activity has window focus. Otherwise it stays a hidden child, and obtainView reuses it
         * without re-adding it.
         */
        @Override
        public void returnObject(SVGAImageView obj) {
            GiftV2View view = viewRef.get();
            if (view == null || obj == null) {
                return;
            }
            int indexOfSvga = view.indexOfChild(obj);
            if (indexOfSvga >= 0
                    && obj.isAttachedToWindow()
                    && !view.released) {

                Context context = view.context;
                if (context instanceof Activity && ((Activity) context).hasWindowFocus()) {
                    view.removeViewAt(indexOfSvga);
                }
            }

            resetView(obj);
            super.returnObject(obj);
        }
    }

    /**
     * SimpleDraweeView对象池
     */
    static class ImagePool extends ObjectPool<SimpleDraweeView> {

        private WeakReference<GiftV2View> viewRef;

        public ImagePool(GiftV2View view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Resets the same flight properties as the SVGA pool, but leaves the loaded image in
         * place.
         */
        private SimpleDraweeView resetView(SimpleDraweeView simpleDraweeView) {
            simpleDraweeView.setBackground(null);
            simpleDraweeView.clearAnimation();
            simpleDraweeView.setTranslationX(0);
            simpleDraweeView.setTranslationY(0);
            simpleDraweeView.setAlpha(1.0f);
            simpleDraweeView.setScaleX(1.0f);
            simpleDraweeView.setScaleY(1.0f);
            simpleDraweeView.setVisibility(GONE);
            return simpleDraweeView;
        }

        /**
         * 获取SimpleDraweeView对象
         */
        SimpleDraweeView obtainView(Point point) {
            GiftV2View view = viewRef.get();
            if (view == null) {
                return null;
            }
            SimpleDraweeView simpleDraweeView = super.borrowObject();
            resetView(simpleDraweeView);
            LayoutParams layoutParams = new LayoutParams(view.giftWidth, view.giftHeight);
            simpleDraweeView.setLayoutParams(layoutParams);
            layoutParams.leftMargin = point.x;
            layoutParams.topMargin = point.y;
            simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (view.indexOfChild(simpleDraweeView) == -1) {
                view.addView(simpleDraweeView);
            }
            simpleDraweeView.setVisibility(VISIBLE);
            return simpleDraweeView;
        }

        @Override
        protected SimpleDraweeView createObject() {
            GiftV2View view = viewRef.get();
            if (view == null) {
                return null;
            }
            return new SimpleDraweeView(view.context);
        }

        /**
         * 获取带offset的SimpleDraweeView对象
         */
        SimpleDraweeView obtainOffsetView(Point point) {
            GiftV2View view = viewRef.get();
            if (view == null) {
                return null;
            }
            SimpleDraweeView simpleDraweeView = super.borrowObject();
            resetView(simpleDraweeView);
            LayoutParams layoutParams = new LayoutParams(view.giftWidth, view.giftHeight);
            simpleDraweeView.setLayoutParams(layoutParams);
            layoutParams.leftMargin = point.x + view.xOffset;
            layoutParams.topMargin = point.y - view.yOffset;
            simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (view.indexOfChild(simpleDraweeView) == -1) {
                view.addView(simpleDraweeView);
            }
            simpleDraweeView.setVisibility(VISIBLE);
            return simpleDraweeView;
        }

        /**
         * Uses the same removal rule as SvgaViewPool.returnObject, and logs the owner's state at
         * error level on every return.
         */
        @Override
        public void returnObject(SimpleDraweeView imageView) {
            GiftV2View view = viewRef.get();
            if (view == null || imageView == null) {
                return;
            }
            int indexOfImageView = view.indexOfChild(imageView);
            if (indexOfImageView >= 0
                    && imageView.isAttachedToWindow()
                    && !view.released) {

                Log.e(TAG, ", stopAgain: " + view.getChildCount());
                Context context = view.context;
                if (context instanceof Activity && ((Activity) context).hasWindowFocus()) {
                    view.removeViewAt(indexOfImageView);
                }
            }

            Log.e(TAG, "returnObject: " + view.released);
            Log.e(TAG, "parent svga image view count: " + (view.getChildCount() - 2));
            resetView(imageView);
            super.returnObject(imageView);
        }
    }
}
