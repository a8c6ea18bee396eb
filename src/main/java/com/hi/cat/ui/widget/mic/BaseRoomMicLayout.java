/*
 * Base view for a voice room's seat grid. A subclass supplies the layout resource and fills
 * micViews in seat order, and view index i shows queue position i - 1, so index 0 is position -1.
 * After the first layout pass it records each seat's position, adds a face ImageView over each
 * seat and publishes animation points to AvRoomDataManager. While attached it listens to chat room
 * events to pulse speaking seats and show follow effects, and it receives face events through
 * CoreEventBus to play them over seats. The RoomMicController methods rebind or clear seats from
 * AvRoomDataManager's queue data.
 */
package com.hi.cat.ui.widget.mic;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hi.cat.face.anim.FaceAnimFactory;
import com.hi.cat.ui.widget.dimen.DensityUtils;
import com.hi.cat.utils.ViewAnimUtils;
import com.hi.cat.utils.SvgaUtils;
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

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRoomMicLayout extends RelativeLayout implements
        ViewTreeObserver.OnGlobalLayoutListener,
        RoomMicController {

    private Context context;

    /**
     * Layout type codes; each subclass returns one of them from getLayoutType, and the nine-seat
     * layout returns typePersonRoom.
     */
    public final int typePersonRoom = 1;
    public final int typeFiveMic = 2;
    public final int typeTwoMic = 3;
    public final int typeOneMic = 4;

    /**
     * Filled by initMicViews during construction. List order defines the seat mapping: index i
     * shows queue position i - 1, and every lookup in this class indexes it that way.
     */
    public List<PersonRoomMicView> micViews = new ArrayList<>();

    /**
     * 跟随主播
     */
    SVGAImageView followAnchorView;

    /**
     * 麦位相对本布局的位置
     */
    private SparseArray<Point> micPoints = new SparseArray<>();


    /**
     * Sizes in pixels, set by initSizes. The 70dp anchor box offsets the animation point in
     * calculateMicPoints, and the 50dp face box sizes each face ImageView.
     */
    private int anchorWidth;
    private int anchorHeight;
    private int faceWidth;
    private int faceHeight;

    //头像上表情的ImageView
    private SparseArray<ImageView> faceImageViews;

    public BaseRoomMicLayout(Context context) {
        this(context, null);
    }

    public BaseRoomMicLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRoomMicLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // getLayoutId, and initMicViews through initViews, run inside the superclass constructor,
        // so field initializers in a subclass have not run yet and would overwrite anything
        // assigned here.
        inflate(getContext(), getLayoutId(), this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initViews();
        // initSizes runs after the layout listener is registered but before any layout pass, so
        // calculateMicPoints finds the sizes and faceImageViews already set.
        initSizes();
    }

    private void initSizes() {
        anchorWidth = DensityUtils.dpToPx(context, 70.0);
        anchorHeight = DensityUtils.dpToPx(context, 70.0);
        faceWidth = DensityUtils.dpToPx(context, 50.0);
        faceHeight = DensityUtils.dpToPx(context, 50.0);
        faceImageViews = new SparseArray<>(9);
    }

    private void initViews() {
        initMicViews();
        followAnchorView = findViewById(R.id.follow_anchor_svga);
        // The listener fires once the seats have real coordinates; onGlobalLayout removes it after
        // its first run.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    //计算麦位在屏幕中位置
    private void calculateMicPoints() {
        // Three coordinate frames are used. micPoints holds each seat's top-left relative to this
        // layout, keyed by view index. The published map holds screen points for seat animations,
        // keyed by queue position. Each face ImageView is placed by margins taken from window
        // coordinates.
        micPoints.clear();
        int[] location = new int[2];
        getLocationOnScreen(location);
        //计算麦位出现的动画位置
        SparseArray<Point> faceLocationInScreen = new SparseArray<>();
        Point anchorLocation;
        for (int index = 0, count = micViews.size(); index < count; index++) {
            View micItemView = micViews.get(index);
            //计算麦位相对屏幕位置
            int[] locationOnScreen = new int[2];
            // When a seat has a micro_layout child, that inner view's bounds are measured instead
            // of the whole seat view.
            View micItemViewLayout = micItemView.findViewById(R.id.micro_layout);
            if (micItemViewLayout != null) {
                micItemView = micItemViewLayout;
            }
            micItemView.getLocationOnScreen(locationOnScreen);
            // The next statement also derives an animation point centred horizontally and a
            // quarter of the way down the seat. With the seat at screen (100, 400), 140 px wide,
            // 160 px tall and a 140 px anchor box, the point is (100 + 70 - 70, 400 + 40 - 70) =
            // (100, 370).
            micPoints.put(index, new Point(
                    locationOnScreen[0] - location[0],
                    locationOnScreen[1] - location[1]
            ));

            //麦位上动画的屏幕位置
            anchorLocation = new Point(
                    locationOnScreen[0]
                            + micItemView.getWidth() / 2
                            - anchorWidth / 2,
                    locationOnScreen[1]
                            + micItemView.getHeight() / 4
                            - anchorHeight / 2
            );

            // A face view is created only when none exists yet for this queue position (index -
            // 1), so a seat never gets a second one.
            ImageView imageView = faceImageViews.get(index - 1);
            if (imageView == null) {
                LayoutParams params = new LayoutParams(
                        faceWidth,
                        faceHeight
                );
                // This call overwrites locationOnScreen with window coordinates. The screen values
                // were already used above, and because both this layout and the seat are measured
                // in the window frame, their difference is the seat's offset inside this layout.
                micItemView.getLocationInWindow(locationOnScreen);
                int[] rootLocationInWindow = new int[2];
                getLocationInWindow(rootLocationInWindow);
                // Centres the face box on the seat. For a seat at offset (60, 200), sized 140 by
                // 160 px, with a 100 px face box, the margins are 60 + 70 - 50 = 80 and 200 + 80 -
                // 50 = 230.
                params.leftMargin = locationOnScreen[0] - rootLocationInWindow[0] + micItemView.getWidth() / 2 - faceWidth / 2;
                params.topMargin = locationOnScreen[1] - rootLocationInWindow[1] + micItemView.getHeight() / 2 - faceHeight / 2;
                ImageView faceImageView = new ImageView(context);
                faceImageView.setLayoutParams(params);
                faceImageViews.put(index - 1, faceImageView);
                // Added after the inflated content, so it draws on top of the seat.
                addView(faceImageView);
            }
            faceLocationInScreen.put(index - 1, anchorLocation);
        }
        // Replaces the shared map of seat animation points. Its keys are queue positions, so key
        // -1 belongs to the view at index 0.
        AvRoomDataManager.get().mMicPointMap = faceLocationInScreen;
    }

    private void handleRoomEvent(RoomEvent event) {
        // A null event or code 0 does nothing; only codes 13 and 1007 act, and all others reach
        // default.
        if (event == null || event.getEvent() == 0) {
            return;
        }
        switch (event.getEvent()) {
            case 13:
                //麦位变化
                List<Integer> integerList = event.getMicPositionList();
                // The list holds queue positions; notifyMicChanged shifts each by one to find the
                // view.
                notifyMicChanged(integerList);
                break;
            case 1007:
                RoomFollowInAttachment roomFollowInAttachment = (RoomFollowInAttachment) event.getCustomAttachment();
                if (roomFollowInAttachment == null) {
                    return;
                }
                //跟随麦位,显示跟随图标
                int micInPosition = AvRoomDataManager.get()
                        .getRoomQueueMemberPositionByAccount(String.valueOf(roomFollowInAttachment.followUid));
                // The seat looked up belongs to followUid, and a position of -1 or above means it
                // holds a seat; adding one gives the view index, so position 2 targets index 3. If
                // the attachment's uid is the current user, that seat's avatar wobbles; otherwise
                // the follow animation plays over it.
                if (micInPosition >= -1) {
                    if (CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() == roomFollowInAttachment.uid) {
                        showAvatar(micInPosition + 1);
                    } else {
                        showFollowAnchor(micInPosition + 1);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh CompositeDisposable per attach pairs with disposal on detach, so handleRoomEvent
        // gets no chat room events while detached.
        eventDisposable = new CompositeDisposable();
        // This registration is what delivers the @CoreEvent onReceiveFace callbacks.
        CoreEventBus.registerObject(this);
        eventDisposable.add(
                IMNetEaseManager.get()
                        .getChatRoomEventObservable()
                        .subscribe(event -> handleRoomEvent(event))
        );
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the layout listener in case it never fired. It is not added back on a later
        // attach, so seat positions are not recomputed then.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CoreEventBus.unregister(this);
        if (eventDisposable != null) {
            eventDisposable.dispose();
            eventDisposable = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void refreshAllMics() {
        // Empty seats are cleared and the pass continues with the later seats.
        for (int index = 0; index < micViews.size(); index++) {
            // Occupied seats only get showCharmValue with the member's userId, or an empty string
            // when userInfoBean is null; they are not rebound.
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(index - 1);
            if (roomQueueInfo == null) {
                //设置没人,并清空头像
                micViews.get(index).clearMic();
                continue;
            }
            PersonRoomMicView micView = micViews.get(index);
            if (micView != null) {
                micView.showCharmValue(roomQueueInfo.userInfoBean != null
                        ? roomQueueInfo.userInfoBean.userId : "");
            }
        }
    }

    @Override
    public void refreshMic(int micIndex) {
        // Only the upper bound is checked. refreshMic(0) reads queue position -1, and
        // refreshMic(micViews.size()) returns without change.
        if (micIndex > micViews.size() - 1) {
            return;
        }
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micIndex - 1);
        if (roomQueueInfo == null) {
            //设置没人,并清空头像
            micViews.get(micIndex).clearMic();
            return;
        }
        // bind receives the queue position, not the view index.
        micViews.get(micIndex).bind(roomQueueInfo, micIndex - 1);
    }

    /**
     * 展示跟随动画
     *
     * @param micIndex 麦位
     */
    private void showFollowAnchor(int micIndex) {
        // Returns quietly before the first layout pass, when micPoints has no entry for the seat
        // yet.
        if (followAnchorView == null || micIndex > micViews.size() - 1) {
            return;
        }
        PersonRoomMicView targetMic = micViews.get(micIndex);
        Point anchorLocation = micPoints.get(micIndex);
        if (targetMic == null || anchorLocation == null) {
            return;
        }

        followAnchorView.setVisibility(VISIBLE);
        //位置
        LayoutParams layoutParams = (LayoutParams) followAnchorView.getLayoutParams();
        // The overlay takes the seat's mic layout size and the seat's top-left from micPoints.
        // Those coordinates are relative to this layout, so they serve directly as RelativeLayout
        // margins.
        layoutParams.width = targetMic.getMicLayoutWidthHeight();
        layoutParams.height = targetMic.getMicLayoutWidthHeight();
        layoutParams.leftMargin = anchorLocation.x;
        layoutParams.topMargin = anchorLocation.y;
        followAnchorView.setLayoutParams(layoutParams);

        // SvgaUtils plays the follow_anchor.svga asset, with a SpeakAnimCallback built on this
        // layout.
        SvgaUtils.loadLooped(followAnchorView, "follow_anchor.svga", 1, new SpeakAnimCallback(this));
    }

    private void notifyMicChanged(List<Integer> integerList) {
        int micSize = micViews.size();
        //麦位从-1开始,对应视图下标需加1
        for (int index = 0; index < integerList.size(); index++) {
            // With five views, positions -1 to 3 map to indices 0 to 4, and position 4 would give
            // 5, which is skipped.
            int micPosition = integerList.get(index) + 1;
            if (micPosition < micSize) {
                micViews.get(micPosition).startSpeakAnimation();
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        // Runs once, because the listener is removed right after the first computation; later
        // layout changes don't move the recorded points.
        calculateMicPoints();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @CoreEvent(coreClientClass = IFaceCoreClient.class)
    public void onReceiveFace(List<FaceReceiveInfo> infoList) {
        // A null or empty list does nothing.
        if (infoList != null && infoList.size() > 0) {
            for (FaceReceiveInfo info : infoList) {
                //根据用户获取麦位
                int micPosition = AvRoomDataManager.get().getMicPosition(info.getUid());
                // Positions below -1 mean the user holds no seat. faceImageViews is keyed by queue
                // position, so no shift is needed here, unlike with micViews.
                if (micPosition < -1) {
                    //不在麦上,无法显示表情
                    continue;
                } else {
                    // Missing if no layout pass has built the face views yet, or if the position
                    // lies beyond this layout's seats.
                    ImageView faceImageView = faceImageViews.get(micPosition);
                    if (faceImageView == null) {
                        //无法获取麦位视图
                        continue;
                    }
                    // The animation is built at the face view's measured size; a null resource
                    // leaves the view unchanged.
                    FaceAnimFactory.createFaceAnimation(info, context, faceImageView.getWidth(), faceImageView.getHeight())
                            .subscribe((resource, throwable) -> {
                                if (resource != null) {
                                    Drawable oldDrawable = faceImageView.getDrawable();
                                    if (oldDrawable != null && oldDrawable instanceof AnimationDrawable) {
                                        ((AnimationDrawable) oldDrawable).stop();
                                        faceImageView.clearAnimation();
                                    }
                                    faceImageView.setImageDrawable(resource);
                                    faceImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    // One-shot makes the new face animation play through once and
                                    // stop on its last frame.
                                    resource.setOneShot(true);
                                    resource.start();
                                }
                            });
                }
            }
        }
    }

    @Override
    public void release() {
        for (PersonRoomMicView micView : micViews) {
            micView.clearMic();
        }
        // Face views are keyed by queue position from -1 to size - 2. With nine seats, the keys -1
        // to 7 are all visited, because size is 9.
        for (int index = -1; index < faceImageViews.size() - 1; index++) {
            ImageView faceImageView = faceImageViews.get(index);
            if (faceImageView != null) {
                faceImageView.setImageDrawable(null);
                faceImageView.clearAnimation();
            }
        }
    }

    @Override
    public void refreshMicStatus() {
        // Like refreshAllMics, but binds full seat data; empty seats are cleared and skipped.
        for (int index = 0; index < micViews.size(); index++) {
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(index - 1);
            if (roomQueueInfo == null) {
                //设置没人,并清空头像
                micViews.get(index).clearMic();
                continue;
            }
            PersonRoomMicView micView = micViews.get(index);
            if (micView != null) {
                micView.bind(roomQueueInfo, index - 1);
            }
        }
    }

    @Override
    public void setOnMicroItemClickListener(MicItemClickListener roomClickCallback) {
        for (PersonRoomMicView micView : micViews) {
            micView.setOnMicroItemClickListener(roomClickCallback);
        }
    }

    public abstract int getLayoutType();

    /**
     * Called from the base constructor after inflation. It must add seat views to micViews in
     * order, with the seat for queue position -1 first.
     */
    public abstract void initMicViews();

    /**
     * Read by the base constructor before inflation, so it cannot depend on subclass fields.
     */
    public abstract int getLayoutId();

    private CompositeDisposable eventDisposable;

    //显示头像,头像跳动
    private void showAvatar(int micIndex) {
        // Same upper-bound check as showFollowAnchor; the wobble runs on the seat's avatar view.
        if (micIndex > micViews.size() - 1) {
            return;
        }
        PersonRoomMicView targetMic = micViews.get(micIndex);
        ViewAnimUtils.wobble(targetMic.getAvatar());
    }
}
