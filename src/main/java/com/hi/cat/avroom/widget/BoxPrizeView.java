/*
 * Shows room treasure-box prize notices one at a time as a banner that slides in from the right
 * edge, rests, then slides out to the left. checkQueue, showNextPrize and handler message 101 read
 * the head of the shared GlobalMessagesManager queue, pass it to showPrize and remove index 0 only
 * after showPrize returns. showPrize posts message 100 to BoxPrizeHandler, which calls slideOut,
 * and slideOut hands the end of the slide to BoxPrizeHideListener. The showing flag keeps
 * checkQueue and showNextPrize from replacing a notice already on screen. Detaching tears down the
 * handler and animators, and reattaching rebuilds the handler.
 */
package com.hi.cat.avroom.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.im.custom.bean.CustomAttachment;
import com.hi.xchat_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.hi.xchat_core.manager.GlobalMessagesManager;
import com.hi.cat.utils.ScreenUtils;
import com.online.rapworld.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class BoxPrizeView extends RelativeLayout {

    private ImageView giftImage ;
    private ImageView avatarView ;
    private TextView ownerNick, giftNumber;
    private Context context;

    /**
     * Posts the delayed slide-out. It is null while detached, so showPrize skips scheduling and
     * onAttachedToWindow knows to rebuild it.
     */
    BoxPrizeHandler handler ;

    FrameLayout boxContainer ;

    /**
     * Read once in initView and used as the off-screen offset for both slides, so a later width
     * change is not picked up.
     */
    private int screenWidth;
    /**
     * Set true by showPrize once a gift is bound; while it is true, checkQueue and showNextPrize
     * leave the queue untouched.
     */
    boolean showing ;

    private ObjectAnimator moveAnimator = null;
    private ObjectAnimator slideAnimator = null;

    public BoxPrizeView(Context context) {
        super(context);
        this.context = context ;
        initView();
    }

    public BoxPrizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
        initView();
    }

    public BoxPrizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context ;
        initView();
    }

    /**
     * Stops both slides and nulls them so the next showPrize or slideOut builds fresh animators;
     * used on detach and by hidePrize.
     */
    private void cancelAnimators() {
        if (moveAnimator != null) {
            moveAnimator.cancel();
            moveAnimator.removeAllListeners();
            moveAnimator.removeAllUpdateListeners();
            moveAnimator = null;
        }

        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator.removeAllListeners();
            slideAnimator.removeAllUpdateListeners();
            slideAnimator = null;
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_box_prize, this, true);
        this.handler = new BoxPrizeHandler(this) ;

        boxContainer = (FrameLayout) findViewById(R.id.box_container) ;
        giftImage = (ImageView) findViewById(R.id.gift_img) ;
        avatarView = (ImageView) findViewById(R.id.ivAvatar) ;
        ownerNick = (TextView) findViewById(R.id.owner_nick) ;
        giftNumber = (TextView) findViewById(R.id.gift_number) ;

        screenWidth = ScreenUtils.getScreenWidth() ;

        setVisibility(GONE);

    }

    /**
     * Moves the box from its rest position 0 to -screenWidth over 500 ms, for example from 0 to
     * -1080 px on a 1080 px wide screen, replacing any slide still running.
     */
    private void slideOut() {
        if(slideAnimator != null){
            slideAnimator.cancel();
            slideAnimator.removeAllListeners();
            slideAnimator.removeAllUpdateListeners();
            slideAnimator = null;
        }
        slideAnimator = ObjectAnimator.ofFloat(boxContainer, "translationX", 0, -screenWidth).setDuration(500);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimator.addListener(new BoxPrizeHideListener(this)) ;
        slideAnimator.start();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // handler is null only after a detach, which dropped any pending slide-out, so a prize
        // still marked showing gets message 100 at once to finish.
        if (handler == null) {
            handler = new BoxPrizeHandler(this);
            if (showing) {
                handler.sendEmptyMessage(100);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing every pending message and nulling the handler keeps queued show or hide steps
        // from running against a detached view.
        cancelAnimators();
        if (handler != null) {
            handler.removeMessages(101);
            handler.removeMessages(100);
            handler.removeMessages(102);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * An empty queue or a prize already on screen leaves the queue as it is.
     */
    public void checkQueue(){
        List<CustomAttachment> notices = GlobalMessagesManager.get().getCustomAttachment() ;
        if(!showing && notices.size() > 0){
            CustomAttachment top = notices.get(0) ;
            showPrize(top);
            GlobalMessagesManager.get().removeCustomAttachment(0);
        }
    }

    /**
     * Hides the whole view without changing showing or any pending handler messages.
     */
    public void hidePrize() {
        cancelAnimators();
        setVisibility(GONE);
    }

    /**
     * Same check, show and remove step as checkQueue.
     */
    public void showNextPrize() {
        List<CustomAttachment> notices = GlobalMessagesManager.get().getCustomAttachment() ;

        if(!showing && notices.size() > 0){
            CustomAttachment customAttachment = notices.get(0) ;
            showPrize(customAttachment);
            GlobalMessagesManager.get().removeCustomAttachment(0);

        }
    }

    /**
     * Any non-null attachment makes the view visible, but only a RoomBoxPrizeAttachment is bound,
     * and only one with gift info animates and sets showing; other inputs leave showing false.
     */
    private void showPrize(CustomAttachment customAttachment){
        if(null == customAttachment){
            return ;
        }

        setVisibility(VISIBLE);

        if (moveAnimator != null) {
            moveAnimator.cancel();
            moveAnimator.removeAllListeners();
            moveAnimator.removeAllUpdateListeners();
            moveAnimator = null;
        }
        if(customAttachment instanceof RoomBoxPrizeAttachment) {
            RoomBoxPrizeAttachment prizeAttachment = (RoomBoxPrizeAttachment)customAttachment ;
            GiftInfo giftInfo = prizeAttachment.getGift();
            // The avatar loads even when gift info is missing, with default_user_head as the
            // placeholder.
            ImageLoader.loadImage(prizeAttachment.getAvatar(), avatarView, R.drawable.default_user_head);
            if (null != giftInfo) {
                boxContainer.setVisibility(VISIBLE);
                ImageLoader.loadImageNoAnimation(giftImage.getContext(), giftInfo.getPicUrl(), giftImage);
                ownerNick.setText(prizeAttachment.getNick());
                Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-BoldItalic.otf");
                giftNumber.setTypeface(tf);
                giftNumber.setText("x" + prizeAttachment.getPrizeNum());
                showing = true ;
                // Slides in from screenWidth to 0 over 700 ms; the hide posted below fires 2200 ms
                // after the start, so the box rests about 1500 ms before sliding out.
                moveAnimator = ObjectAnimator.ofFloat(boxContainer, "translationX", screenWidth, 0).setDuration(700);
                moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                moveAnimator.start();
                if (null != handler) {
                    // slide out after the prize has been shown for a while
                    handler.sendEmptyMessageDelayed(100, 2200);
                }
            }
        }
    }

    /**
     * Holds the view through a WeakReference so pending delayed messages do not keep a discarded
     * view alive; messages for a collected view are ignored.
     */
    static class BoxPrizeHandler extends Handler {
        private WeakReference<BoxPrizeView> viewRef ;
        BoxPrizeHandler(BoxPrizeView boxPrizeView){
            viewRef = new WeakReference<BoxPrizeView>(boxPrizeView) ;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (viewRef == null) {
                return;
            }

            BoxPrizeView boxPrizeView = viewRef.get();
            if (null != boxPrizeView) {

                switch (msg.what) {
                    // show the next queued prize
                    case 101:
                        // Unlike checkQueue, this path does not check showing before taking the
                        // head of the queue.
                        List<CustomAttachment> notices = GlobalMessagesManager.get().getCustomAttachment() ;
                        if(notices.size() > 0){
                            CustomAttachment top = notices.get(0) ;
                            boxPrizeView.showPrize(top);
                            GlobalMessagesManager.get().removeCustomAttachment(0);
                        }
                        break;

                    // hide the current prize
                    case 100:
                        boxPrizeView.slideOut();
                        break;
                }
            }
        }
    }
}
