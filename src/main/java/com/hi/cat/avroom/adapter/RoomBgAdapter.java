/*
 * Lists room background choices and keeps one of them selected, tracking its index so a new
 * selection can clear the old item's flag before setting the new one.
 */
package com.hi.cat.avroom.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.xchat_core.room.bean.RoomBgBean;
import com.online.rapworld.R;

public class RoomBgAdapter extends BaseQuickAdapter<RoomBgBean, BaseViewHolder> {

    private int selectedPosition = 0;


    public RoomBgAdapter() {
        super(R.layout.item_room_setting_bg);
    }


    /**
     * Both the stored index and position must be valid items, and only those two rows are rebound.
     */
    public void selectPosition(int position) {
        RoomBgBean item = getItem(selectedPosition);
        item.isSelected = false;
        notifyItemChanged(selectedPosition);
        item = getItem(position);
        item.isSelected = true;
        notifyItemChanged(position);
        selectedPosition = position;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }


    @Override
    protected void convert(BaseViewHolder helper, RoomBgBean item) {
        // Shows the marker only for the selected item.
        helper.setGone(R.id.iv_select_bg, item.isSelected);
        helper.setText(R.id.tv_bg_name, item.bgName);
        helper.setImageResource(R.id.iv_thumbnail, item.resourceId);
    }
}
