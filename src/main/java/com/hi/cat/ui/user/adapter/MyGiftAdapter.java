/*
 * Shows each gift on the gift wall with its name, the number received and its picture.
 */
package com.hi.cat.ui.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.user.bean.GiftWallInfo;
import com.online.rapworld.R;

/**
 * <p> 我的礼物列表的适配器 </p>
 */

public class MyGiftAdapter extends BaseQuickAdapter<GiftWallInfo, BaseViewHolder> {


    public MyGiftAdapter() {
        super(R.layout.list_item_gift_wall_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftWallInfo item) {
        helper.setText(R.id.gift_name, item.getGiftName());
        // The count is turned into a string so it is shown as text and not taken as a string
        // resource id.
        helper.setText(R.id.gift_num, "" + item.getReciveCount());
        ImageLoader.displayImage(item.getPicUrl(), (ImageView) helper.getView(R.id.gift_img));
    }
}
