/*
 * Renders one voice-room seat. The view inflates its seat layout, reads micType and seatNumber
 * from XML attributes, and sizes its parts for that type once in initViews. Callers then push
 * state through bind. bind stores the RoomQueueInfo's mic and user info and switches the avatar,
 * nickname, mute icon, headwear, charm text and seat badge between empty, locked and occupied
 * looks. clearMic returns the view to the unoccupied look. onClick reads the mic and user info
 * kept by bind to choose a MicItemClickListener callback, so clicks always follow the last bind.
 * Charm values come from CharmValueManager and are shortened by formatCharm.
 */
package com.hi.cat.ui.widget.mic;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.RegexUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.views.svga.HeadwearView;
import com.hi.xchat_core.bean.RoomMicInfo;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.bean.response.RoomCharmResponse;
import com.hi.xchat_core.manager.CharmValueManager;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.online.rapworld.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 语音房麦位布局
 */

public class NormalRoomMicView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private RelativeLayout contentLayout;
    private FrameLayout microLayout;
    private ImageView haloImage; //呼吸灯特效
    private ImageView avatar; //头像
    private FrameLayout tipsLayout;
    private android.widget.TextView positionText;//座位号

    private RelativeLayout hostLayout;
    private ImageView bossIcon;

    private HeadwearView headwearView; //头饰
    private ImageView gradeImage;//等级图片
    private ImageView muteImage; //禁麦图片
    private android.widget.TextView nickText;//昵称
    private android.widget.TextView charmValueText;//魅力值

    /**
     * Read from attribute index 0 with a default of 2. It picks the sizes in initViews, which
     * extras show and which placeholder avatar is used, and it is passed back with every click
     * callback.
     */
    private int micType = 2;//麦类型 boss位 上麦tab 下麦tab 同房间布局
    /**
     * Read from attribute index 1; zero or below hides the seat badge.
     */
    private int seatNumber = -1;//坑位
    /**
     * Keeps at most one decimal. formatCharm sets FLOOR rounding on it before use, so 12.39 prints
     * as 12.3, not 12.4.
     */
    private DecimalFormat charmFormat = new DecimalFormat("0.#");

    private MicItemClickListener clickListener;

    private RoomQueueInfo queueInfo;
    /**
     * Position given to bind and handed back unchanged with each click callback; it is -10 until
     * the first bind.
     */
    private int micIndex = -10;
    private RoomMicInfo micInfo = null; //当前麦位的信息  临时暂存上一次的信息
    private MicUserInfoBean userInfo = null;//用户信息

    /**
     * Frame size in dp set per type by initViews (95, 67 or 60). It stays 60 for any other type,
     * and getMicLayoutWidthHeight converts it to pixels.
     */
    private int layoutSize = 60;

    public NormalRoomMicView(@NonNull Context context) {
        this(context, null, 0);
    }

    public NormalRoomMicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalRoomMicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read before inflation because initViews, which runs after it, depends on
        // micType and seatNumber.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NormalRoomMicView, 0, 0);
        micType = typedArray.getInt(0, 2);
        seatNumber = typedArray.getInt(1, -1);
        inflate(context, R.layout.layout_mic_normal_room_mic, this);
        initViews();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.rl_content);

        microLayout = findViewById(R.id.micro_layout);
        haloImage = findViewById(R.id.iv_halo);

        avatar = findViewById(R.id.avatar);

        tipsLayout = findViewById(R.id.fl_tips_str);

        positionText = findViewById(R.id.tv_postion);

        hostLayout = findViewById(R.id.ll_host);
        bossIcon = findViewById(R.id.iv_boss_icon);

        headwearView = findViewById(R.id.iv_head_wear);
        gradeImage = findViewById(R.id.iv_grade);
        muteImage = findViewById(R.id.mute_image);
        nickText = findViewById(R.id.nick);
        charmValueText = findViewById(R.id.tv_charm_value);

        avatar.setOnClickListener(this);

        ViewGroup.LayoutParams microLayoutParams = microLayout.getLayoutParams();
        ViewGroup.LayoutParams avatarParams = avatar.getLayoutParams();
        ViewGroup.LayoutParams tipsLayoutParams = tipsLayout.getLayoutParams();
        ViewGroup.LayoutParams muteParams = muteImage.getLayoutParams();
        ViewGroup.LayoutParams nickParams = nickText.getLayoutParams();
        // Only types 4 and 2 resize the outer content box, to 61x64 dp and 98x98 dp; other types
        // keep the size from the layout file.
        if (micType == 4) {
            ViewGroup.LayoutParams relativeParams = contentLayout.getLayoutParams();
            relativeParams.width = DpUtils.dp2px(61);
            relativeParams.height = DpUtils.dp2px(64);
            contentLayout.setLayoutParams(relativeParams);
        } else if (micType == 2) {
            ViewGroup.LayoutParams relativeParams = contentLayout.getLayoutParams();
            relativeParams.width = DpUtils.dp2px(98);
            relativeParams.height = DpUtils.dp2px(98);
            contentLayout.setLayoutParams(relativeParams);
        }
        // Each branch gives the avatar, tips frame and mute overlay the same square, so the mute
        // image covers the avatar exactly. The nickname width matches the frame: type 2 gets a 67
        // dp frame around a 50 dp avatar. A type outside 1 to 4 keeps every size from the layout
        // file.
        if (micType == 1 || micType == 3) {
            layoutSize = 95;
            microLayoutParams.width = DpUtils.dp2px(95);
            microLayoutParams.height = DpUtils.dp2px(95);
            nickParams.width = DpUtils.dp2px(95);
            avatarParams.width = DpUtils.dp2px(70);
            avatarParams.height = DpUtils.dp2px(70);
            tipsLayoutParams.height = DpUtils.dp2px(70);
            tipsLayoutParams.width = DpUtils.dp2px(70);
            muteParams.width = DpUtils.dp2px(70);
            muteParams.height = DpUtils.dp2px(70);
        } else if (micType == 2) {
            layoutSize = 67;
            microLayoutParams.width = DpUtils.dp2px(67);
            microLayoutParams.height = DpUtils.dp2px(67);
            nickParams.width = DpUtils.dp2px(67);
            avatarParams.width = DpUtils.dp2px(50);
            avatarParams.height = DpUtils.dp2px(50);
            tipsLayoutParams.height = DpUtils.dp2px(50);
            tipsLayoutParams.width = DpUtils.dp2px(50);
            muteParams.width = DpUtils.dp2px(50);
            muteParams.height = DpUtils.dp2px(50);
        } else if (micType == 4) {
            layoutSize = 60;
            microLayoutParams.width = DpUtils.dp2px(60);
            microLayoutParams.height = DpUtils.dp2px(60);
            nickParams.width = DpUtils.dp2px(60);
            avatarParams.width = DpUtils.dp2px(45);
            avatarParams.height = DpUtils.dp2px(45);
            tipsLayoutParams.height = DpUtils.dp2px(45);
            tipsLayoutParams.width = DpUtils.dp2px(45);
            muteParams.width = DpUtils.dp2px(45);
            muteParams.height = DpUtils.dp2px(45);
        }
        // The params are written back even when no branch changed them; setLayoutParams is what
        // makes the children lay out with the new sizes.
        microLayout.setLayoutParams(microLayoutParams);
        avatar.setLayoutParams(avatarParams);
        tipsLayout.setLayoutParams(tipsLayoutParams);
        muteImage.setLayoutParams(muteParams);
        nickText.setLayoutParams(nickParams);

        // Only type 1 shows the host row and only type 3 the boss icon. The boss icon is hidden
        // with INVISIBLE, so it still reserves its space.
        if (micType==1)hostLayout.setVisibility(VISIBLE);
        else hostLayout.setVisibility(GONE);

        if (micType == 3) {
            bossIcon.setVisibility(VISIBLE);
        } else {
            bossIcon.setVisibility(INVISIBLE);
        }


        // Type 4 starts with charm and nickname hidden, and bind never makes this type's nickname
        // visible.
        if (micType == 4) {
            charmValueText.setVisibility(GONE);
            nickText.setVisibility(INVISIBLE);
        }
        // The badge is hidden for 0 or less, but its text is still set, so -1 becomes "-1".
        positionText.setVisibility(seatNumber <= 0 ? GONE : VISIBLE);
        positionText.setText(seatNumber + "");
        positionText.setBackgroundResource(R.drawable.bg_stroke_191923_solid_191923_corners8_top_right_bottom_left);

        // These extras start hidden; bind shows them only when the bound user's data calls for
        // them.
        headwearView.setVisibility(View.GONE);
        gradeImage.setVisibility(GONE);
        muteImage.setVisibility(GONE);

    }

    /**
     * The stored fields are reset first, so whichever branch runs, onClick only sees the new
     * entry. A null entry falls through to clearMic and leaves both fields null, so clicks are
     * then ignored.
     */
    public void bind(RoomQueueInfo roomQueueInfo, int micPosition) {
        queueInfo = roomQueueInfo;
        micIndex = micPosition;
        micInfo = null;
        userInfo = null;
        if (queueInfo != null) {
            micInfo = queueInfo.mRoomMicInfo;
            userInfo = queueInfo.userInfoBean;
            // Headwear and crown are cleared before the branches, so an earlier occupant's
            // decoration does not survive a rebind.
            headwearView.clearAnimation();
            headwearView.setVisibility(GONE);
            gradeImage.setImageDrawable(null);

            // The placeholder avatar is loaded first and the occupied and locked branches
            // overwrite it afterwards, so this order must stay.
            if (micType == 3) {
                ImageLoader.loadResource(R.drawable.icon_room_boss_micro, avatar);
            } else {
                ImageLoader.loadResource(R.drawable.icon_room_up_micro, avatar);
            }

            if (micInfo == null) { //麦位是空的
                headwearView.setVisibility(GONE);
                gradeImage.setVisibility(GONE);
                charmValueText.setVisibility(GONE);
                nickText.setVisibility(INVISIBLE);
                positionText.setBackgroundResource(R.drawable.bg_stroke_191923_solid_191923_corners8_top_right_bottom_left);
                muteImage.setVisibility(GONE);
            } else { //麦位不空
                charmValueText.setVisibility(GONE);
                gradeImage.setVisibility(GONE);

                if (userInfo != null) {//有人
                    muteImage.setVisibility(micInfo.isMicMute() ? VISIBLE : GONE);

                    // A user entry with an empty userId keeps the placeholder and shows no
                    // nickname. showCharmValue then also hides charm and crown, because it tests
                    // the same id.
                    if (!TextUtils.isEmpty(userInfo.userId)) {

                        if ((micType != 4)) {
                            nickText.setVisibility(VISIBLE);
                        }

                        nickText.setText(StringUtil.removeBlanks(RegexUtils.replaceInvisibleChars(userInfo.nickName)));

                        ImageLoader.loadAvatar(userInfo.avatar, avatar, R.drawable.default_user_head);

                        showHeadwear(userInfo);
                    } else {
                        nickText.setVisibility(INVISIBLE);

                    }

                    showCharmValue(userInfo.userId);

                    // The badge color follows isMan() for any user entry, even one with an empty
                    // userId.
                    if (userInfo.isMan()) {
                        positionText.setBackgroundResource(R.drawable.bg_stroke_4e52fe_solid_4e52fe_corners8_top_right_bottom_left);
                    } else {
                        positionText.setBackgroundResource(R.drawable.bg_stroke_e43bf0_solid_e43bf0_corners8_top_right_bottom_left);
                    }
                } else {//没人
                    muteImage.setVisibility(micInfo.isMicMute() ? VISIBLE : GONE);

                    // An empty but locked seat swaps the placeholder for the lock image; an
                    // unlocked one keeps the placeholder loaded above.
                    if (micInfo.isMicLock()) {
                        ImageLoader.loadResource(R.drawable.icon_room_lock_micro, avatar);
                    }

                    nickText.setVisibility(INVISIBLE);
                    positionText.setBackgroundResource(R.drawable.bg_stroke_191923_solid_191923_corners8_top_right_bottom_left);

                }


            }
        } else {
            clearMic();
        }
    }

    /**
     * True only for type 4, the type that hides charm and nickname.
     */
    public boolean isCompact() {
        return micType == 4;
    }

    public ImageView getAvatar() {
        return avatar;
    }

    /**
     * Pixel size of the square mic frame chosen in initViews; type 2, for example, gives 67 dp
     * converted by DpUtils.
     */
    public int getMicLayoutWidthHeight() {
        return DpUtils.dp2px(layoutSize);
    }

    @Override
    public void onClick(View v) {
        if (clickListener == null) return;
        // Clicks are routed from the last bound state: an occupied seat wins over a locked one,
        // and a locked one over an empty one. Nothing fires while micInfo is null or no listener
        // is set.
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
     * Resets the view to the unoccupied look with the type's placeholder. Unlike bind's empty
     * branch, it hides the nickname with GONE, which also frees the nickname's layout space.
     */
    public void clearMic() {
        queueInfo = null;
        if (micType == 3) {
            ImageLoader.loadResource(R.drawable.icon_room_boss_micro, avatar);
        } else {
            ImageLoader.loadResource(R.drawable.icon_room_up_micro, avatar);
        }

        muteImage.setVisibility(View.GONE);

        nickText.setVisibility(GONE);

        charmValueText.setVisibility(GONE);

        gradeImage.setVisibility(GONE);

        positionText.setBackgroundResource(R.drawable.bg_stroke_191923_solid_191923_corners8_top_right_bottom_left);
    }

    /**
     * Shortens a charm count. Up to 1000 the number is printed as is, so 1000 stays "1000". Up to
     * 1,000,000 it is shown in K: whole once the thousands reach 100 (150000 gives "150K"),
     * otherwise floored to one decimal (12345 gives "12.3K"). Above that it is floored to one
     * decimal in M (2500000 gives "2.5M").
     */
    protected String formatCharm(int charmValue) {
        float charmF = charmValue;
        charmFormat.setRoundingMode(RoundingMode.FLOOR);

        if (charmValue <= 1000) {
            return String.valueOf(charmValue);
        } else if (charmValue <= 1000000) {
            int charmMinus1001 = charmValue / 1000;
            if (charmMinus1001 >= 100) {
                return charmMinus1001 + "K";
            } else {
                // The tiny addend lifts a quotient that float arithmetic leaves just under a
                // tenth, so that FLOOR does not drop it to the tenth below.
                return charmFormat.format(charmF / 1000f + 0.000001f) + "K";
            }
        } else {
            return charmFormat.format(charmF / 1000000f + 0.00001f) + "M";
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
     * Looks up the cached charm for uid. An empty uid, a missing entry or a charisma of 0 or less
     * hides both the charm text and the crown.
     */
    protected void showCharmValue(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            RoomCharmResponse charmResponse = CharmValueManager.getInstance().getCharmValue(uid);
            if (charmResponse != null && charmResponse.charisma > 0) {
                String charmValue = formatCharm(charmResponse.charisma);
                charmValueText.setText(charmValue);
                // Type 4 gets the text set but never shown.
                if (micType != 4) {
                    // widen the right margin by 5dp for each character short of four
                    int left = 4 - charmValue.length();
                    // For example, "999" is one character short and gets a 5 dp margin, while
                    // "12.3K" is longer than four and gets 0.
                    LayoutParams layoutParams = (LayoutParams) charmValueText.getLayoutParams();
                    layoutParams.rightMargin = (left > 0 ? DpUtils.dp2px(5) * left : 0);
                    charmValueText.setLayoutParams(layoutParams);
                    charmValueText.setVisibility(VISIBLE);
                }
                // The crown appears only when a URL exists; otherwise it keeps the hidden state
                // that bind set.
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
