/*
 * Builds the profile header of the user center: it inflates a layout into this vertical
 * LinearLayout, caches its child views, and fills them from a UserInfo through bindUserInfo. A
 * photo pager shows the avatar followed by the private photos, with a "current/total" counter that
 * PhotoPageChangeListener keeps up to date. The voice block switches between play, stop and record
 * states using hasVoice, isPlaying and isSelf, but it only reports taps through HeadViewCallback.
 * The host changes isPlaying by calling startVoicePlayback or stopVoicePlayback. bindUserInfo sets
 * isSelf before it calls bindVoice, because bindVoice chooses its icons and tips from that flag.
 */
package com.hi.cat.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.StringUtils2;
import com.hi.cat.utils.SvgaUtils;
import com.hi.views.svga.BaseSvga;
import com.hi.views.svga.HeadwearView;
import com.hi.xchat_core.level.UserLevelVo;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.user.bean.UserPhoto;
import com.hi.xchat_core.utils.UserUtils;
import com.online.rapworld.R;

import java.util.ArrayList;

public class UserHeadView extends LinearLayout {

    /**
     * Receives the header's user actions; every tap handler skips the call while no callback is
     * set.
     */
    public interface HeadViewCallback {
        void onRecordVoice();

        void onPlayVoice(String voiceFileUrl);

        void onLikeClick();

        void onRoomClick();

        void onStopVoice();
    }

    private ConstraintLayout wallLayout;
    private ViewPager2 photoViewPager;
    private BaseQuickAdapter<UserPhoto, BaseViewHolder> photoAdapter;
    /**
     * Package-visible so PhotoPageChangeListener can write the current page number into it.
     */
    TextView indicatorStart;
    private TextView indicator;

    private ImageView avatar;

    /**
     * Package-visible; observeHeadwearLayout attaches a global layout listener to this view's tree
     * observer.
     */
    HeadwearView headwearView;

    private TextView nameText, idText, idLabelText, fansText;

    private ImageView levelIcon, charmIcon, sexIcon;

    private TextView yearText, feelingText, constellationText, introductionText, guildText;

    private ImageView voiceIcon, playIcon;
    private TextView voiceTipsText;

    private FrameLayout othersRoomLayout;

    private BaseSvga playingSvga;

    private ImageView likeStateIcon;
    private TextView likeNumberText;
    private LinearLayout likeLayout;

    private Context context;

    /**
     * Set only by bindVoice: true when the voice URL is non-empty.
     */
    private boolean hasVoice = false;
    /**
     * Changed only by startVoicePlayback and stopVoicePlayback, never by the tap handler itself.
     */
    private boolean isPlaying = false;
    /**
     * Set by bindUserInfo by comparing the bound uid with the logged-in uid.
     */
    private boolean isSelf = false;

    /**
     * Passed to onPlayVoice; bindVoice overwrites it, including with null or empty values.
     */
    private String voiceUrl = "";

    private HeadViewCallback callback;

    public UserHeadView(Context context) {
        this(context, null);
    }

    public UserHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout params are set before inflation, and setClickListeners must run after initViews
     * because it uses the views that initViews found.
     */
    public UserHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        initViews(context);
        setClickListeners();
    }

    private void initViews(Context context) {
        // Inflating with this view as root attaches the layout's children here, so `view` is this
        // header itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_center_head_view, this);
        //  头部主面板部分
        wallLayout = view.findViewById(R.id.wall_layout);
        //  头部背景的ViewPager
        photoViewPager = view.findViewById(R.id.photo_vp_layout);
        indicatorStart = view.findViewById(R.id.indicatorStart);
        indicator = view.findViewById(R.id.indicator);
        //  头像
        avatar = view.findViewById(R.id.avatar);
        headwearView = view.findViewById(R.id.iv_avatar_head_wear);
        //  名字和ID
        nameText = view.findViewById(R.id.tv_name);
        idText = view.findViewById(R.id.tv_id);
        idLabelText = view.findViewById(R.id.tv_id_text);
        //  粉丝
        fansText = view.findViewById(R.id.tv_fans);
        //  级别和性别
        levelIcon = view.findViewById(R.id.iv_user_level);
        charmIcon = view.findViewById(R.id.iv_user_charm);
        sexIcon = view.findViewById(R.id.iv_user_sex);
        //  年龄，感情，星座
        yearText = view.findViewById(R.id.tv_year);
        feelingText = view.findViewById(R.id.tv_feeling);
        constellationText = view.findViewById(R.id.tv_constellation);
        //  介绍
        introductionText = view.findViewById(R.id.tv_introduction);
        //  公会
        guildText = view.findViewById(R.id.tv_guild);
        //  语音部分
        voiceIcon = view.findViewById(R.id.iv_voice);
        playIcon = view.findViewById(R.id.iv_play);
        voiceTipsText = view.findViewById(R.id.tv_voice_tips);
        //  其他人房间
        othersRoomLayout = view.findViewById(R.id.ll_others_room);

        playingSvga = view.findViewById(R.id.playingSvga);

        //  点赞
        likeStateIcon = view.findViewById(R.id.ivLikeState);
        likeNumberText = view.findViewById(R.id.tvLikeNumber);
        likeLayout = view.findViewById(R.id.likeLayout);
    }

    private void setClickListeners() {
        othersRoomLayout.setOnClickListener(v -> {
            if (callback != null) {
                callback.onRoomClick();
            }
        });
        // The tap is ignored when isNotFastClick reports a rapid repeat. With a voice, the icon
        // changes right away and the host is asked to stop or play, but isPlaying stays the same
        // until the host calls back. Without a voice, only the profile's owner gets onRecordVoice,
        // and taps from anyone else do nothing.
        voiceIcon.setOnClickListener(v -> {
            if (!AppContextHolder.isNotFastClick()) {
                return;
            }
            if (hasVoice) {
                if (isPlaying) {
                    playIcon.setImageResource(R.drawable.icon_user_center_play);
                    if (callback != null) {
                        callback.onStopVoice();
                    }
                } else {
                    playIcon.setImageResource(R.drawable.icon_user_center_stop);
                    if (callback != null) {
                        callback.onPlayVoice(voiceUrl);
                    }
                }
            } else {
                if (isSelf) {
                    if (callback != null) {
                        callback.onRecordVoice();
                    }
                }
            }
        });
        likeStateIcon.setOnClickListener(v -> {
            if (callback != null) {
                callback.onLikeClick();
            }
        });
    }

    /**
     * Call this once playback has begun: the next tap then asks for a stop, and the looping
     * animation is loaded from a bundled SVGA asset by its file name.
     */
    public void startVoicePlayback() {
        isPlaying = true;
        playIcon.setImageResource(R.drawable.icon_user_center_stop);

        playingSvga.setVisibility(View.VISIBLE);
        final String data = "user_center_audio_playing.svga";
        SvgaUtils.loadFromName(playingSvga, data);
    }

    /**
     * Clears the playing state and hides the animation, so the next tap asks for play again.
     */
    public void stopVoicePlayback() {
        isPlaying = false;
        playingSvga.setVisibility(View.GONE);
        playIcon.setImageResource(R.drawable.icon_user_center_play);
    }

    /**
     * 显示其他人房间
     */
    public void showOthersRoom() {
        // Nothing in this class hides the room entry again.
        othersRoomLayout.setVisibility(View.VISIBLE);
    }

    /**
     *  头像顶部边距，初始为 -1
     */
    int avatarMarginTop = -1;

    /**
     * Returns -1 unless code in this package assigns the package-visible field; nothing in this
     * class changes it.
     */
    public int getAvatarMarginTop() {
        return avatarMarginTop;
    }

    /**
     * Every call registers another UserCenterLayoutListener that holds this view.
     */
    public void observeHeadwearLayout() {
        ViewTreeObserver vto = headwearView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new UserCenterLayoutListener(this));
    }

    /**
     * 绑定用户信息
     *
     * @param data 用户信息
     */
    @SuppressLint("SetTextI18n")
    public void bindUserInfo(UserInfo data) {
        // The headwear, level and charm images are loaded only when their URLs are non-empty;
        // otherwise whatever those views already showed stays.
        nameText.setText(data.getNick());
        idText.setText(String.valueOf(data.getPapaNo()));
        fansText.setText(String.format(getResources().getString(R.string.user_center_fans), data.getFansNum()));
        com.hi.cat.utils.image.ImageLoader.displayImage(data.getAvatar(), avatar, R.drawable.default_user_head);
        if (!TextUtils.isEmpty(data.ornamentsUrl)) {
            headwearView.loadHeadwear(data.ornamentsUrl);
        }
        UserLevelVo userLevelVo = data.getUserLevelVo();
        if (userLevelVo != null) {
            if (!TextUtils.isEmpty(userLevelVo.getExperUrl())) {
                ImageLoader.loadImageNoAnimation(context, userLevelVo.getExperUrl(), levelIcon);
            }
            if (!TextUtils.isEmpty(userLevelVo.getCharmUrl())) {
                ImageLoader.loadImageNoAnimation(context, userLevelVo.getCharmUrl(), charmIcon);
            }
        }
        sexIcon.setImageDrawable(ContextCompat.getDrawable(context, data.isMan() ?
                R.drawable.icon_man_by_mine : R.drawable.icon_female_by_mine));
        yearText.setText(String.valueOf(data.getYears()));
        // The age text is colored by gender: cyan for men, pink otherwise.
        yearText.setTextColor(Color.parseColor(data.isMan() ? "#FF07FFF7" : "#F894FF"));
        // The emotion and constellation labels are hidden when their text is empty, so no blank
        // chip shows.
        feelingText.setVisibility(StringUtils2.isEmpty(data.getEmotion()) ? GONE : VISIBLE);
        feelingText.setText(data.getEmotion());
        constellationText.setVisibility(StringUtils2.isEmpty(data.getConstellation()) ? GONE : VISIBLE);
        constellationText.setText(data.getConstellation());
        introductionText.setText(data.getUserDesc());

        guildText.setText(data.unionName);

        // Only pretty numbers get the highlight colors; no branch here sets the plain style.
        if (data.isHasPrettyPapaNo()) {
            idLabelText.setBackgroundResource(R.drawable.bg_solid_3307fff7_corner2);
            idLabelText.setTextColor(getResources().getColor(com.hi.papa.views.R.color.app_color_07FFF7));
            idText.setTextColor(getResources().getColor(com.hi.papa.views.R.color.app_color_07FFF7_50));
        }

        // Makes sure the list exists so the avatar can be inserted.
        if (data.getPrivatePhoto() == null) {
            data.setPrivatePhoto(new ArrayList<>());
        }
        // The avatar goes in at index 0 of the UserInfo's own list, so the pager always opens on
        // it. The list is changed in place, so each bind of the same object adds one more avatar
        // entry: one private photo becomes two items, then three.
        UserPhoto userPhoto = new UserPhoto();
        userPhoto.setPhotoUrl(data.getAvatar());
        data.getPrivatePhoto().add(0, userPhoto);
        bindPhotos(data.getPrivatePhoto());

        // Must come before bindVoice, which reads isSelf.
        isSelf = UserUtils.getUserUid() == data.getUid();
        bindVoice(data.getUserVoice());
        likeNumberText.setText(String.valueOf(data.soundThumbs));
        likeStateIcon.setImageResource(data.isSoundThumbs ? R.drawable.icon_voice_like : R.drawable.icon_voice_unlike);
    }

    /******************    用户语音部分 开始      ****************/

    /**
     * 绑定语音
     *
     * @param voiceUrl 语音下载地址
     */
    public void bindVoice(String voiceUrl) {
        // A null or empty URL means no voice. The owner then sees a record icon and their own tip,
        // others see a pause icon and a different tip, and the like row is hidden. A non-empty URL
        // shows the play icon and the like row. isPlaying is not reset here.
        this.voiceUrl = voiceUrl;
        if (TextUtils.isEmpty(voiceUrl)) {
            hasVoice = false;
            //  设置语音背景
            voiceIcon.setImageResource(R.drawable.icon_user_center_no_voice_bg);
            //  设置播放按钮
            playIcon.setImageResource(isSelf ? R.drawable.icon_user_center_recoding : R.drawable.icon_user_center_pause);
            //  设置提示文字
            voiceTipsText.setVisibility(VISIBLE);
            voiceTipsText.setText(isSelf ? R.string.user_center_void_no : R.string.user_center_void_no_others);
            //  隐藏点赞布局
            likeLayout.setVisibility(GONE);
        } else {
            hasVoice = true;
            //  隐藏提示文字，设置语音背景
            voiceTipsText.setVisibility(GONE);
            voiceIcon.setImageResource(R.drawable.icon_user_center_voice_bg);
            //  设置播放按钮
            playIcon.setImageResource(R.drawable.icon_user_center_play);
            //  显示点赞布局
            likeLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 更新是否喜欢
     */
    public void updateLikeState(boolean isLike, int likeNum) {
        // Lets the host update the count and icon after a like request without rebinding the whole
        // user.
        likeNumberText.setText(String.valueOf(likeNum));
        likeStateIcon.setImageResource(isLike ? R.drawable.icon_voice_like : R.drawable.icon_voice_unlike);
    }

    /******************    用户语音部分 结束      ****************/

    /**
     * 绑定相册照片
     *
     * @param photos 相册照片列表
     */
    private void bindPhotos(ArrayList<UserPhoto> photos) {
        // The adapter and page callback are created only on the first non-null list and reused
        // afterwards, so the page callback is registered once.
        if (photos == null) {
            return;
        }
        if (photoAdapter == null) {
            final int layoutId = R.layout.photo_list_item;
            photoAdapter = new UserPhotoListAdapter(this, layoutId);
            // The viewer gets the tapped index and a copy of the adapter's list, which starts with
            // the avatar.
            photoAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(context, ShowPhotoActivity.class);
                intent.putExtra("position", position);
                // Reads the adapter's current list, so the viewer opens with the latest bound photos.
                intent.putExtra("photoList", new ArrayList<UserPhoto>(photoAdapter.getData()));
                context.startActivity(intent);
            });
            photoViewPager.setAdapter(photoAdapter);
            photoViewPager.registerOnPageChangeCallback(new PhotoPageChangeListener(this));
        }
        photoAdapter.setNewData(photos);
        // Every rebind returns to the first page without animation and resets the counter. For
        // example, an avatar plus three photos reads "1" and "/4".
        photoViewPager.setCurrentItem(0, false);
        indicatorStart.setText(String.valueOf(1));
        indicator.setText("/" + photos.size());
    }

    /**
     * A null callback is allowed; taps are then ignored.
     */
    public void setCallback(HeadViewCallback callback) {
        this.callback = callback;
    }
}
