/*
 * Lists each mic user's name, avatar and charm value for a room, and labels each row either with a
 * role icon or with a 1-based seat number. The mode given to the constructor decides which mic
 * positions count as special: the owner, host and boss seats in mode 1, only the owner in mode 2,
 * and none in mode 3.
 */
package com.hi.cat.avroom.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.room.bean.CharmValueByRoomListBean;
import com.online.rapworld.R;

/**
 * @see com.hi.xchat_core.room.bean.CharmValueByRoomListBean
 */
public class CharmValueByRoomListAdapter extends BaseQuickAdapter<CharmValueByRoomListBean, BaseViewHolder> {

    private int mode = 1;//1麦序房间(必有boss)  2语音房间(必有房主)  3无boss房间

    public CharmValueByRoomListAdapter(int mode) {
        super(R.layout.item_charm_value_by_room_list);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CharmValueByRoomListBean item) {
        ImageLoader.loadImage(item.avatarUrl, helper.getView(R.id.avatar));
        helper.setText(R.id.tv_name, item.micUserName);
        helper.setText(R.id.tv_charm_value,item.charmValue);
        if (TextUtils.isEmpty(item.avatarUrl)) {
            ((ImageView) helper.getView(R.id.avatar)).setImageDrawable(null);
        } else {
            ImageLoader.loadImage(item.avatarUrl, helper.getView(R.id.avatar));
        }
        // In mode 1, mic position -1 shows the owner icon, 7 the host icon and 6 the boss icon,
        // each hiding the number; setGone with true makes a view visible.
        if (mode == 1) {
            if (item.micPosition == -1 || item.micPosition == 7 || item.micPosition == 6) {
                helper.setGone(R.id.iv_showType, true);
                helper.setGone(R.id.mic_number, false);
                ImageView ivShowType = helper.getView(R.id.iv_showType);
                if (item.micPosition == -1) {
                    ivShowType.setImageResource(R.drawable.icon_gift_dialog_owner);
                } else if (item.micPosition == 7) {
                    ivShowType.setImageResource(R.drawable.icon_gift_dialog_host);
                } else {
                    ivShowType.setImageResource(R.drawable.icon_gift_dialog_boss);
                }
            } else {

                helper.setGone(R.id.iv_showType, false);
                helper.setGone(R.id.mic_number, true);
                // The int sum runs before the string join, so mic position 0 shows "1", not "01".
                helper.setText(R.id.mic_number, item.micPosition + 1 + "");
            }

        } else if (mode == 2) {
            // Mode 2 only treats -1 as special; seats 6 and 7 get numbers like any other.
            if (item.micPosition == -1) {
                helper.setGone(R.id.iv_showType, true);
                helper.setGone(R.id.mic_number, false);
                ImageView ivShowType = helper.getView(R.id.iv_showType);
                if (item.micPosition == -1) {
                    ivShowType.setImageResource(R.drawable.icon_gift_dialog_owner);
                }
            } else {
                helper.setGone(R.id.iv_showType, false);
                helper.setGone(R.id.mic_number, true);
                helper.setText(R.id.mic_number, item.micPosition + 1 + "");
            }

        } else if (mode == 3) {
            // Mode 3 numbers every row, so a -1 position would show "0". A mode other than 1 to 3
            // leaves both views untouched.
            helper.setGone(R.id.iv_showType, false);
            helper.setGone(R.id.mic_number, true);
            helper.setText(R.id.mic_number, item.micPosition + 1 + "");
        }
    }

}
