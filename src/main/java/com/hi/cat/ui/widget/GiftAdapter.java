/*
 * Shows each GiftInfo as a card with image, tag label, name, price and count. One position is
 * highlighted as selected. Binding that position reports it through onPositionSelected, and a tap
 * on any card reports onItemClick with the view and the position it was bound at.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_framework.util.config.BasicConfig;
import com.online.rapworld.R;

import java.util.List;

/**
 * Grid of gifts with one selected position; getItemCount reports no items while the list
 * is unset.
 */
public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GiftInfo> gifts;
    private Context context;
    private GiftSelectionListener selectionListener;
    /**
     * Compared with each bound position; it starts at 0, so the first gift is highlighted by
     * default.
     */
    private int selectedPosition;
    /**
     * The count badge is shown only when this equals 1.
     */
    private int countVisibility;

    public interface GiftSelectionListener {
        void onPositionSelected(int index);
        void onItemClick(View v, int position);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView giftImage;
        private ImageView labelImage;
        private TextView goldText;
        private TextView nameText;
        private TextView countText;
        /**
         * Set in each bind, so a click reports the adapter position this holder last showed.
         */
        int position;

        GiftViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            giftImage = (ImageView) view.findViewById(R.id.gift_image);
            labelImage = (ImageView) view.findViewById(R.id.label);
            goldText = (TextView) view.findViewById(R.id.gift_gold);
            nameText = (TextView) view.findViewById(R.id.gift_name);
            countText = (TextView) view.findViewById(R.id.tv_count);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set.
            if(selectionListener != null){
                selectionListener.onItemClick(v, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.gifts == null ? 0 : this.gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
        GiftInfo gift = this.gifts.get(position);
        giftViewHolder.nameText.setText(gift.getGiftName());
        // Price is the gold amount followed by a currency label, for example 10 becomes "10音磁".
        giftViewHolder.goldText.setText(gift.getGoldPrice() + "音磁");
        giftViewHolder.setPosition(position);
        // Images load through the application context, without animation, for both the gift and
        // its tag.
        ImageLoader.loadImageNoAnimation(BasicConfig.INSTANCE.getAppContext(), gift.getGiftUrl(), giftViewHolder.giftImage);
        ImageLoader.loadImageNoAnimation(BasicConfig.INSTANCE.getAppContext(), gift.getTagUrl(), giftViewHolder.labelImage);
        boolean isSelected = position == selectedPosition;
        // Fires each time the selected row is bound, including rebinds after a refresh, not only
        // on a tap.
        if (isSelected && selectionListener != null) {
            selectionListener.onPositionSelected(position);
        }
        // Drives selector drawables through the item's selected state.
        giftViewHolder.itemView.setSelected(isSelected);
        // For example, count 3 shows "x3".
        giftViewHolder.countText.setText("x" + gift.getCount());
        giftViewHolder.countText.setVisibility(countVisibility == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gift,parent,false);
        return new GiftViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }
}
