/*
 * Binds UserInfo search results to a row showing avatar, nickname, a gender icon and two level
 * badges. Gender 1 picks the male icon; every other value, including an unset one, picks the
 * female icon.
 */
package com.hi.cat.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.level.UserLevelVo;
import com.hi.xchat_core.user.bean.UserInfo;
import com.online.rapworld.R;

public class SearchFriendAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    private Context mContext;

    public SearchFriendAdapter(Context context) {
        super(R.layout.item_search_friend);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        ImageLoader.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.user_name, item.getNick());
        ((ImageView) helper.getView(R.id.gender)).setImageResource(item.getGender() == 1 ?R.drawable.icon_man_by_mine: R.drawable.icon_female_by_mine);

        //用户财富等级
        UserLevelVo userLevelVo = item.getUserLevelVo();
        // Level images are only loaded when a URL is present; otherwise the badge stays empty.
        ((ImageView) helper.getView(R.id.iv_user_level)).setImageDrawable(null);
        ((ImageView) helper.getView(R.id.iv_charm_level)).setImageDrawable(null);
        // A null level object leaves both badges cleared. Clearing first matters because a
        // recycled row would otherwise keep the previous user's badge images.
        if (userLevelVo != null) {
            if (!TextUtils.isEmpty(userLevelVo.getExperUrl())) {
                // The wealth badge comes from getExperUrl and the charm badge below from
                // getCharmUrl. Each is checked on its own, so one badge can show without the
                // other.
                ImageLoader.loadImage(mContext, userLevelVo.getExperUrl(), (ImageView)helper.getView(R.id.iv_user_level));
            }

            //用户魅力等级
            if (!TextUtils.isEmpty(userLevelVo.getCharmUrl())) {
                ImageLoader.loadImage(mContext, userLevelVo.getCharmUrl(), (ImageView)helper.getView(R.id.iv_charm_level));
            }
        }
    }
}
