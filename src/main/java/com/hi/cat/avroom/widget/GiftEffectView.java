/*
 * Plays one-shot SVGA room effects for gift sends and member-entry cards and reports completion
 * through GiftEffectListener. play picks a URL from the SvgaRoomMsgBean, and loadSvga hands it to
 * SvgaManager with a GiftEffectSvgaLoader. When the SVGA player finishes, onFinished clears the
 * background view, stops the player and notifies the listener. The playing flag is set by play and
 * cleared by stop, by onFinished when a listener is set, by the no-URL path in play or directly
 * through setAnim. Callers can use isPlaying to hold back the next effect.
 */
package com.hi.cat.avroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hi.views.svga.SvgaManager;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.im.custom.bean.GiftSendAttachment;
import com.hi.xchat_core.im.custom.bean.MemberInAttachment;
import com.hi.xchat_core.room.bean.SvgaRoomMsgBean;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

public class GiftEffectView extends RelativeLayout implements SVGACallback {
    SVGAImageView svgaView;
    View bgView;

    private boolean playing ;

    private GiftEffectListener listener ;

    public GiftEffectView(Context context) {
        super(context);
        initView();

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_effect, this, true);
        svgaView = (SVGAImageView) findViewById(R.id.svga_imageview);

        //svga填充模式
        svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // One loop with clears-after-stop means each effect plays once; the frame is then cleared
        // and onFinished runs.
        svgaView.setCallback(this);
        svgaView.setClearsAfterStop(true);
        svgaView.setLoops(1);

        bgView = findViewById(R.id.svga_imageview_bg);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Stops playback without calling the listener, unlike onFinished.
     */
    public void stop() {
        if (bgView != null) {
            bgView.clearAnimation();
        }
        if (svgaView != null) {
            svgaView.stopAnimation(true);
        }
        playing = false ;
    }

    /**
     * Stops playback on detach but leaves playing as it was.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (svgaView != null) {
            svgaView.stopAnimation(true);
        }
        if (bgView != null) {
            bgView.clearAnimation();
        }
    }

    @Override
    public void onFinished() {
        if (bgView != null) {
            bgView.clearAnimation();
            bgView.setVisibility(GONE);
        }
        if (svgaView != null) {
            svgaView.stopAnimation(true);
        }
        // playing is reset only inside this check, so without a listener it stays true after the
        // effect ends.
        if (listener != null) {
            playing = false ;
            listener.onGiftEffectFinished();
        }
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onPause() {

    }

    public void setAnim(boolean playing){
        this.playing = playing ;
    }

    public void setGiftEffectListener( GiftEffectListener listener) {
        this.listener = listener;
    }

    /**
     * Gift effects take priority over card effects. When nothing can be loaded (no payload, no
     * picture or no URL), playing is cleared and the listener is called at once.
     */
    public void play(SvgaRoomMsgBean svgaRoomMsgBean) {

        if (null == svgaRoomMsgBean) {
            return;
        }
        // Set before the asynchronous load so isPlaying reports busy while the effect is still
        // loading.
        playing = true ;
        if(svgaRoomMsgBean.isGiftSvga()){
            GiftSendAttachment giftSendAttachment = svgaRoomMsgBean.giftSvga ;
            if(null != giftSendAttachment){
                GiftInfo giftInfo = giftSendAttachment.getGift() ;
                if(giftInfo != null){
                    if (giftInfo.isHasVggPic() && !StringUtil.isEmpty(giftInfo.getVggUrl())) {
                        loadSvga(giftInfo.getVggUrl(), false);
                        return;
                    }
                }
            }
        }
        // A gift bean that lacks a VGG picture or URL falls through to this card branch when it is
        // also a card; only a non-empty card svgaUrl is used.
        if(svgaRoomMsgBean.isCardSvga()){
            MemberInAttachment memberInAttachment = svgaRoomMsgBean.cardSvga ;
            if(null != memberInAttachment) {
                if (!TextUtils.isEmpty(svgaRoomMsgBean.cardSvga.svgaUrl)) {
                    loadSvga(svgaRoomMsgBean.cardSvga.svgaUrl, true);
                    return;
                }
            }
        }
        playing = false ;
        if(listener != null){
            listener.onGiftEffectFinished();
        }
    }
    public GiftEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public GiftEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void loadSvga(String url, boolean cardSvga) {
        // Stops and clears any current effect before the new load so two effects do not overlap;
        // the cardSvga flag is passed on to the loader.
        svgaView.stopAnimation(true);
        SvgaManager.getInstance().load(url, new GiftEffectSvgaLoader(this, cardSvga));
    }

    public interface GiftEffectListener{
        void onGiftEffectFinished() ;
    }
}
