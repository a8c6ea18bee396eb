/*
 * Displays global gift notices from a shared queue in GlobalMessagesManager as a banner that
 * animates in, stays about five seconds, then animates out. A NoticeHandler turns the show and
 * hide message codes into calls on this view. Each show message takes the head of the queue and
 * shows it, and each show schedules its own hide. Hosts call pause(), resume() and
 * showNextNotice() to stop, restart or advance the banner. Detaching drops the handler and any
 * pending messages, and attaching creates a new one.
 */
package com.hi.cat.avroom.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.views.svga.SvgaManager;
import com.hi.xchat_core.im.custom.bean.GlobalNoticeAttachment;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.GlobalMessagesManager;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class GlobalNoticeView extends RelativeLayout{
    /**
     * Message codes that NoticeHandler dispatches to showNotice() and hideNotice().
     */
    private static final int SHOW_GLOBAL_NOTICE = 100;
    private static final int HIDEN_GLOBAL_NOTICE = 101;

    private TextView messageInfo;
    private ImageView goforWatch;
    private ImageView avatarSendGift;
    private ImageView avatarReceiveGift;
    private ImageView giftImage;
    private TextView nicknameSendGift;
    private TextView nicknameReceiveGift;
    private TextView giftNum;
    private LinearLayout llMessageInfo;
    private Context context;

    SVGAImageView svgaImageView;
    /**
     * When true, resume() and showNextNotice() skip posting a show message, so queued notices
     * wait.
     */
    private boolean hiddenSendGiftGlobalNotice =false;
    /**
     * Null from detach until the next attach, which is why every post is guarded by a null check.
     */
    NoticeHandler handler;
    boolean paused = false;
    /**
     * Set when a banner is shown; while true, resume() posts no new show, and onAttachedToWindow()
     * posts a hide.
     */
    boolean noticeShowing;
    private ConstraintLayout noticeLayout;
    LinearLayout noticeContainer;
    private BoxPrizeView boxPrizeView;

    public GlobalNoticeView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_global_notice,this,true);
        svgaImageView = findViewById(R.id.svga_imageview);
        noticeContainer = findViewById(R.id.rl_global_notice_view);
        noticeLayout = findViewById(R.id.layout_global_notice);
        boxPrizeView = (BoxPrizeView) findViewById(R.id.box_prize_view);
        messageInfo = (TextView) findViewById(R.id.message_info);
        goforWatch = (ImageView) findViewById(R.id.go_for_watch);
        avatarSendGift = (ImageView) findViewById(R.id.avatar_send_gift);
        avatarReceiveGift = (ImageView) findViewById(R.id.avatar_receive_gift);
        giftImage = (ImageView) findViewById(R.id.gift_image);
        llMessageInfo = (LinearLayout) findViewById(R.id.ll_message_info);
        nicknameSendGift = (TextView) findViewById(R.id.nickname_send_gift);
        nicknameReceiveGift = (TextView) findViewById(R.id.nickname_receive_gift);
        giftNum = (TextView) findViewById(R.id.gift_num);

        // Plays a full-screen effect once and clears the frame afterwards, so no still image stays
        // over the banner.
        svgaImageView.setClearsAfterStop(true);
        svgaImageView.setLoops(1);
        // The banner stays hidden until the first notice is shown.
        noticeContainer.setVisibility(GONE);
        // The handler is created here, and onAttachedToWindow() recreates it only after a detach
        // has nulled it.
        handler = new NoticeHandler(this);
        svgaImageView.setCallback(new SvgaPlayCallback(this));
    }

    /**
     * Holds the view weakly, so a delayed message still queued does not keep a detached view
     * reachable.
     */
    static class NoticeHandler extends Handler{
        private WeakReference<GlobalNoticeView> outerRef;

        NoticeHandler(GlobalNoticeView view){outerRef = new WeakReference<>(view);}

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (outerRef != null){
                GlobalNoticeView globalNoticeView = outerRef.get();
                if (globalNoticeView != null){
                    switch(msg.what) {
                        case SHOW_GLOBAL_NOTICE:
                            // The notice is shown before it is removed from the queue, and an
                            // empty queue makes the message a no-op.
                            List<GlobalNoticeAttachment> noticeQueue = GlobalMessagesManager.get().getNoticeAttachmentList();
                            if (noticeQueue.size() > 0) {
                                globalNoticeView.showNotice(noticeQueue.get(0));
                                GlobalMessagesManager.get().removeGlobalNoticeAttachment(0);
                            }
                            break;
                        case HIDEN_GLOBAL_NOTICE:
                            globalNoticeView.hideNotice();
                            break;
                    }
                }

            }

        }
    }


    /**
     * A null attachment returns before the container is made visible, so no hide is scheduled for
     * it.
     */
    private void showNotice(GlobalNoticeAttachment attachment) {
        if (attachment == null) {
            return;
        }
        noticeContainer.setVisibility(VISIBLE);
        noticeShowing = true;
        ImageLoader.loadAvatar(attachment.getFromAvatar(), avatarSendGift);
        ImageLoader.loadAvatar(attachment.getTargetAvatar(), avatarReceiveGift);
        nicknameSendGift.setText(attachment.getFromNick());
        nicknameReceiveGift.setText(attachment.getTargetNick());
        Typeface fromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-BoldItalic.otf");
        giftNum.setTypeface(fromAsset);
        giftNum.setText(attachment.getNum());
        // The gift image is replaced only when a URL is present; otherwise the previous notice's
        // image stays.
        if (attachment.getGift() != null && !TextUtils.isEmpty(attachment.getGift().getGiftUrl())) {
            ImageLoader.loadImageNoAnimation(context, attachment.getGift().getGiftUrl(), giftImage);
        }
        messageInfo.setText(attachment.getMsg());
        // The message row needs both non-empty text and a level above 1; for example, level 1
        // hides it even when there is text.
        if (!TextUtils.isEmpty(attachment.getMsg()) && attachment.getLevel() > 1) {
            llMessageInfo.setVisibility(VISIBLE);
        } else {
            llMessageInfo.setVisibility(GONE);
        }
        // The watch button appears only for levels above 1, matching the message row rule.
        if (attachment.getLevel() > 1) {//跳转房间的
            goforWatch.setVisibility(VISIBLE);
        } else {
            goforWatch.setVisibility(GONE);
        }
        //关注跳转房间
        goforWatch.setOnClickListener(v -> {
            // A host listener takes precedence; without one, a tap on the room the user is already
            // in does nothing, and any other room is entered.
            if (watchClickListener != null) watchClickListener.onWatchClick(attachment.getRoomId());
            else {
                if (AvRoomDataManager.get().mCurrentRoomInfo != null
                        && AvRoomDataManager.get().mCurrentRoomInfo.getUid() == attachment.getRoomId()){
                    return;
                }
                AVRoomActivity.enterRoomByType(context, attachment.getRoomId());
            }
        });
        // Full-screen effects need level 3 or higher and a non-empty URL. A malformed URL is
        // printed and ignored, so the banner animation still runs.
        if (attachment.getLevel() >= 3) {
            if (!TextUtils.isEmpty(attachment.getFullUrl())) {
                try {
                    playSvgaEffect(attachment.getFullUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // The scale goes from 0.5 up to 1.2 and back to 1.0 over 300 ms, which gives a small
        // overshoot, while the layout fades in over 150 ms.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(noticeLayout, "scaleX", 0.5f, 1.2f, 1.f).setDuration(300);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(noticeLayout, "scaleY", 0.5f, 1.2f, 1.f).setDuration(300);
        ObjectAnimator animatorCoin = ObjectAnimator.ofFloat(messageInfo, "alpha", 0.f, 1.f).setDuration(300);
        ObjectAnimator animatorGuardianDes = ObjectAnimator.ofFloat(goforWatch, "alpha", 0.f, 1.f).setDuration(300);
        ObjectAnimator animatorSet = ObjectAnimator.ofFloat(noticeLayout, "alpha", 0.f, 1f).setDuration(150);
        // showAnimator is one AnimatorSet shared by every show, so cancelAnimators() can reach
        // whichever run is active.
        showAnimator.playTogether(scaleAnimatorX, scaleAnimatorY, animatorCoin, animatorGuardianDes, animatorSet);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.start();
        if (handler != null){
            // Hides the banner 5000 ms after it appears; when detached (handler null), no hide is
            // scheduled.
            handler.sendEmptyMessageDelayed(HIDEN_GLOBAL_NOTICE,5000);
            return;
        }

    }

    /**
     * hidden notice view
     */
    public void hideNotice(){
        // The text, the button and the whole layout fade out together over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(messageInfo,"alpha",1.f,0.f).setDuration(300);
        ObjectAnimator animatorGuardianDes = ObjectAnimator.ofFloat(goforWatch,"alpha",1.f,0.f).setDuration(300);
        ObjectAnimator animatorSet = ObjectAnimator.ofFloat(noticeLayout,"alpha",1.f,0.f).setDuration(300);
        hideAnimator.playTogether(animator,animatorGuardianDes,animatorSet);
        hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimator.start();
        // A HideEndListener bound to this view is added to the shared hide set after it starts.
        hideAnimator.addListener(new HideEndListener(this));

    }

    /**
     * Each set is cancelled first and its listeners removed after, so no listener stays attached
     * to later runs of the shared sets.
     */
    private void cancelAnimators(){
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator.removeAllListeners();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator.removeAllListeners();
        }

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A handler that was never removed is kept, so an attach without a prior detach posts
        // nothing.
        if (handler == null) {
            handler = new NoticeHandler(this);
            // The delayed hide was dropped on detach, so a banner left showing is hidden right
            // away.
            if (noticeShowing) {
                handler.sendEmptyMessage(HIDEN_GLOBAL_NOTICE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler!=null){
            // Removes every pending message, including the scheduled five-second hide.
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
        if (svgaImageView !=null)
            svgaImageView.stopAnimation(true);
        cancelAnimators();
        super.onDetachedFromWindow();
    }

    public void setHiddenSendGiftGlobalNotice(boolean hiddenSendGiftGlobalNotice) {
        this.hiddenSendGiftGlobalNotice = hiddenSendGiftGlobalNotice;
    }

    // 父页面返回和进入此页面时，用来处理重叠展示的动画效果
    public void pause(){
        // Clears the screen for an overlapping page: it stops the effect, hides the prize view,
        // hides the container and cancels both animations. noticeShowing is left unchanged.
        paused=true;
        if (svgaImageView!=null)
            svgaImageView.stopAnimation(true);
        if (boxPrizeView != null)
            boxPrizeView.hidePrize();
        if (noticeContainer != null)
            noticeContainer.setVisibility(GONE);
        cancelAnimators();
    }

    //外部返回之后，显示气泡
    public void resume(){
        paused = false;
        // A new notice is requested only when notices aren't suppressed and none is marked as
        // showing.
        if (!hiddenSendGiftGlobalNotice && !noticeShowing){
            if (handler != null){
                handler.sendEmptyMessage(SHOW_GLOBAL_NOTICE);
            }
        }
        // Unlike pause(), boxPrizeView is used here without a null check.
        boxPrizeView.checkQueue();
    }

    /**
     * Lets a host handle taps on the watch button with the notice's room id, instead of the
     * default room entry.
     */
    public interface WatchViewClickListener {
        void onWatchClick(long roomId);
    }

    private WatchViewClickListener watchClickListener;

    public void setWatchViewClickListener(WatchViewClickListener l) {
        this.watchClickListener = l;
    }



    private AnimatorSet showAnimator =new AnimatorSet();
    private AnimatorSet hideAnimator =new AnimatorSet();

    //外部调用，展示默认的活动气泡
    public void showNextNotice(){
        // The gift queue and the prize queue are handled separately: a show message is posted only
        // when notices are allowed and the gift queue is non-empty, and the prize view advances
        // whenever the custom attachment list has items.
        paused = false;
        if (!hiddenSendGiftGlobalNotice) {
            List<GlobalNoticeAttachment> noticeQueue = GlobalMessagesManager.get().getNoticeAttachmentList();
            if (noticeQueue.size() > 0) {
                if (handler != null) {
                    handler.sendEmptyMessage(SHOW_GLOBAL_NOTICE);
                }
            }
        }
        if (GlobalMessagesManager.get().getCustomAttachment().size() > 0) {
            boxPrizeView.showNextPrize();
        }
    }

    private void playSvgaEffect(String url) throws MalformedURLException {
        // Skips the effect when the shared room data turns gift effects off.
        if (!AvRoomDataManager.get().mIsNeedGiftEffect){
            return;
        }
        // Stops any running effect before parsing a new one, so two effects never overlap.
        if (svgaImageView != null){
            svgaImageView.stopAnimation(true);
        }
        // An invalid URL throws here to the caller's catch, and the parse result goes to a
        // SvgaLoadCallback bound to this view.
        SvgaManager.getInstance().getParser().parse(new URL(url),new SvgaLoadCallback(this));
    }



}
