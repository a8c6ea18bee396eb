/*
 * Binds square room tiles, two across the screen. Each tile's frame and image are first resized
 * from the screen width. The tile is then filled with a cover with 4dp corners, a label, the nick,
 * title and online count, and a tap opens the room by roomUid.
 */
package com.hi.cat.home.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.ui.widget.LivingIconView;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.online.rapworld.R;

public class HomePersonalRoomAdapter extends BaseQuickAdapter<HomeRoom, BaseViewHolder> {
    public HomePersonalRoomAdapter() {
        super(R.layout.item_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRoom item) {
        LivingIconView livingIconView = helper.getView(R.id.liv_living_icon);
        FrameLayout flParent = helper.getView(R.id.fl_parent);
        ImageView ivImage = helper.getView(R.id.iv_image);
        ImageView ivTag = helper.getView(R.id.iv_tag);
        TextView tvTitle = helper.getView(com.hi.papa.utils.R.id.tv_title);
        TextView tvName = helper.getView(R.id.tv_name);
        LivingIconView livingIconView2 = helper.getView(R.id.liv_living_icon);

        TextView tvSum = helper.getView(R.id.tv_sum);

        // 增加宽高
        int size = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(35)) / 2;
        // Frame and image get the same side so the cover fills the tile exactly.
        flParent.getLayoutParams().height = size;
        flParent.getLayoutParams().width = size;
        ivImage.getLayoutParams().height = size;
        ivImage.getLayoutParams().width = size;

        String cover = item.coverUrl;
        ImageLoader.loadRounded(cover, ivImage, SizeUtils.dp2px(4));
        Glide.with(ivTag).load(item.labelUrl).into(ivTag);
        tvName.setText(item.getNick());
        tvTitle.setText(item.getTitle());
        // Empty-string concatenation keeps setText from treating the int as a resource id.
        tvSum.setText(item.onlineNum + "");

        helper.itemView.setOnClickListener(v -> AVRoomActivity.enterRoomByType(mContext, item.getRoomUid()));
    }
}
