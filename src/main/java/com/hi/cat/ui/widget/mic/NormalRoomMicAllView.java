/*
 * Hosts the room's nine seat views and keeps them bound to the seat queue held by
 * AvRoomDataManager. A micViews index is the mic position plus one, so the owner seat at position
 * -1 sits at index 0. After the first layout pass the view records each seat's coordinates,
 * publishes them as mMicPointMap and adds one overlay ImageView per seat for face animations.
 * While attached it listens for face events through CoreEventBus and for chat room events, which
 * drive speaking halos and follow animations. Callers refresh seats through notifyDataSetChanged,
 * notifyItemChanged and refreshCharmValue.
 */
package com.hi.cat.ui.widget.mic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hi.cat.face.anim.FaceAnimFactory;
import com.hi.cat.ui.widget.dimen.DensityUtils;
import com.hi.cat.utils.SvgaUtils;
import com.hi.cat.utils.ViewAnimUtils;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.bean.response.RoomCharmResponse;
import com.hi.xchat_core.im.custom.bean.RoomFollowInAttachment;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.CharmValueManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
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
 * 直播间UI 的麦位
 *
 */
public class NormalRoomMicAllView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private TextView ownerNameView;
    private TextView roomTagView;
    private ImageView micBgView;
    /**
     * A single SVGA view reused for every follow animation; showFollowAnimation moves and resizes
     * it over the target seat.
     */
    SVGAImageView followAnchorView;

    private RelativeLayout firstRowLayout;
    private NormalRoomMicView ownerMicView;

    private NormalRoomMicView firstMicView;
    private NormalRoomMicView secondMicView;
    private NormalRoomMicView thirdMicView;

    private NormalRoomMicView hostMicView;
    private NormalRoomMicView bossMicView;

    private NormalRoomMicView fourthMicView;
    private NormalRoomMicView fifthMicView;
    private NormalRoomMicView sixthMicView;

    private TextView ownerCharmView;

    /**
     * Index minus one is the mic position passed to AvRoomDataManager, so reordering the adds in
     * bindViews changes which queue entry each seat shows.
     */
    private List<NormalRoomMicView> micViews = new ArrayList<>();
    /**
     * Top-left of each seat's micro_layout relative to this view, keyed by micViews index rather
     * than mic position. updateMicPositions fills it and showFollowAnimation reads it.
     */
    private SparseArray<Point> micPoints = new SparseArray<>();
    private Context context;
    private int micWidth;
    private int micHeight;

    /**
     * Overlay views for face animations, keyed by mic position, so the keys run from -1 to 7. They
     * are created lazily in updateMicPositions.
     */
    private SparseArray<ImageView> haloViews;
    private int haloWidth;
    private int haloHeight;
    private CompositeDisposable disposables;
    private Disposable haloDisposable;

    public NormalRoomMicAllView(Context context) {
        this(context,null);
    }

    public NormalRoomMicAllView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NormalRoomMicAllView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.inflate(getContext(), R.layout.layout_mic_normal_room_mic_all, this);

        bindViews();
        initSizes();
    }

    /**
     * The 76 dp and 54 dp defaults last only until updateMicPositions sets per-seat sizes for each
     * overlay it creates.
     */
    private void initSizes() {
        haloWidth = DensityUtils.dpToPx(context, 76.0);
        haloHeight = DensityUtils.dpToPx(context, 76.0);

        micWidth = DensityUtils.dpToPx(context,54.0);
        micHeight = DensityUtils.dpToPx(context,54.0);

        haloViews = new SparseArray<>(9);
    }

    private void bindViews() {
        ownerNameView = findViewById(R.id.tv_owner_name);
        ownerMicView = findViewById(R.id.mic_owner);
        micBgView = findViewById(R.id.iv_mic_bg);
        followAnchorView = findViewById(R.id.follow_anchor_svga);

        firstRowLayout = findViewById(R.id.rl_normal_view1);
        firstMicView = findViewById(R.id.mic_show_first);
        secondMicView = findViewById(R.id.mic_show_second);
        thirdMicView = findViewById(R.id.mic_show_third);

        hostMicView = findViewById(R.id.mic_host);
        bossMicView = findViewById(R.id.mic_boss);

        fourthMicView = findViewById(R.id.mic_show_fourth);
        fifthMicView = findViewById(R.id.mic_show_fifth);
        sixthMicView = findViewById(R.id.mic_show_sixth);

        ownerCharmView = findViewById(R.id.tv_owner_charm_value);

        roomTagView = findViewById(R.id.tv_room_tag);

        /**
         * 0 房主位
         * 1 麦位1
         * 2 麦位2
         * 3 麦位3
         * 4 麦位4
         * 5 麦位5
         * 6 麦位6
         * 7 老板位
         * 8 主持位
         * */
        this.micViews.add(ownerMicView);
        this.micViews.add(firstMicView);
        this.micViews.add(secondMicView);
        this.micViews.add(thirdMicView);
        this.micViews.add(fourthMicView);
        this.micViews.add(fifthMicView);
        this.micViews.add(sixthMicView);
        this.micViews.add(bossMicView);
        this.micViews.add(hostMicView);

        // This layout listener fires once: onGlobalLayout removes it after computing positions,
        // since seat coordinates mean nothing before the first layout.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 刷新魅力值后重新更新魅力值
     * */
    public void refreshCharmValue(){
        // Empty seats are cleared and the pass goes on with the later seats.
        int size = micViews.size();
        for (int i = 0; i < size; i++) {
            // Index i maps to mic position i - 1, so index 0 asks for the owner seat at -1. A
            // compact seat view refreshes the owner name and charm header; any other seat redraws
            // its own charm value, using an empty id when the seat has no user info.
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(i - 1);
            if(roomQueueInfo == null){
                micViews.get(i).clearMic();
                continue;
            }else{
                NormalRoomMicView micView = micViews.get(i);
                if (micView != null) {
                    if(micView.isCompact()){
                        showOwnerInfo(roomQueueInfo,micView);
                    }else{
                        MicUserInfoBean micUserInfoBean = roomQueueInfo.userInfoBean;
                        micView.showCharmValue(micUserInfoBean != null ? micUserInfoBean.userId : "");
                    }
                }
            }
        }
    }

    /**
     * Clears the eight seat views other than the owner seat, hides the owner name and wipes every
     * face overlay, while the views and overlays stay attached.
     */
    public void release() {
        firstMicView.clearMic();
        secondMicView.clearMic();
        thirdMicView.clearMic();

        hostMicView.clearMic();
        bossMicView.clearMic();

        fourthMicView.clearMic();
        fifthMicView.clearMic();
        sixthMicView.clearMic();

        ownerNameView.setVisibility(View.INVISIBLE);

        // Overlay keys are mic positions, so with nine overlays the loop covers keys -1 through 7;
        // a missing key gives null and is skipped.
        for (int i = -1; i < haloViews.size() - 1; i++) {
            ImageView imageView = haloViews.get(i);
            if (imageView != null) {
                imageView.setImageDrawable(null);
                imageView.clearAnimation();
            }
        }
    }

    /**
     * Recomputes seat coordinates and overlays and needs a finished layout. It runs automatically
     * once from onGlobalLayout; later layout changes need an explicit call.
     */
    public void updateMicPositions() {
        micPoints.clear();

        int[] windowLocation = new int[2];
        this.getLocationOnScreen(windowLocation);

        SparseArray<Point> points = new SparseArray<>();
        int size = micViews.size();
        for (int i = 0; i < size; i++) {
            NormalRoomMicView micView = micViews.get(i);
            int[] location = new int[2];

            View layout = micView.findViewById(R.id.micro_layout);
            if (layout == null) {
                layout = micView;
            }
            layout.getLocationOnScreen(location);
            // Screen position minus this view's screen position gives coordinates inside this
            // view. For example, a seat at screen (300, 560) in a view at (0, 400) is stored as
            // (300, 160).
            micPoints.put(i, new Point(location[0] - windowLocation[0], location[1] - windowLocation[1]));

            // Each seat's overlay is created only once; later calls keep the existing overlays and
            // only refresh coordinates.
            if (haloViews.get(i - 1) == null) {
                // Index 0 (owner) gets a 32 dp overlay, index 8 (host) gets 50 dp and the rest get
                // 34 dp; every overlay is square.
                if (i == 0) {
                    micWidth = DensityUtils.dpToPx(context, 32.0);
                    haloWidth = DensityUtils.dpToPx(context, 32.0);
                } else if (i == 8 || i == 9) {
                    micWidth = DensityUtils.dpToPx(context, 50.0);
                    haloWidth = DensityUtils.dpToPx(context, 50.0);
                } else {
                    micWidth = DensityUtils.dpToPx(context, 34.0);
                    haloWidth = DensityUtils.dpToPx(context, 34.0);
                }
                micHeight = micWidth;
                haloHeight = haloWidth;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(micWidth, micHeight);
                /**
                 * 获取当前view在窗口中的位置
                 * */
                layout.getLocationInWindow(location);

                // Both locations are window coordinates, so subtracting the parent's gives margins
                // inside this view. Adding half the seat size and subtracting half the overlay
                // size centers the overlay: a 120 px seat with a 100 px overlay is shifted 10 px.
                int[] parentLocation = new int[2];
                this.getLocationInWindow(parentLocation);

                //相对于本布局左上角的位置
                params.leftMargin = location[0] - parentLocation[0] + layout.getWidth() / 2 - micWidth / 2;
                params.topMargin = location[1] - parentLocation[1] + layout.getHeight() / 2 - micHeight / 2;

                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(params);

                // Stored under the mic position, matching the keys that onReceiveFace and release
                // look up.
                haloViews.put(i - 1, imageView);
                addView(imageView);
            }


            // location holds window rather than screen coordinates on a pass that just created the
            // overlay, and haloWidth is whatever was last assigned. x is the seat's center minus
            // that width: left 100, width 108 and halo 68 give 86.
            int x = location[0] + layout.getWidth() / 2 - haloWidth;
            int y = location[1] + layout.getHeight() / 4 - haloHeight / 2;
            // Keyed by mic position, unlike micPoints, which uses the micViews index.
            points.put(i - 1, new Point(x, y));
        }
        //更新Map
        AvRoomDataManager.get().mMicPointMap = points;
    }

    @Override
    public void onGlobalLayout() {
        //布局完成后更新麦位坐标
        updateMicPositions();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh CompositeDisposable is created on each attach because onDetachedFromWindow
        // disposes and nulls the previous one; RxJava disposes anything added to an already
        // disposed composite at once.
        disposables = new CompositeDisposable();
        //注册Core事件
        CoreEventBus.registerObject(this);

        // Events are handled on whatever thread the observable emits on, because no scheduler is
        // applied here.
        disposables.add(IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(roomEvent -> handleRoomEvent(roomEvent)));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the layout listener here as well covers a detach that happens before the first
        // layout completes.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CoreEventBus.unregister(this);
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        super.onDetachedFromWindow();
    }

    @CoreEvent(coreClientClass = IFaceCoreClient.class)
    public void onReceiveFace(List<FaceReceiveInfo> receiveInfos) {
        // Called through CoreEventBus while attached. For each face, the sender's mic position
        // picks the overlay: -1 (owner) is accepted, lower values are skipped, and so are seats
        // whose overlay has not been created yet.
        if (receiveInfos == null || receiveInfos.size() <= 0) {
            return;
        }
        for (FaceReceiveInfo receiveInfo : receiveInfos) {
            int micPosition = AvRoomDataManager.get().getMicPosition(receiveInfo.getUid());
            if (micPosition < -1) {
                continue;
            }

            ImageView imageView = haloViews.get(micPosition);
            if (imageView == null) {
                continue;
            }
            // The animation is sized to the overlay's current width and height.
            FaceAnimFactory.createFaceAnimation(receiveInfo, context, imageView.getWidth(), imageView.getHeight()).subscribe(
                    (drawable, throwable) -> {
                        if (drawable != null) {
                            // A running AnimationDrawable is stopped before it is replaced, and
                            // the new drawable plays once instead of looping.
                            Drawable old = imageView.getDrawable();
                            if (old != null && old instanceof AnimationDrawable) {
                                ((AnimationDrawable) old).stop();
                                imageView.clearAnimation();
                            }
                            imageView.setImageDrawable(drawable);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            drawable.setOneShot(true);
                            drawable.start();

                        }
                    }
            );
        }
    }




    //设置点击监听，麦位点击
    public void setOnMicroItemClickListener(MicItemClickListener micItemClickListener) {
        // All nine seats share the one listener.
        ownerMicView.setOnMicroItemClickListener(micItemClickListener);
        firstMicView.setOnMicroItemClickListener(micItemClickListener);
        secondMicView.setOnMicroItemClickListener(micItemClickListener);
        thirdMicView.setOnMicroItemClickListener(micItemClickListener);
        hostMicView.setOnMicroItemClickListener(micItemClickListener);
        bossMicView.setOnMicroItemClickListener(micItemClickListener);
        fourthMicView.setOnMicroItemClickListener(micItemClickListener);
        fifthMicView.setOnMicroItemClickListener(micItemClickListener);
        sixthMicView.setOnMicroItemClickListener(micItemClickListener);
    }

    public void setRoomTagStr(String roomTagStr) {
        roomTagView.setText(roomTagStr);
    }

    private void handleRoomEvent(RoomEvent roomEvent) {
        // Null events and event code 0 are ignored. Code 13 carries mic positions for halos and
        // code 1007 carries a follow attachment.
        if (roomEvent == null || roomEvent.getEvent() == 0) {
            return;
        }
        switch (roomEvent.getEvent()){
            case 13:
                showHalos(roomEvent.getMicPositionList());
                break;
            case 1007:
                // The attachment is cast without a type check, so event 1007 must carry a
                // RoomFollowInAttachment.
                RoomFollowInAttachment roomFollowAttachment = (RoomFollowInAttachment) roomEvent.getCustomAttachment();
                if (roomFollowAttachment == null) return;
                // Finds the seat of the followed user by turning followUid into a string account.
                int micPosition = AvRoomDataManager.get().getRoomQueueMemberPositionByAccount(String.valueOf(roomFollowAttachment.followUid));
                // The current user's own follow only wobbles the avatar; others get the follow
                // animation. The position is shifted by the +1 offset used elsewhere to get a
                // micViews index.
                if (micPosition >= -1) {
                    if (CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() == roomFollowAttachment.uid) {
                        loadMicAvatar(micPosition + 1);
                    } else {
                        showFollowAnimation(micPosition + 1);
                    }
                }
                break;
            default:
                break;
        }
    }


    //语音房麦位光圈
    public void showHalos(List<Integer> micPositionList) {
        //麦位View
        int size = micViews.size();
        // Each entry is a mic position; adding one gives the micViews index, and entries at or
        // past the list size are skipped. The glow color depends on the seat user's isMan flag,
        // and the radius is half the halo view's width.
        for (int i = 0; i < micPositionList.size(); i++) {
            int pos = micPositionList.get(i) + 1;
            if (pos < size) {
                NormalRoomMicView roomMicView = micViews.get(pos);
                View halo = roomMicView.findViewById(R.id.iv_halo);
                if (halo != null) {
                    RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPositionList.get(i));
                    if (roomQueueInfo != null) {
                        int color = Color.parseColor(roomQueueInfo.isMan() ? "#ff00acff" : "#ffff0082");
                        halo.clearAnimation();
                        // Only one glow subscription is tracked. Starting a new one disposes the
                        // previous one, so when the list names several seats only the last
                        // subscription stays live.
                        if (haloDisposable != null) {
                            haloDisposable.dispose();
                            haloDisposable = null;
                        }
                        haloDisposable = FaceAnimFactory.createGlowAnimation(context,
                                halo.getWidth(), halo.getHeight(),
                                color, halo.getWidth() / 2).subscribe(
                                (drawable, throwable) -> {
                                    if (drawable != null) {
                                        halo.setBackground(drawable);
                                        drawable.start();
                                    }
                                }
                        );
                    }
                }
            }
        }
    }

    /**
     * 晃动麦位头像
     *
     * @param micPosition 麦位下标
     */
    public void loadMicAvatar(int micPosition) {
        // micPosition here is a micViews index (mic position plus one), and only its upper bound
        // is checked.
        if (micPosition > micViews.size() - 1) {
            return;
        }
        NormalRoomMicView view = micViews.get(micPosition);
        ViewAnimUtils.wobble(view.getAvatar());
    }

    /**
     * 某一用户的头像关注
     *
     * @param micPosition 麦位下标
     */
    public void showFollowAnimation(int micPosition) {
        // Takes a micViews index and needs micPoints from updateMicPositions, so before the first
        // layout it returns without showing anything.
        if (micPosition > micViews.size() - 1) {
            return;
        }
        NormalRoomMicView view = micViews.get(micPosition);
        Point point = micPoints.get(micPosition);
        if (view == null || point == null) {
            return;
        }
        followAnchorView.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) followAnchorView.getLayoutParams();
        // The SVGA view is sized to the seat's mic layout and placed at the seat's recorded point
        // within this view.
        params.width = view.getMicLayoutWidthHeight();
        params.height = view.getMicLayoutWidthHeight();
        params.leftMargin = point.x;
        params.topMargin = point.y;
        followAnchorView.setLayoutParams(params);
        SvgaUtils.loadLooped(followAnchorView, "follow_anchor.svga", 1, new FollowAnchorAnimListener(this));
    }

    /**
     * 刷新所有麦位
     * */
    public void notifyDataSetChanged() {
        int size = micViews.size();
        for (int i = 0; i < size; i++) {
            // Binds each seat to its queue entry with mic position i - 1 and clears empty seats;
            // the compact seat also refreshes the owner header.
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(i - 1);
            if(roomQueueInfo == null){
                micViews.get(i).clearMic();
                continue;
            }else{
                NormalRoomMicView micView = micViews.get(i);
                if (micView != null) {
                    micView.bind(roomQueueInfo, i - 1);
                    if(micView.isCompact()){
                        showOwnerInfo(roomQueueInfo,micView);
                    }
                }
            }
        }
    }

    /**
     * Name and charm are hidden with INVISIBLE rather than GONE, so the header keeps its space.
     * Charm is shown only when it is above 0.
     */
    private void showOwnerInfo(RoomQueueInfo roomQueueInfo, NormalRoomMicView micView){
        if (roomQueueInfo.userInfoBean != null) {
            ownerNameView.setVisibility(View.VISIBLE);
            ownerNameView.setText(roomQueueInfo.userInfoBean.nickName);

            RoomCharmResponse response = CharmValueManager.getInstance().getCharmValue(roomQueueInfo.userInfoBean.userId);
            if (response != null && response.charisma > 0) {
                ownerCharmView.setVisibility(View.VISIBLE);
                ownerCharmView.setText(response.charisma + "");
            } else {
                ownerCharmView.setVisibility(View.INVISIBLE);
            }

        } else {
            ownerNameView.setVisibility(View.INVISIBLE);
            ownerCharmView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Takes a micViews index, not a mic position: index 3 reads queue position 2. For a compact
     * seat it repeats showOwnerInfo's header logic inline.
     */
    public void notifyItemChanged(int micPosition) {
        if (micPosition > micViews.size() - 1) {
            return;
        }
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition - 1);
        if(roomQueueInfo == null){
            micViews.get(micPosition).clearMic();
            return;
        }else{
            micViews.get(micPosition).bind(roomQueueInfo, micPosition - 1);
            if(micViews.get(micPosition).isCompact()){
                if (roomQueueInfo.userInfoBean != null) {
                    ownerNameView.setVisibility(View.VISIBLE);
                    ownerNameView.setText(roomQueueInfo.userInfoBean.nickName);

                    RoomCharmResponse response = CharmValueManager.getInstance().getCharmValue(roomQueueInfo.userInfoBean.userId);
                    if (response != null && response.charisma > 0) {
                        ownerCharmView.setVisibility(View.VISIBLE);
                        ownerCharmView.setText(response.charisma + "");
                    } else {
                        ownerCharmView.setVisibility(View.INVISIBLE);
                    }

                } else {
                    ownerNameView.setVisibility(View.INVISIBLE);
                    ownerCharmView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
