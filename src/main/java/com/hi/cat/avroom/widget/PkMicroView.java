/*
 * One mic seat in the PK layout: it shows avatar, headwear, nickname, mute state, charm value and
 * crown for a RoomQueueInfo, and reports avatar taps to a MicItemClickListener. bindQueueInfo
 * stores the queue entry, mic info and user info, and those fields decide both the seat's look and
 * which listener method a tap calls. clearMic returns the seat to its empty look, and updateCharm
 * redraws only the charm text and crown from CharmValueManager. Charm numbers are shortened to K
 * or M text by formatCharm.
 */
package com.hi.cat.avroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hi.cat.ui.widget.mic.MicItemClickListener;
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

public class PkMicroView extends LinearLayout implements View.OnClickListener {

    private ImageView avatarView;
    private FrameLayout tipsLayout;
    private TextView positionText;
    private HeadwearView headwearView;
    private ImageView gradeView;
    private ImageView muteView;
    private TextView nickText;
    private TextView charmText;

    private MicItemClickListener itemClickListener;

    /**
     * Read from styleable index 0 (default -1); it only feeds the position label's text and
     * visibility.
     */
    private int micIndex = -1;
    /**
     * Read from styleable index 1 (default 1); it is stamped onto each bound queue entry and
     * passed with every click.
     */
    private int teamType = 1;
    private Context context;
    /**
     * One optional decimal; formatCharm sets FLOOR rounding, so digits are cut rather than
     * rounded, e.g. 12.39 gives "12.3".
     */
    private DecimalFormat df = new DecimalFormat("0.#");
    /**
     * Replaced by setPosition and then by bindQueueInfo; this is the position reported in click
     * callbacks.
     */
    private int micPosition = -10;
    private RoomMicInfo micInfo = null;
    private MicUserInfoBean userInfo = null;
    /**
     * Side length of the seat's square mic area in dp, converted to pixels by
     * getMicLayoutWidthHeight.
     */
    private int layoutSizeDp = 68;
    private RoomQueueInfo queueInfo;

    public PkMicroView(Context context) {
        this(context, null);
    }

    public PkMicroView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkMicroView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PkRoomMicView, 0, 0);
        micIndex = typedArray.getInt(0, -1);
        teamType = typedArray.getInt(1, 1);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pk_micro, this, true);
        setOrientation(VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        avatarView = view.findViewById(R.id.avatar);
        tipsLayout = view.findViewById(R.id.fl_tips_str);
        positionText = (TextView) view.findViewById(R.id.tv_postion);
        headwearView=(HeadwearView) view.findViewById(R.id.iv_head_wear);
        gradeView = (ImageView) view.findViewById(R.id.iv_grade);
        muteView = (ImageView) view.findViewById(R.id.mute_image);
        nickText = (TextView) view.findViewById(R.id.nick);
        charmText = view.findViewById(R.id.tv_charm_value);
        avatarView.setOnClickListener(this);

        // The label appears only for a positive micIndex, so the default -1 and 0 hide it.
        positionText.setVisibility(micIndex > 0 ? VISIBLE : GONE);
        positionText.setText(micIndex + "");
        positionText.setBackgroundResource(R.drawable.bg_stroke_191923_solid_191923_corners8_top_right_bottom_left);
    }


    public ImageView getAvatar() {
        return avatarView;
    }

    /**
     * Returns "" when nothing is bound or the entry has no user; otherwise it returns the user's
     * avatar field as stored.
     */
    public String getAvatarUrl() {
        if (null == queueInfo)
            return "";
        if (null == queueInfo.userInfoBean)
            return "";
        return queueInfo.userInfoBean.avatar;
    }

    public int getMicLayoutWidthHeight() {
        return DpUtils.dp2px(layoutSizeDp);
    }

    @Override
    public void onClick(View v) {
        if (null == itemClickListener) return;
        switch (v.getId()) {
            case R.id.avatar:
                // The checks run in order: no mic info means the tap is ignored; an occupant calls
                // the long-click callback; a locked empty seat calls the click callback; any other
                // empty seat calls the avatar-click callback.
                if(null==micInfo){
                    //沒有數據不做操作
                }
                else if (null != userInfo) {
                    // 非空判断，userInfo不为空表示有人
                    itemClickListener.onMicItemLongClick(teamType, micPosition);
                } else if (null != micInfo && micInfo.isMicLock()) {
                    // 非空判断，userInfo为空，micInfo.isMicLock()为true表示麦位锁定
                    itemClickListener.onMicItemClick(teamType, micPosition);
                } else {
                    // 既没人，也没锁定，
                    itemClickListener.onMicItemAvatarClick(teamType, micPosition);
                }
                break;
        }
    }

    public void setOnMicroItemClickListener(MicItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setPosition(int position) {
        this.micPosition = position;
    }

    public void bindQueueInfo(RoomQueueInfo queueInfo, int micPosition) {
        this.queueInfo = queueInfo;
        this.micPosition = micPosition;
        // Both are reset first so nothing from the previous binding survives if the new entry
        // lacks them.
        micInfo = null;
        userInfo = null;
        if (null != queueInfo) {
            queueInfo.setPkRoomTeamType(teamType);
            micInfo = queueInfo.mRoomMicInfo;
            userInfo = queueInfo.userInfoBean;
            headwearView.clearAnimation();
            headwearView.setVisibility(GONE);
            gradeView.setImageDrawable(null);
            // The "go on mic" image is the default; the occupant or lock branches below replace
            // it.
            ImageLoader.loadDrawableRes(R.drawable.icon_room_up_micro, avatarView);
            if (micInfo == null) {
                muteView.setVisibility(GONE);
                gradeView.setVisibility(GONE);
                nickText.setVisibility(GONE);

            } else {
                charmText.setVisibility(GONE);
                gradeView.setVisibility(GONE);
                if (userInfo != null) {
                    // Occupied seat: mute follows the mic flag; nickname, avatar and headwear load
                    // only when userId is non-empty.
                    muteView.setVisibility(micInfo.isMicMute() ? View.VISIBLE : View.GONE);
                    if (!TextUtils.isEmpty(userInfo.userId)) {
                        nickText.setVisibility(VISIBLE);
                        nickText.setText(StringUtil.removeBlanks(RegexUtils.replaceInvisibleChars(userInfo.nickName)));
                        ImageLoader.loadImageWithDefault(userInfo.avatar, avatarView, R.drawable.default_user_head);
                        updateHeadwear(userInfo);
                    } else {
                        nickText.setVisibility(INVISIBLE);
                    }

                    // An empty userId makes updateCharm hide the charm text and crown.
                    updateCharm(userInfo.userId);
                    // The position label background is chosen by the occupant's isMan() flag; an
                    // empty seat gets the neutral background.
                    if(userInfo.isMan()){
                        positionText.setBackgroundResource(R.drawable.bg_stroke_4e52fe_solid_4e52fe_corners8_top_right_bottom_left);
                    }else{
                        positionText.setBackgroundResource(R.drawable.bg_stroke_e43bf0_solid_e43bf0_corners8_top_right_bottom_left);
                    }
                    
                } else {
                    muteView.setVisibility(micInfo.isMicMute() ? View.VISIBLE : View.GONE);
                    // Empty seat: the lock image replaces the default one only when the mic is
                    // locked.
                    if (micInfo.isMicLock()) {
                        ImageLoader.loadDrawableRes(R.drawable.icon_room_lock_micro, avatarView);
                    }
                    nickText.setVisibility(INVISIBLE);
                    positionText.setBackgroundResource(R.drawable.bg_stroke_191923_solid_191923_corners8_top_right_bottom_left);
                }
            }
        } else {
            // A null entry is handled the same way as clearing the seat.
            clearMic();
        }
    }

    public void clearMic() {
        queueInfo = null;
        headwearView.clearAnimation();
        headwearView.setVisibility(GONE);
        ImageLoader.loadDrawableRes(R.drawable.icon_room_up_micro, avatarView);
        muteView.setVisibility(GONE);
        nickText.setVisibility(GONE);
        charmText.setVisibility(GONE);
        gradeView.setVisibility(GONE);
        positionText.setBackgroundResource(R.drawable.bg_stroke_191923_solid_191923_corners8_top_right_bottom_left);
    }

    private void updateHeadwear(MicUserInfoBean micUserInfoBean) {
        String headwearUrl = micUserInfoBean.headwear;
        // A non-empty headwear URL shows and loads the headwear; otherwise any running animation
        // is cleared and the view hidden.
        if (!TextUtils.isEmpty(headwearUrl)) {
            headwearView.setVisibility(View.VISIBLE);
            headwearView.loadHeadwear(headwearUrl);
        } else {
            headwearView.clearAnimation();
            headwearView.setVisibility(View.GONE);
        }
    }

    protected void updateCharm(String charmUserId) {
        if (!TextUtils.isEmpty(charmUserId)) {
            RoomCharmResponse charmValue = CharmValueManager.getInstance().getCharmValue(charmUserId);
            // Charm text and crown show only for a positive charisma; zero, negative or a missing
            // record hides both.
            if (null != charmValue && charmValue.charisma > 0) {
                String txt = formatCharm(charmValue.charisma);
                charmText.setText(txt);
                // Shorter text gets a wider right margin, 6dp per character under four. For
                // example, "950" gets 6dp and "12.3K" gets 0.
                int length = 4 - txt.length();
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) charmText.getLayoutParams();
                p.rightMargin = length > 0 ? length * DpUtils.dp2px(6.0F) : 0;
                charmText.setLayoutParams(p);
                charmText.setVisibility(VISIBLE);
                // With an empty crownUrl the crown keeps whatever visibility it had; bindQueueInfo
                // hides it before calling.
                if (!TextUtils.isEmpty(charmValue.crownUrl)) {
                    gradeView.setVisibility(VISIBLE);
                    ImageLoader.loadImage(charmValue.crownUrl, gradeView);
                }
            } else {
                charmText.setVisibility(GONE);
                gradeView.setVisibility(GONE);
            }
        } else {
            charmText.setVisibility(GONE);
            gradeView.setVisibility(GONE);
        }
    }

    private String formatCharm(int charm) {
        float charmFloat = charm;
        df.setRoundingMode(RoundingMode.FLOOR);
        // Values up to and including 1000 are shown in full, e.g. 1000 gives "1000".
        if (charmFloat <= 1000) {
            return String.valueOf(charm);
        }
        if (charmFloat > 1000 && charmFloat <= 1000000) {
            int fr = charm / 1000;
            // From 100K up the value is shown as whole thousands. For example, 123456 gives
            // "123K", and exactly 1000000 gives "1000K" because that case stays in this branch.
            if (fr >= 100) {
                return fr + "K";
            }
            // For example, 12345 / 1000 = 12.345, which floors to "12.3K". The small addend keeps
            // a quotient that float holds just below an exact tenth from being floored a tenth
            // lower.
            return df.format(charmFloat / 1000 + 0.000001f) + "K";
        } else {
            // Above one million the value is shown in millions, e.g. 2500000 gives "2.5M".
            return df.format(charmFloat / 1000000 + 0.00001f) + "M";
        }
    }
}
