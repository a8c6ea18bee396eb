/*
 * Renders one seat of a party-style voice room. The view inflates its layout and reads micType,
 * layoutType and seatNumber from XML attributes. bind stores the RoomQueueInfo's mic and user
 * info, stops any running speaking ripple, and switches the avatar, avatar border, nickname, mute
 * icon, headwear and charm between empty, locked and occupied looks; clearMic restores the
 * unoccupied look. onClick reads the stored state to pick a MicItemClickListener callback.
 * startSpeakAnimation needs a bound user before it plays a looped SVGA ripple, and
 * stopSpeakAnimation, bind, clearMic and detaching from the window end that ripple. setMicSize can
 * enlarge the seat after construction, which changes what getMicLayoutWidthHeight reports.
 */
package com.hi.cat.ui.widget.mic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.LogUtils;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.RegexUtils;
import com.hi.cat.utils.SvgaUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.views.svga.HeadwearView;
import com.hi.xchat_core.bean.RoomMicInfo;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.bean.response.RoomCharmResponse;
import com.hi.xchat_core.manager.CharmValueManager;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 语音房 派对房 麦位控件
 */
public class PersonRoomMicView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private ConstraintLayout contentLayout;
    private ConstraintLayout microLayout;
    private ImageView haloImage; //呼吸灯特效
    private ImageView avatar; //头像
    private SVGAImageView speakSvga; //说话的波纹动画
    private TextView positionText; //座位号

    private HeadwearView headwearView; //头饰
    private ImageView gradeImage;//等级图片
    private ImageView muteImage; //禁麦图片
    private TextView nickText;//昵称
    private TextView charmValueText;//魅力值
    private ImageView hostImage; //主播的标识
    /**
     * Read from attribute index 1 with a default of 1. Type 3 gets the boss placeholder and type 2
     * the host ripple, and the value is passed back with every click callback.
     */
    private int micType = 1;//麦类型 boss位 上麦tab 下麦tab 同房间布局
    /**
     * Read from attribute index 0. In this class only setMicSize reads it, and only the value 3
     * changes margins there.
     */
    private int layoutType = 1;//普通个人房麦位样式 1  主播麦位样式 2
    private int seatNumber = -1;//坑位
    private final int defaultSize = 68;
    /**
     * Seat frame size in dp. It stays 68 until setMicSize accepts a larger size, then becomes 1.5
     * times that size.
     */
    private int micSize = defaultSize;

    private MicItemClickListener clickListener;

    private RoomQueueInfo queueInfo;
    /**
     * Position given to bind and handed back with each click callback; it is -10 until the first
     * bind.
     */
    private int micIndex = -10;
    private RoomMicInfo micInfo = null; //当前麦位的信息  临时暂存上一次的信息
    private MicUserInfoBean userInfo = null;//用户信息

    public PersonRoomMicView(@NonNull Context context) {
        this(context, null, 0);
    }

    public PersonRoomMicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonRoomMicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PersonRoomMicView, 0, 0);
        micType = ta.getInt(1, 1);
        layoutType = ta.getInt(0, 1);
        seatNumber = ta.getInt(2, -1);
        // Attributes are read before inflation because initViews uses seatNumber.
        inflate(context, R.layout.layout_mic_person_room_mic, this);
        initViews();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.rl_content);

        microLayout = findViewById(R.id.micro_layout);
        speakSvga = findViewById(R.id.speak_svga);
        haloImage = findViewById(R.id.iv_halo);

        avatar = findViewById(R.id.avatar);
        // The seat-number view is looked up through com.hi.papa.utils.R rather than this package's
        // R.
        positionText = findViewById(com.hi.papa.utils.R.id.tv_position);

        headwearView = findViewById(R.id.iv_head_wear);
        gradeImage = findViewById(R.id.iv_grade);
        muteImage = findViewById(R.id.mute_image);
        nickText = findViewById(R.id.nick);
        charmValueText = findViewById(R.id.tv_charm_value);
        hostImage = findViewById(R.id.host_image);

        avatar.setOnClickListener(this);

        // A seat number of 0 or less hides the badge.
        positionText.setVisibility(seatNumber <= 0 ? GONE : VISIBLE);
        positionText.setText(seatNumber + "");

        // These extras start hidden until bind decides what the seat needs.
        headwearView.setVisibility(View.GONE);
        gradeImage.setVisibility(GONE);
        muteImage.setVisibility(GONE);
        hostImage.setVisibility(GONE);

    }

    /**
     * Type 3 gets the boss placeholder and every other type the regular one. bind and clearMic
     * both call this before any user or lock image is applied.
     */
    private void showDefaultAvatar() {
        if (micType == 3) {
            ImageLoader.loadResource(R.drawable.icon_room_boss_micro, avatar);
        } else {
            ImageLoader.loadResource(R.drawable.icon_room_up_micro, avatar);
        }
    }


    /**
     * The stored fields are reset first, so onClick and startSpeakAnimation only see the new
     * entry. A null entry runs clearMic and leaves both fields null, so clicks are ignored and the
     * ripple cannot start.
     */
    public void bind(RoomQueueInfo roomQueueInfo, int micPosition) {
        queueInfo = roomQueueInfo;
        micIndex = micPosition;
        micInfo = null;
        userInfo = null;
        //绑定之前 先停止语音说话的动画
        stopSpeakAnimation();
        if (queueInfo != null) {
            micInfo = queueInfo.mRoomMicInfo;
            userInfo = queueInfo.userInfoBean;
            headwearView.clearAnimation();
            headwearView.setVisibility(GONE);
            gradeImage.setImageDrawable(null);

            // The placeholder is loaded before the branches, and the user avatar or lock image
            // overwrites it afterwards.
            showDefaultAvatar();

            if (micInfo == null) { //麦位是空的
                headwearView.setVisibility(GONE);
                gradeImage.setVisibility(GONE);
                muteImage.setVisibility(GONE);
            } else { //麦位不空
                charmValueText.setVisibility(GONE);
                gradeImage.setVisibility(GONE);

                if (userInfo != null) {//有人
                    muteImage.setVisibility(micInfo.isMicMute() ? VISIBLE : GONE);

                    // An empty userId keeps the placeholder and hides the nickname; showCharmValue
                    // hides the charm for the same reason.
                    if (!TextUtils.isEmpty(userInfo.userId)) {
                        nickText.setVisibility(VISIBLE);
                        nickText.setText(StringUtil.removeBlanks(RegexUtils.replaceInvisibleChars(userInfo.nickName)));
                        // The avatar is drawn with a two-color border chosen by isMan(), with
                        // default_user_head as the fallback image.
                        if (userInfo.isMan()) {
                            int[] userIconVipColor = new int[]{Color.parseColor("#07FFF7"), Color.parseColor("#21FFAB")};
                            ImageLoader.loadBorderAvatar(userInfo.avatar, avatar, 1, userIconVipColor, R.drawable.default_user_head);
                        } else {
                            int[] userIconVipColor = new int[]{Color.parseColor("#F894FF"), Color.parseColor("#7E29FF")};
                            ImageLoader.loadBorderAvatar(userInfo.avatar, avatar, 1, userIconVipColor, R.drawable.default_user_head);
                        }
                        showHeadwear(userInfo);
                    } else {
                        nickText.setVisibility(GONE);
                    }
                    showCharmValue(userInfo.userId);
                } else {//没人
                    muteImage.setVisibility(micInfo.isMicMute() ? VISIBLE : GONE);

                    // A locked empty seat swaps the placeholder for the lock image.
                    if (micInfo.isMicLock()) {
                        ImageLoader.loadResource(R.drawable.icon_room_lock_micro, avatar);
                    }
                    nickText.setVisibility(GONE);
                }


            }
        } else {
            clearMic();
        }
    }

    /**
     * Does nothing when no user is bound or when speakSvga.isAnimating() is true, so a ripple that is
     * already playing is not restarted. Type 2 always uses the host ripple, regardless of gender.
     */
    public void startSpeakAnimation() {
        if (null != speakSvga && null != userInfo && !speakSvga.isAnimating()) {
            //已经在播的不再播放
            stopSpeakAnimation();
            if (micType == 2) {
                SvgaUtils.loadLooped(speakSvga, "mic_speak_host.svga", 2, null);
            } else if (userInfo.isMan()) {
                SvgaUtils.loadLooped(speakSvga, "mic_speak_man.svga", 2, null);
            } else {
                SvgaUtils.loadLooped(speakSvga, "mic_speak_women.svga", 2, null);
            }
        }
    }

    /**
     * Acts only on a running ripple, so the repeated calls from bind and clearMic have no effect
     * when nothing is playing.
     */
    public void stopSpeakAnimation() {
        if (null != speakSvga && speakSvga.isAnimating()) {
            speakSvga.stopAnimation();
        }
    }

    public ImageView getAvatar() {
        return avatar;
    }

    /**
     * Pixel size of micSize: 68 dp by default, or 1.5 times the last size that setMicSize
     * accepted.
     */
    public int getMicLayoutWidthHeight() {
        return DpUtils.dp2px(micSize);
    }

    @Override
    public void onClick(View v) {
        if (clickListener == null) return;
        // Routing follows the last bind: an occupied seat wins over a locked one, and a locked one
        // over an empty one. Nothing fires while micInfo is null or no listener is set.
        switch (v.getId()) {
            case R.id.avatar:
                if (micInfo != null) {
                    if (userInfo != null) {
                        clickListener.onUserMicClick(micType, micIndex);
                    } else if (micInfo.isMicLock()) {
                        clickListener.onLockedMicClick(micType, micIndex);
                    } else {
                        clickListener.onEmptyMicClick(micType, micIndex);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setOnMicroItemClickListener(MicItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Restores the placeholder, hides nickname, charm, crown and mute icon, and stops the ripple.
     */
    public void clearMic() {
        queueInfo = null;
        showDefaultAvatar();
        muteImage.setVisibility(View.GONE);
        nickText.setVisibility(GONE);
        charmValueText.setVisibility(GONE);
        gradeImage.setVisibility(GONE);
        stopSpeakAnimation();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the looped ripple once the view leaves the window, since nothing else in the view
        // would stop it there.
        stopSpeakAnimation();
    }

    // 方法：动态设置宽度
    public void setMicSize(int size) {
        // Sizes of 68 dp or less are ignored, so the seat can only grow. For size 80, the content
        // box becomes 80 / 0.76, about 105 dp wide; the mic frame becomes 120 dp square, the
        // avatar 80 dp square, and micSize 120.
        if (size <= defaultSize) return;
        float secondWidth = size * 1.5f;
        int thirdWidth = size;
        LogUtils.i("设置麦的宽度 =" + size + "  secondWidth=" + secondWidth + "  thirdWidth=" + thirdWidth);
        // 获取布局参数
        ViewGroup.LayoutParams oneLayoutParams = microLayout.getLayoutParams();
        ViewGroup.LayoutParams donutHaloLayoutParams = avatar.getLayoutParams();
        ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
        // 设置新的宽度
        contentLayoutParams.width = DpUtils.dp2px(size / 0.76f);
        contentLayout.setLayoutParams(contentLayoutParams);

        // micSize keeps the truncated frame size: 75 gives 112.5 and stores 112, while the frame
        // itself is laid out from the unrounded 112.5.
        micSize = (int) secondWidth;
        oneLayoutParams.width = DpUtils.dp2px(secondWidth);
        oneLayoutParams.height = DpUtils.dp2px(secondWidth);
        donutHaloLayoutParams.width = DpUtils.dp2px(thirdWidth);
        donutHaloLayoutParams.height = DpUtils.dp2px(thirdWidth);

        microLayout.setLayoutParams(oneLayoutParams);
        avatar.setLayoutParams(donutHaloLayoutParams);
        // Only layoutType 3 also gets a 15 dp start margin on the mute image and a 15 dp end
        // margin on the host image; other layout types keep the layout's margins.
        if (3 == layoutType) {
            // 微调禁麦图片和主持的图片 内边距
            // 获取布局参数
            ConstraintLayout.LayoutParams muteImageLP = (ConstraintLayout.LayoutParams) muteImage.getLayoutParams();
            ConstraintLayout.LayoutParams hostImageLP = (ConstraintLayout.LayoutParams) hostImage.getLayoutParams();
            int changeMargin = DpUtils.dp2px(15);
            if (changeMargin > 0) {
                // 设置新的边距
                muteImageLP.setMarginStart(changeMargin);
                hostImageLP.setMarginEnd(changeMargin);
                // 应用新的布局参数
                muteImage.setLayoutParams(muteImageLP);
                hostImage.setLayoutParams(hostImageLP);
            }

        }
    }

    /**
     * Loads the headwear when the user has a URL; otherwise stops its animation and hides it.
     */
    private void showHeadwear(MicUserInfoBean micUserInfoBean) {
        String headWearUrl = micUserInfoBean.headwear;
        if (!TextUtils.isEmpty(headWearUrl)) {
            headwearView.setVisibility(View.VISIBLE);
            headwearView.loadHeadwear(headWearUrl);
        } else {
            headwearView.clearAnimation();
            headwearView.setVisibility(View.GONE);
        }
    }

    /**
     * Charm comes from CharmValueManager by uid and is formatted with CountFormatter. It is shown
     * for every micType with no margin change, and an empty uid, a missing entry or a charisma of
     * 0 or less hides both charm and crown.
     */
    protected void showCharmValue(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            RoomCharmResponse charmResponse = CharmValueManager.getInstance().getCharmValue(uid);
            if (charmResponse != null && charmResponse.charisma > 0) {
                String charmValue = CountFormatter.format(charmResponse.charisma);
                charmValueText.setText(charmValue);
                charmValueText.setVisibility(VISIBLE);

                // The crown appears only with a non-empty crownUrl; otherwise it keeps the hidden
                // state that bind set.
                if (!TextUtils.isEmpty(charmResponse.crownUrl)) {
                    gradeImage.setVisibility(VISIBLE);
                    ImageLoader.loadImage(charmResponse.crownUrl, gradeImage);
                }
            } else {
                charmValueText.setVisibility(GONE);
                gradeImage.setVisibility(GONE);
            }
        } else {
            charmValueText.setVisibility(GONE);
            gradeImage.setVisibility(GONE);
        }
    }

}
