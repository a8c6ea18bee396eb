/*
 * Binds PodGift entries to a row showing name, pod price, picture and label image, and highlights
 * one chosen gift. The adapter holds the selection itself. setSelectedGift stores it and rebinds
 * every row so that the previous highlight clears.
 */
package com.hi.cat.market.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.market.bean.PodGift;
import com.online.rapworld.R;

public class PodGiftAdapter extends BaseQuickAdapter<PodGift, BaseViewHolder> {

    private Context mContext;
    private PodGift selectedGift;

    public PodGiftAdapter(Context context) {
        super(R.layout.list_item_pod_gift);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PodGift item) {

        View rootView = helper.getView(R.id.gift_layout);
        // Gifts are matched by giftId, not by identity, so a freshly loaded copy of the chosen
        // gift still shows as selected. A null selection leaves every row unselected.
        rootView.setSelected(selectedGift != null && selectedGift.giftId == item.giftId);

        helper.setText(R.id.gift_name, item.giftName).setText(R.id.gift_pod_number, item.podNum + "豆荚");

        ImageLoader.loadImage(mContext, item.picUrl, (ImageView) helper.getView(R.id.gift_image));
        ImageLoader.loadImage(mContext, item.tagUrl, (ImageView) helper.getView(R.id.iv_label));
    }

    public void setSelectedGift(PodGift gift) {
        selectedGift = gift;
        notifyDataSetChanged();
    }
}
