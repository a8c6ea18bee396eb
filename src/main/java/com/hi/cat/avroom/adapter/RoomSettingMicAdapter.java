/*
 * Lists seat-count choices, each labeled with its size and a unit suffix. One choice stays
 * selected: the previous index's flag is cleared before the new one is flagged.
 */
package com.hi.cat.avroom.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.xchat_core.room.bean.RoomSettingMicBean;
import com.online.rapworld.R;

public class RoomSettingMicAdapter extends BaseQuickAdapter<RoomSettingMicBean, BaseViewHolder> {

    private int selectedPosition = 0;

    public RoomSettingMicAdapter() {
        super(R.layout.item_room_setting_mic_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomSettingMicBean item) {
        helper.setText(R.id.tv_mic, item.size + "个");
        // The view's selected state lets its state-based drawables mark the chosen option.
        helper.getView(R.id.tv_mic).setSelected(item.isSelected);
    }

    /**
     * Records the index only, so item flags must already match it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void selectPosition(int position) {
        RoomSettingMicBean item = getItem(selectedPosition);
        item.isSelected = false;
        notifyItemChanged(selectedPosition);
        item = getItem(position);
        item.isSelected = true;
        notifyItemChanged(position);
        selectedPosition = position;
    }
}
