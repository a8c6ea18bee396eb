/*
 * Binds followed-user rows: the nickname text, an avatar loaded from the head URL, and a ring
 * background picked by isMan.
 */
package com.hi.cat.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.home.bean.FollowInfo;
import com.online.rapworld.R;

public class HomeIndexRoomByHotPlayingAdapter extends BaseQuickAdapter<FollowInfo, BaseViewHolder> {


    public HomeIndexRoomByHotPlayingAdapter() {
        super(R.layout.item_home_index_room_hot_playing);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowInfo item) {
        helper.setText(R.id.tv_nickname,item.getNickName());
        ImageView avatar = helper.getView(R.id.avatar);

        ImageLoader.loadImage(item.getHeadUrl(), avatar);
        // The ring drawable is set on every bind, so a recycled row never keeps the previous
        // user's ring.
        helper.setImageResource(R.id.iv_circle,item.isMan() ? R.drawable.icon_man_circle_bg : R.drawable.icon_women_circle_bg);
    }
}
