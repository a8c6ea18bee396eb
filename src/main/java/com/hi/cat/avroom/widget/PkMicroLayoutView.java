/*
 * Lays out eight PK mic seats, four per team in slot order, and keeps them in sync with the room's
 * mic queue, face messages and follow events. Slot i shows queue position i - 1, so slot 0 holds
 * position -1 and slot 7 holds position 6. After the first layout pass, onGlobalLayout measures
 * every seat once. It fills micPoints with seat corners relative to pkLayout, publishes
 * per-position level points to AvRoomDataManager.mMicPointMap, and adds one overlay ImageView per
 * position for face animations. Room events and CoreEventBus face callbacks only run while the
 * view is attached, and they use those measured points and overlays.
 */
package com.hi.cat.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hi.cat.face.anim.FaceAnimFactory;
import com.hi.cat.ui.widget.dimen.DensityUtils;
import com.hi.cat.ui.widget.mic.MicItemClickListener;
import com.hi.cat.ui.widget.mic.RoomMicController;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.SvgaUtils;
import com.hi.cat.utils.ViewAnimUtils;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.im.custom.bean.RoomFollowInAttachment;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.room.face.FaceReceiveInfo;
import com.hi.xchat_core.room.face.IFaceCoreClient;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Both the global layout callback and the RoomMicController refresh, bind and release calls go
 * through microViews, whose list order defines the slot index.
 */
public class PkMicroLayoutView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener, RoomMicController {
    private LinearLayout pkLayout;

    private PkMicroView blueOne;
    private PkMicroView blueTwo;
    private PkMicroView blueThree;
    private PkMicroView blueFour;
    private PkMicroView redOne;
    private PkMicroView redTwo;
    private PkMicroView redThree;
    private PkMicroView redFour;
    private ImageView blueResultStatus;
    private ImageView redResultStatus;
    private FrameLayout billboardLayout;

    /**
     * Overlay that plays the follow animation, moved onto a seat by showFollowAnchor.
     */
    SVGAImageView followAnchorSvga;

    /**
     * Slots 0-3 are the blue team and 4-7 the red team; the index is the slot, not the queue
     * position.
     */
    private List<PkMicroView> microViews = new ArrayList<>();
    private Context context;
    /**
     * Keyed by slot index; each entry is the seat's top-left corner in pixels, relative to
     * pkLayout's position on screen.
     */
    private SparseArray<Point> micPoints = new SparseArray<>();

    // 麦位点与表情图片相关
    private int avatarWidth;
    private int avatarHeight;
    private int markerWidth;
    private int markerHeight;
    /**
     * Keyed by queue position (slot - 1); these are the face overlays added by updateMicPositions.
     */
    private SparseArray<ImageView> micPositionImages;
    
    // 事件和动画管理
    private CompositeDisposable eventDisposable;
    /**
     * Holds only the latest glow animation subscription; showHaloForPositions disposes it before
     * it starts another.
     */
    private Disposable haloDisposable;

    public PkMicroLayoutView(Context context) {
        this(context, null);
    }

    public PkMicroLayoutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkMicroLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Full width, height from content.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        initViews(context);
        // micPositionImages is created here. The layout listener registered in initViews only
        // fires on a later layout pass, so the array exists before updateMicPositions uses it.
        initDimensions();
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pk_micro_view, this);

        followAnchorSvga = (SVGAImageView) findViewById(R.id.follow_anchor_svga);

        pkLayout = findViewById(R.id.ll_pk_view1);

        blueOne = findViewById(R.id.mic_blue_one);
        blueTwo = findViewById(R.id.mic_blue_two);
        blueThree = findViewById(R.id.mic_blue_three);
        blueFour = findViewById(R.id.mic_blue_four);
        redOne = findViewById(R.id.mic_red_one);
        redTwo = findViewById(R.id.mic_red_two);
        redThree = findViewById(R.id.mic_red_three);
        redFour = findViewById(R.id.mic_red_four);
        blueResultStatus = findViewById(R.id.iv_blue_result_status);
        redResultStatus = findViewById(R.id.iv_red_result_status);

        billboardLayout = findViewById(R.id.layout_billboard);

        // These initial positions are overwritten by bindQueueInfo, which sets slot - 1.
        blueOne.setPosition(0);
        blueTwo.setPosition(1);
        blueThree.setPosition(2);
        blueFour.setPosition(3);
        redOne.setPosition(4);
        redTwo.setPosition(5);
        redThree.setPosition(6);
        redFour.setPosition(7);

        microViews.add(blueOne);
        microViews.add(blueTwo);
        microViews.add(blueThree);
        microViews.add(blueFour);
        microViews.add(redOne);
        microViews.add(redTwo);
        microViews.add(redThree);
        microViews.add(redFour);


        // Seat coordinates are only valid once the view has been laid out, so measuring waits for
        // this callback.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh CompositeDisposable is made on each attach, because detaching disposes and drops
        // the previous one.
        eventDisposable = new CompositeDisposable();
        // Registration is what routes @CoreEvent callbacks such as onReceiveFace to this view.
        CoreEventBus.registerObject(this);

        // 统一处理所有IM消息事件
        eventDisposable.add(IMNetEaseManager.get().getChatRoomEventObservable().subscribe(roomEvent -> {
                    handleRoomEvent(roomEvent);
                }
        ));

    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the listener in case detach happens before the first layout has fired it.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CoreEventBus.unregister(this);
        if (eventDisposable != null) {
            eventDisposable.dispose();
            eventDisposable = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        // 更新麦位点和光环点
        updateMicPositions();
        
        // 移除布局监听，避免重复调用
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @CoreEvent(coreClientClass = IFaceCoreClient.class)
    public void onReceiveFace(List<FaceReceiveInfo> info) {
        if (info != null && info.size() > 0) {
            for (FaceReceiveInfo face : info) {
                if (face == null) continue;
                int micIndex = AvRoomDataManager.get().getMicPosition(face.getUid());
                // Positions below -1 are skipped; -1 is kept because it is the overlay key for
                // slot 0.
                if(micIndex < -1)continue;
                ImageView imageView = micPositionImages.get(micIndex);
                if(imageView == null)continue;

                // The animation is built at the overlay's own size, which is markerWidth by
                // markerHeight once laid out.
                FaceAnimFactory.createFaceAnimation(face, context, imageView.getWidth(), imageView.getHeight()).subscribe((drawable, throwable) -> {
                    if(drawable!= null){
                        Drawable old =  imageView.getDrawable();
                        // Stopping a running AnimationDrawable before replacing it keeps an
                        // earlier face from carrying on underneath the new one.
                        if(old!=null&& old instanceof AnimationDrawable){
                            ((AnimationDrawable) old).stop();
                            imageView.clearAnimation();
                        }
                        imageView.setImageDrawable(drawable);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        // The face plays once and then stays on its last frame.
                        drawable.setOneShot(true);
                        drawable.start();
                    }
                });
            }
        }
    }

    private void handleRoomEvent(RoomEvent event) {
        if (null != event && event.getEvent() != 0) {
            switch (event.getEvent()) {
                case 13:
                    // Each queue position p lights the halo of slot p + 1; for example, position 3
                    // goes to slot 4, the first red seat.
                    showHaloForPositions(event.getMicPositionList());
                    break;
                case 1007:
                    // 状态逻辑、UI处理
                    RoomFollowInAttachment att = (RoomFollowInAttachment) event.getCustomAttachment();
                    if (att != null) {
                        String roomUid = String.valueOf(att.followUid);
                        // Returns Integer.MIN_VALUE when the followed account is not on a mic; such
                        // events are dropped.
                        int mMicPosition = AvRoomDataManager.get().getRoomQueueMemberPositionByAccount(roomUid);
                        // Accepted positions are converted to a slot by adding 1, so the follow
                        // target's queue position 0 becomes slot 1.
                        if (mMicPosition >= -1) {
                            mMicPosition = mMicPosition + 1;
                            // If the current user is the follower, their seat wobbles; for anyone
                            // else, the follow animation is placed over the followed seat.
                            if (CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() == att.uid) {
                                loadAvatarAt(mMicPosition);
                            } else {
                                showFollowAnchor(mMicPosition);
                            }
                        }
                    }
                    break;
            }
        }
    }

    public void loadAvatarAt(int micIndex) {
        // Only the upper bound is checked; the caller in handleRoomEvent passes a position plus 1,
        // which is at least 0.
        if (micIndex > microViews.size() - 1) return;
        ViewAnimUtils.wobble(microViews.get(micIndex).getAvatar());
    }

    public void showFollowAnchor(int micIndex) {
        if (micIndex > microViews.size() - 1) return;
        PkMicroView mv = microViews.get(micIndex);
        Point point = micPoints.get(micIndex);
        // micPoints is empty until the first layout has run, so before that the animation is not
        // shown.
        if (mv != null && point != null) {
            followAnchorSvga.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) followAnchorSvga.getLayoutParams();
            // The overlay is sized to the seat's square mic size and placed at the slot's corner
            // taken from micPoints.
            layoutParams.width = mv.getMicLayoutWidthHeight();
            layoutParams.height = mv.getMicLayoutWidthHeight();
            layoutParams.leftMargin = point.x;
            layoutParams.topMargin = point.y;
            followAnchorSvga.setLayoutParams(layoutParams);
            // A callback object holding this view is handed to the SVGA loader along with the loop
            // count of 1.
            SvgaUtils.loadLooped(followAnchorSvga, "follow_anchor.svga", 1, new FollowAnchorCallback(this));
        }
    }

    /**
     * 麦位光环闪烁动画
     */
    private void showHaloForPositions(List<Integer> positions) {
        int micsSize = microViews.size();
        for (int i = 0; i < positions.size(); i++) {
            int microPosition = positions.get(i);
            microPosition = microPosition + 1;
            // Positions that map past the last slot give no view and are skipped.
            PkMicroView pv = microPosition >= micsSize ? null : microViews.get(microPosition);
            if (null == pv) continue;
            final View haloView = pv.findViewById(R.id.iv_halo);
            if (null == haloView) continue;

            // The lookup uses the raw queue position, while pv was taken from slot position + 1.
            RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(positions.get(i));
            if (null == queueInfo) continue;
            // The glow color is one of two values chosen by the occupant's isMan() flag.
            int haloColor = Color.parseColor(queueInfo.isMan() ? "#ff00acff" : "#ffff0082");
            haloView.clearAnimation();

            // Disposing here means that, when several positions arrive together, only the last
            // one's glow subscription stays held.
            if (haloDisposable != null) {
                haloDisposable.dispose();
                haloDisposable = null;
            }

            final int width = haloView.getWidth();
            final int height = haloView.getHeight();
            // Half the width is passed as round; for example, a 120px halo gives 60.
            final int round = width / 2;

            haloDisposable = FaceAnimFactory.createGlowAnimation(context, width, height, haloColor, round)
                    .subscribe((animationDrawable, throwable) -> {
                        if (null != animationDrawable) {
                            haloView.setBackground(animationDrawable);
                            animationDrawable.start();
                        }
                    });
        }
    }

    private void initDimensions() {
        // Sizes in pixels for the avatar box used by level points and for the face overlay; at
        // density 2 these are 100px and 68px.
        avatarWidth = DensityUtils.dpToPx(context, 50.0);
        avatarHeight = DensityUtils.dpToPx(context, 50.0);
        markerWidth = DensityUtils.dpToPx(context, 34.0);
        markerHeight = DensityUtils.dpToPx(context, 34.0);

        micPositionImages = new SparseArray<>(8);
    }

    /**
     * 更新麦位点和光环效果点
     */
    private void updateMicPositions() {
        // Slot corners are rebuilt from scratch on every call.
        micPoints.clear();

        int[] pkViewLocation = new int[2];
        pkLayout.getLocationOnScreen(pkViewLocation);

        SparseArray<Point> outList = new SparseArray<>();
        int size = microViews.size();
        for (int index = 0; index < size; index++) {
            View mic = microViews.get(index);

            int[] location = new int[2];
            View view = mic.findViewById(R.id.micro_layout);
            view = view != null ? view : mic;
            view.getLocationOnScreen(location);
            // The corner is relative to pkLayout, so it can be used directly as margins for
            // followAnchorSvga.
            micPoints.put(index, new Point(location[0] - pkViewLocation[0], location[1] - pkViewLocation[1]));
            // 列表下标 index 对应麦位 index - 1
            int levelPointX = location[0] + view.getWidth() / 2 - avatarWidth / 2 - DpUtils.dp2px(10.0F);
            int levelPointY = location[1] + view.getHeight() / 4 - avatarHeight / 2;
            // 每个麦位只创建一次表情显示用的ImageView
            if (micPositionImages.get(index- 1) == null) {
                RelativeLayout.LayoutParams marker = new RelativeLayout.LayoutParams(markerWidth, markerHeight);
                // This overwrites location with window coordinates, so the level point above must
                // be computed first.
                view.getLocationInWindow(location);

                int[] vLoc = new int[2];
                getLocationInWindow(vLoc);
                // The marker is centered on the seat in this layout's coordinates: the seat's
                // window position minus this view's window position, plus half the seat size minus
                // half the marker size.
                marker.leftMargin = location[0] - vLoc[0] + view.getWidth() / 2 - markerWidth / 2;
                marker.topMargin = location[1] - vLoc[1] + view.getHeight() / 2 - markerHeight / 2;

                // 创建新的ImageView用于表情显示
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(marker);
                micPositionImages.put(index- 1, iv);
                addView(iv);
            }

            // Keyed by queue position, matching the key space of micPositionImages.
            outList.put(index - 1, new Point(levelPointX, levelPointY));
        }
        // This shares the level points with the rest of the room code through the
        // AvRoomDataManager singleton.
        AvRoomDataManager.get().mMicPointMap = outList;
    }

    @Override
    public void refreshMicStatus() {
        for (int i = 0; i < microViews.size(); i++) {
            // Slot i shows queue position i - 1. Empty positions are cleared and the loop goes on.
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(i - 1);
            if (roomQueueInfo == null) {
                microViews.get(i).clearMic();
                continue;
            }
            microViews.get(i).bindQueueInfo(roomQueueInfo, i - 1);
        }
    }

    public void showBlueWinResult() {
        redResultStatus.setImageResource(R.drawable.icon_pk_fail);
        // Blue wins means blue shows the win icon and red shows the fail icon; showRedWinResult is
        // the mirror image.
        blueResultStatus.setImageResource(R.drawable.icon_pk_win);
        redResultStatus.setVisibility(VISIBLE);
        blueResultStatus.setVisibility(VISIBLE);
    }

    public void hideResultStatus() {
        redResultStatus.setVisibility(GONE);
        blueResultStatus.setVisibility(GONE);
    }

    public void showRedWinResult() {
        redResultStatus.setImageResource(R.drawable.icon_pk_win);
        blueResultStatus.setImageResource(R.drawable.icon_pk_fail);
        redResultStatus.setVisibility(VISIBLE);
        blueResultStatus.setVisibility(VISIBLE);
    }

    public String getBlueTeamAvatar() {
        // Blue team's representative avatar: the first non-empty URL among seats Two, One, Three,
        // Four in that order. If all are empty, the value from blueFour is returned.
        String blueTeamAvatarUrl = blueTwo.getAvatarUrl();
        if (TextUtils.isEmpty(blueTeamAvatarUrl)) {
            blueTeamAvatarUrl = blueOne.getAvatarUrl();
            if (TextUtils.isEmpty(blueTeamAvatarUrl)) {
                blueTeamAvatarUrl = blueThree.getAvatarUrl();
                if (TextUtils.isEmpty(blueTeamAvatarUrl)) {
                    blueTeamAvatarUrl = blueFour.getAvatarUrl();
                }
            }
        }
        return blueTeamAvatarUrl;
    }

    public String getRedTeamAvatar() {
        // Red team order is One, Two, Four, Three; if all are empty, redThree's value is returned.
        String redTeamAvatarUrl = redOne.getAvatarUrl();
        if (TextUtils.isEmpty(redTeamAvatarUrl)) {
            redTeamAvatarUrl = redTwo.getAvatarUrl();
            if (TextUtils.isEmpty(redTeamAvatarUrl)) {
                redTeamAvatarUrl = redFour.getAvatarUrl();
                if (TextUtils.isEmpty(redTeamAvatarUrl)) {
                    redTeamAvatarUrl = redThree.getAvatarUrl();
                }
            }
        }
        return redTeamAvatarUrl;
    }

    @Override
    public void release() {
        blueOne.clearMic();
        blueTwo.clearMic();
        blueThree.clearMic();
        blueFour.clearMic();
        redOne.clearMic();
        redTwo.clearMic();
        redThree.clearMic();
        redFour.clearMic();
        
        // 清理表情显示
        for (int i = -1; i < micPositionImages.size() - 1; i++) {
            ImageView imageView = micPositionImages.get(i);
            if (imageView != null) {
                imageView.setImageDrawable(null);
                imageView.clearAnimation();
            }
        }
    }

    @Override
    public void setOnMicroItemClickListener(MicItemClickListener onMicroItemClickListener) {
        blueOne.setOnMicroItemClickListener(onMicroItemClickListener);
        blueTwo.setOnMicroItemClickListener(onMicroItemClickListener);
        blueThree.setOnMicroItemClickListener(onMicroItemClickListener);
        blueFour.setOnMicroItemClickListener(onMicroItemClickListener);
        redOne.setOnMicroItemClickListener(onMicroItemClickListener);
        redTwo.setOnMicroItemClickListener(onMicroItemClickListener);
        redThree.setOnMicroItemClickListener(onMicroItemClickListener);
        redFour.setOnMicroItemClickListener(onMicroItemClickListener);
    }


    @Override
    public void refreshMic(int micIndex) {
        // micIndex is a slot; it reads queue position micIndex - 1. For example, refreshMic(5)
        // binds position 4 to the second red seat.
        if (micIndex > microViews.size() - 1) return;
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micIndex - 1);
        if (roomQueueInfo == null) {
            microViews.get(micIndex).clearMic();
            return;
        }
        microViews.get(micIndex).bindQueueInfo(roomQueueInfo, micIndex - 1);
    }

    @Override
    public void refreshAllMics() {
        // Refreshes only the charm text; empty queue positions are cleared.
        for (int i = 0; i < microViews.size(); i++) {
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(i - 1);
            if (roomQueueInfo == null) {
                microViews.get(i).clearMic();
                continue;
            }

            // The user id, held here in a variable named avatar, is what updateCharm looks up. An
            // empty string makes the seat hide its charm and crown.
            String avatar = roomQueueInfo.userInfoBean != null ? roomQueueInfo.userInfoBean.userId : "";

            microViews.get(i).updateCharm(avatar);
        }
    }

    public void setRoomRankingOnClick(OnClickListener onClickListener) {
        billboardLayout.setOnClickListener(onClickListener);
    }
}
