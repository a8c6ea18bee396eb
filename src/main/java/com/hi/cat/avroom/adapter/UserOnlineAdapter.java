/*
 * Binds online chat members into rows with a static avatar, nickname, a gender icon and two badge
 * images loaded without animation.
 */
package com.hi.cat.avroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.common.widget.CircleImageView;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.room.bean.OnlineChatMember;
import com.online.rapworld.R;

public class UserOnlineAdapter extends BaseQuickAdapter<OnlineChatMember, BaseViewHolder> {

    public UserOnlineAdapter() {
        super(R.layout.list_item_user_online);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineChatMember item) {
        CircleImageView cimg = helper.getView(R.id.avatar);
        ImageView ivSex = helper.getView(R.id.sex);
        ImageView ivNobleNo = helper.getView(R.id.iv_noble_level);
        ImageView ivCharmNo = helper.getView(R.id.iv_charm_level);

        ImageLoader.loadImageStatic(mContext, item.avatar, cimg, R.drawable.default_user_head);
        helper.setText(R.id.nick, item.nick);
        // Only gender 2 gets the female icon. Any other value, including unset, shows the male
        // icon.
        if (item.gender == 2) {
            ivSex.setImageResource(R.drawable.icon_female_by_mine);
        } else {
            ivSex.setImageResource(R.drawable.icon_man_by_mine);
        }
        // expirLevel and charmLevel are passed as image sources for the noble and charm badge
        // views.
        ImageLoader.loadImageNoAnimation(mContext, item.expirLevel, ivNobleNo);
        ImageLoader.loadImageNoAnimation(mContext, item.charmLevel, ivCharmNo);

    }

}
