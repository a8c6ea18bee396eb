/*
 * Preview widget for market decorations: it inflates one layout into itself and switches between
 * presentations inside it. showNamePlate and showTailLight drive the same first-plate, bubble and
 * name-label views, each reversing the visibility the other sets, and both load an SVGA animation
 * from the decoration's URL. showHeadWearInfo hides the whole name-plate section and shows an
 * avatar-with-headwear section instead, and setHeadWearUrl later swaps only the headwear
 * animation. None of these methods brings the name-plate section back after the headwear section
 * is shown.
 */
package com.hi.cat.market.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.cat.utils.SvgaUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.views.svga.HeadwearView;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.user.bean.UserInfo;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGAImageView;

public class UserNamePlatePreView extends RelativeLayout {


    private RelativeLayout namePlateLayout;
    private ImageView avatarView;
    private LinearLayout userInfoLayout;
    private TextView nameView;
    private ImageView levelView;
    private ImageView charmView;
    private SVGAImageView firstNamePlateView;
    private SVGAImageView secondNamePlateView;
    private LinearLayout bubbleLayout;
    private TextView namePlateNameView;

    /**
     * Tip label whose text color showTailLight takes from decoration.color.
     */
    private TextView tailLightTipView;
    private SVGAImageView shortTailLightView;
    private SVGAImageView longTailLightView;

    //头饰
    private FrameLayout headWearLayout;
    private ImageView headWearAvatarView;
    private HeadwearView headWearView;

    public UserNamePlatePreView(Context context) {
        this(context, null);
    }

    public UserNamePlatePreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserNamePlatePreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        // Set before inflating so the preview wraps its content; a parent that adds this view with
        // its own layout params replaces them.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below search that tree; an id missing from the layout leaves its field null and the show
        // methods then throw.
        inflate(getContext(), R.layout.layout_user_name_plate_preview, this);
        namePlateLayout = findViewById(R.id.rl_name_plate);
        avatarView = findViewById(R.id.iv_preview_avatar);
        userInfoLayout = findViewById(R.id.iv_preview_user_info);
        nameView = findViewById(R.id.tv_preview_name);
        levelView = findViewById(R.id.v_preview_user_level);
        charmView = findViewById(R.id.v_preview_user_charm);
        firstNamePlateView = findViewById(R.id.simple_name_plate_first);
        secondNamePlateView = findViewById(R.id.simple_name_plate_second);
        bubbleLayout = findViewById(R.id.iv_point_9_bg);
        namePlateNameView = findViewById(R.id.tv_preview_namrplate);
        tailLightTipView = findViewById(R.id.tv_tips_taillight);
        shortTailLightView = findViewById(R.id.simple_short_taillight);
        longTailLightView = findViewById(R.id.simple_long_taillight);
        headWearLayout = findViewById(R.id.fl_head_wear);
        headWearAvatarView = findViewById(R.id.iv_head_wear_avatar);
        headWearView = findViewById(R.id.head_wear);
    }


    /**
     * Tail-light mode hides the first name plate and the name label, shows the bubble, then shows
     * exactly one of the two tail-light players.
     */
    public void showTailLight(Decoration decoration) {
        firstNamePlateView.setVisibility(View.GONE);
        bubbleLayout.setVisibility(View.VISIBLE);
        namePlateNameView.setVisibility(View.GONE);
        // With a null decoration only the three visibility changes above happen, and the
        // tail-light players keep whatever state they had.
        if (decoration != null) {
            if (decoration.isShortTailLight()) {
                shortTailLightView.setVisibility(View.VISIBLE);
                longTailLightView.setVisibility(View.GONE);
            } else {
                shortTailLightView.setVisibility(View.GONE);
                longTailLightView.setVisibility(View.VISIBLE);
            }
            // Uses the same isShortTailLight test as above, so the animation always loads into the
            // player that was just made visible.
            SvgaUtils.loadFromUrl(decoration.isShortTailLight() ? shortTailLightView : longTailLightView, decoration.svgaUrl);
            if (!TextUtils.isEmpty(decoration.color)) {
                // Color.parseColor throws on a string it cannot read, for example one without the
                // leading '#'; the catch keeps the previous tip color instead of crashing the
                // preview.
                try {
                    tailLightTipView.setTextColor(Color.parseColor(decoration.color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Passes the three density variants of the bubble image so the loader can set a
            // nine-patch background on bubbleLayout.
            ImageLoader.loadNinePatchBackground(decoration.bubbleAndroid, decoration.bubbleAndroidx2, decoration.bubbleAndroidx3, bubbleLayout);
        }
    }

    /**
     * Works as a one-time switch: a null user is ignored, and once the headwear section is visible
     * later calls return early without reloading the avatar, so setHeadWearUrl is the way to
     * change the headwear afterwards.
     */
    public void showHeadWearInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (headWearLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        namePlateLayout.setVisibility(View.GONE);
        headWearLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadAvatar(userInfo.getAvatar(), headWearAvatarView);
        // An empty ornamentsUrl leaves the headwear view untouched, so only the avatar shows.
        if (!TextUtils.isEmpty(userInfo.ornamentsUrl)) {
            headWearView.loadHeadwear(userInfo.ornamentsUrl);
        }
    }

    /**
     * Only reloads the headwear animation and changes no visibility, so it is seen only after
     * showHeadWearInfo has shown the headwear section.
     */
    public void setHeadWearUrl(String ornamentsUrl) {
        if (!TextUtils.isEmpty(ornamentsUrl)) {
            headWearView.loadHeadwear(ornamentsUrl);
        }
    }

    /**
     * Name-plate mode reverses the three visibility changes of showTailLight; the tail-light
     * players themselves are not hidden here.
     */
    public void showNamePlate(Decoration decoration) {
        firstNamePlateView.setVisibility(View.VISIBLE);
        bubbleLayout.setVisibility(View.GONE);
        namePlateNameView.setVisibility(View.VISIBLE);
        if (decoration != null) {
            SvgaUtils.loadFromUrl(firstNamePlateView, decoration.svgaUrl);
        }
    }
}
