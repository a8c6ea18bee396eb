/*
 * Binds ordinary room rows: an animated live icon, a cover with 10dp rounded corners, the title,
 * the host nick, the online count and a label image.
 */
package com.hi.cat.home.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.ui.widget.LivingIconView;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.online.rapworld.R;

public class HomeIndexRoomByNormalAdapter extends BaseQuickAdapter<HomeRoom, BaseViewHolder> {


    public HomeIndexRoomByNormalAdapter() {
        super(R.layout.item_home_index_room_normal);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRoom item) {
        // A null item leaves the recycled row showing whatever it was bound to before.
        if(item==null){
            return;
        }
        LivingIconView livingIconView = helper.getView(R.id.iving_icon);
        livingIconView.setColor(Color.parseColor("#00B7B4"));
        // Colour and animation are reapplied on each bind.
        livingIconView.startAnimation();

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);

        ImageLoader.loadRounded(item.getCoverUrl(), ivAvatar, DpUtils.dp2px(10));
        helper.setText(com.hi.papa.utils.R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_name, item.getNick());
        // Concatenating with an empty string passes text; a bare int would be taken as a string
        // resource id.
        helper.setText(R.id.tv_online_number,item.getOnlineNum()+"");

        ImageView ivLab = helper.getView(R.id.iv_lab);
        ImageLoader.loadImage(item.getLabelUrl(), ivLab);
    }
}
