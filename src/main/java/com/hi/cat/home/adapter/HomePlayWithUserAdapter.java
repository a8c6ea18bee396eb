/*
 * Binds one recommended user card per row of a quick-adapter list, reading everything from the
 * row's nested user info: avatar, name, emotion and constellation labels, ID text, heart score,
 * certification badge, animated nameplates and description. The numeric font is loaded once in the
 * constructor and reapplied on each bind. Visibility is set again on every bind because recycled
 * row views keep their previous state.
 */
package com.hi.cat.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.SvgaUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.home.bean.HomePlayWithRecommendBean;
import com.hi.xchat_core.user.bean.UserInfo;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGAImageView;

public class HomePlayWithUserAdapter extends BaseQuickAdapter<HomePlayWithRecommendBean, BaseViewHolder> {

    private Context mContext;

    private Typeface typeface = null;

    public HomePlayWithUserAdapter(Context context) {
        super(R.layout.item_home_play_with_user);
        mContext = context;
        // Loaded from the app assets once per adapter rather than once per row;
        // Typeface.createFromAsset throws if the font file cannot be read.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-BoldItalic.otf");
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePlayWithRecommendBean item) {
        UserInfo userInfo = item.userInfo;
        if (userInfo==null){
            return;
        }
        if (typeface!=null)
            ((TextView)helper.getView(R.id.tv_heart_value)).setTypeface(typeface);

        ImageLoader.loadRoundImage(userInfo.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), DpUtils.dp2px(8));
        helper.setText(R.id.tv_name, userInfo.getNick());
        // BaseViewHolder.setGone shows the view when the flag is true and hides it with GONE
        // otherwise, so both labels appear only when the emotion text is non-empty.
        helper.setGone(R.id.tv_feeling_status, !TextUtils.isEmpty(userInfo.getEmotion()));
        helper.setGone(R.id.tv_constellation, !TextUtils.isEmpty(userInfo.getEmotion()));
        helper.setText(R.id.tv_feeling_status, userInfo.getEmotion() + ".");
        helper.setText(R.id.tv_constellation, userInfo.getConstellation() + ".");
        // The ID text is built from the me_user_id string resource; the colour set just below is
        // purple for IDs flagged as special and grey for the rest.
        helper.setText(R.id.tv_papa_id, mContext.getString(R.string.me_user_id, userInfo.getPapaNo()));
        helper.setText(R.id.tv_heart_value, item.score);
        ((TextView) helper.getView(R.id.tv_papa_id)).setTextColor(Color.parseColor(userInfo.isHasPrettyPapaNo()?"#986BF8":"#999999"));
        LinearLayout view = helper.getView(R.id.ll_nameplate);
        SVGAImageView firstSvga = helper.getView(R.id.simple_name_plate_first);
        SVGAImageView secondSvga = helper.getView(R.id.simple_name_plate_second);
        ImageView ivLab  = helper.getView(R.id.iv_lab);
        // The badge is hidden first and shown again only when the first certification tag carries
        // a non-empty image, so a recycled row never keeps another user's badge.
        helper.setGone(R.id.iv_lab,false);
        if(userInfo.getCertTags()!=null && userInfo.getCertTags().size()>0 && !TextUtils.isEmpty(userInfo.getCertTags().get(0).img)){
            helper.setGone(R.id.iv_lab,true);
            ImageLoader.loadImage(userInfo.getCertTags().get(0).img,ivLab);
        }
        // The nameplate row is hidden when propInfo is null, or when propInfo has no nameplate and
        // no charm URL.
        if (userInfo.propInfo != null) {
            if (userInfo.propInfo.nameplateUrl != null ||
                    !TextUtils.isEmpty(userInfo.getUserLevelVo().getCharmUrl())) {

                ImageLoader.loadImage(userInfo.getUserLevelVo().getCharmUrl(),(ImageView)helper.getView(R.id.iv_charm_level));

                view.setVisibility(View.VISIBLE);
                // Both nameplate slots start hidden; the loop below reveals one slot per URL.
                firstSvga.setVisibility(View.GONE);
                secondSvga.setVisibility(View.GONE);
                if (userInfo.propInfo.nameplateUrl != null) {
                    // Only the first two URLs are used: an array of three fills slots one and two
                    // and ignores the third, while an empty array leaves the row visible with no
                    // nameplate.
                    for (int i = 0; i < userInfo.propInfo.nameplateUrl.length; i++) {
                        if (i == 0) {
                            firstSvga.setVisibility(View.VISIBLE);
                            SvgaUtils.loadFromUrl(firstSvga, userInfo.propInfo.nameplateUrl[i]);
                        } else if (i == 1) {
                            secondSvga.setVisibility(View.VISIBLE);
                            SvgaUtils.loadFromUrl(secondSvga, userInfo.propInfo.nameplateUrl[i]);
                        }
                    }
                }
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
        // An empty or null description falls back to a fixed placeholder sentence.
        helper.setText(R.id.tv_description, TextUtils.isEmpty(userInfo.getUserDesc()) ? "Ta真的太懒了，暂时没有简介" : userInfo.getUserDesc());
    }
}
