/*
 * Binds a list of users into rows showing nickname, avatar, gender icon and, when present, level
 * and charm badges. The remove button is registered as a child click, so the hosting screen
 * handles it through the base adapter's child-click callback.
 */
package com.hi.cat.avroom.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.user.bean.UserInfo;
import com.online.rapworld.R;

import java.util.List;

public class RoomBlackAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    private Context mContext;

    public RoomBlackAdapter(Context mContext, List<UserInfo> users) {
        super(R.layout.item_room_blackl, users);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        helper.setText(R.id.nick, item.getNick());
        ImageLoader.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.avatar));
        helper.addOnClickListener(R.id.remove_operation);
        ImageView iv_sex = (ImageView) helper.getView(R.id.iv_sex);
        // Any user not reported as male gets the female icon.
        iv_sex.setImageResource(item.isMan() ? R.drawable.icon_man_by_mine : R.drawable.icon_female_by_mine);
        // Badge images load only when level info exists.
        if (item.getUserLevelVo() != null) {
            ImageLoader.loadUrlImage(item.getUserLevelVo().experUrl,
                    (ImageView) helper.getView(R.id.iv_level));
            ImageLoader.loadUrlImage(item.getUserLevelVo().charmUrl,
                    (ImageView) helper.getView(R.id.iv_charm));
        }
    }
}
