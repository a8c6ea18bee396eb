/*
 * Fills a grid with gifts, each showing a name, a price with a fixed unit suffix, a gift image and
 * a tag image. The count badge appears only in mode 1. The row equal to selectedPosition is marked
 * selected through the view's selected state. A tap only reports the mode and position to
 * OnGiftClickListener. The adapter never changes its own selection, so the owner has to call
 * setSelectedPosition to move the highlight.
 */
package com.hi.cat.ui.widget.adapter;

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

import java.util.ArrayList;
import java.util.List;

public class GiftPkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnGiftClickListener listener;
    private List<GiftInfo> gifts = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;
    private Context context;
    private int mode;

    public GiftPkAdapter(Context context) {
        this.context = context;
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param position 被选中的索引
     */
    public void setSelectedPosition(int position) {
        // Rebinds all rows so the old and new highlights both update.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
        GiftInfo gift = gifts.get(position);

        giftViewHolder.nameText.setText(gift.getGiftName());
        giftViewHolder.goldText.setText(gift.getGoldPrice() + "音磁");
        // Images load with the application context from BasicConfig, not the context passed to the
        // constructor.
        ImageLoader.loadImage(BasicConfig.INSTANCE.getAppContext(), gift.getGiftUrl(), giftViewHolder.giftImage);
        ImageLoader.loadImage(BasicConfig.INSTANCE.getAppContext(), gift.getTagUrl(), giftViewHolder.labelImage);

        boolean isChecked = position == selectedPosition;
        // Marks the whole item view as selected, which selector drawables in the item layout can
        // react to.
        giftViewHolder.itemView.setSelected(isChecked);
        giftViewHolder.countText.setText("x" + gift.getCount());
        // The count is always set as text but shown only when mode is 1.
        giftViewHolder.countText.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);

        // The position is captured at bind time; the click does not change selectedPosition.
        giftViewHolder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onGiftClick(mode, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_gift, parent, false);
        return new GiftViewHolder(itemView);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * selectedPosition is kept across a new list, so an old index can highlight a different gift.
     */
    public void setGifts(List<GiftInfo> gifts) {
        this.gifts.clear();
        if (gifts != null && gifts.size() > 0) {
            this.gifts.addAll(gifts);
        }
        notifyDataSetChanged();
    }

    public interface OnGiftClickListener {
        /**
         * @param mode
         * @param position 被点击的礼物索引
         */
        void onGiftClick(int mode, int position);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {

        private ImageView giftImage;
        private ImageView labelImage;
        private TextView nameText;
        private TextView goldText;
        private TextView countText;//这里显示礼物的数量

        GiftViewHolder(View itemView) {
            super(itemView);
            giftImage = (ImageView) itemView.findViewById(R.id.gift_image);
            labelImage = (ImageView) itemView.findViewById(R.id.label);
            goldText = (TextView) itemView.findViewById(R.id.gift_gold);
            nameText = (TextView) itemView.findViewById(R.id.gift_name);
            countText = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
