/*
 * Binds room list rows: a cover with 4dp corners and an error placeholder, a label image, the host
 * nick, title, online count and host avatar. A tap on the row opens the room.
 */
package com.hi.cat.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.online.rapworld.R;

public class HomeListAdapter extends BaseQuickAdapter<HomeRoom, BaseViewHolder> {
    public HomeListAdapter() {
        super(R.layout.item_home_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRoom item) {

        ImageView ivImage = helper.getView(R.id.iv_image);
        ImageView ivTag = helper.getView(R.id.iv_tag);
        TextView tvTitle = helper.getView(com.hi.papa.utils.R.id.tv_title);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvSum = helper.getView(R.id.tv_sum);

        String cover = item.coverUrl;

        ImageLoader.loadImageWithPlaceholder(cover, ivImage, SizeUtils.dp2px(4), R.drawable.default_room_error);

        Glide.with(ivTag).load(item.labelUrl).into(ivTag);
        tvName.setText(item.getNick());
        tvTitle.setText(item.getTitle());
        // Empty-string concatenation passes text, not an int that setText would take as a resource
        // id.
        tvSum.setText(item.onlineNum + "");
        // The click listener is reset on each bind, so a recycled row opens the room of the item
        // it currently shows, looked up by its roomUid.
        helper.itemView.setOnClickListener(v -> AVRoomActivity.enterRoomByType(mContext, item.getRoomUid()));
        ImageLoader.loadUserHead(item.getAvatar(), helper.getView(R.id.iv_avatar), R.drawable.default_user_head);
    }
}
