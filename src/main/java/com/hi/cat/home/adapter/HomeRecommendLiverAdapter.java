/*
 * Binds the horizontal strip of recommended hosts: avatar, name, gender icon, follow button, voice
 * duration, and a play state that switches between a looping SVGA animation and static icons
 * according to each item's isPlaying flag.
 */
package com.hi.cat.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.SvgaUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.home.bean.HomeRecommendBean;
import com.hi.xchat_core.utils.UserUtils;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGAImageView;

public class HomeRecommendLiverAdapter extends BaseQuickAdapter<HomeRecommendBean, BaseViewHolder> {

    private Context mContext;

    public HomeRecommendLiverAdapter(Context context) {
        super(R.layout.item_home_recommend_liver);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendBean item) {
        // Registers the follow button, card body and voice background as child-click targets; the
        // hosting fragment's item-child listener tells them apart by view ID.
        helper.addOnClickListener(R.id.tv_follow).addOnClickListener(R.id.constrainContent).addOnClickListener(R.id.iv_voice_bg);
        ImageLoader.loadImageWithPlaceholder(item.url, (ImageView) helper.getView(R.id.iv_avatar), R.drawable.default_user_head);
        helper.setText(R.id.tv_name, item.nick);
        helper.setImageResource(R.id.iv_gender, item.isMan() ? R.drawable.icon_man_by_mine : R.drawable.icon_female_by_mine);
        // The follow button is visible only while isLike is false, and it is always hidden on the
        // signed-in user's own card.
        helper.setGone(R.id.tv_follow, !item.isLike);
        if (item.uid == UserUtils.getUserUid())
            helper.setGone(R.id.tv_follow,false);
        helper.setText(R.id.tv_duration, item.voiceDura + "S");
        // A zero duration dims the label by using a half-transparent variant of the same colour,
        // and it also selects the inactive icons below.
        helper.setTextColor(R.id.tv_duration, Color.parseColor(item.voiceDura > 0 ? "#F5F6F8" : "#80F5F6F8"));
        helper.setImageResource(R.id.iv_playing_state, item.voiceDura > 0 ? R.drawable.icon_recommend_animator : R.drawable.icon_recommend_unanimator);
        if (item.isPlaying) {
            helper.setGone(R.id.playingSvga, true);
            helper.setImageResource(R.id.iv_play_state, R.drawable.icon_recommend_stop);
            SvgaUtils.loadFromName((SVGAImageView) helper.getView(R.id.playingSvga), "home_audio_playing.svga");
            // setVisible uses INVISIBLE rather than GONE, so the static icon keeps its space while
            // the animation plays.
            helper.setVisible(R.id.iv_playing_state,false);
        } else {
            helper.setGone(R.id.playingSvga, false);
            helper.setVisible(R.id.iv_playing_state,true);
            helper.setImageResource(R.id.iv_play_state, item.voiceDura > 0 ? R.drawable.icon_recommend_play : R.drawable.icon_recommend_unplay);
        }
    }


}
