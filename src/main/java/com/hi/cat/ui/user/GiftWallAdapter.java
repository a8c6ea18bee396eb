/*
 * Lists received gifts in a RecyclerView. setData replaces the held list and redraws everything.
 * Each row shows the gift image, name and received count from the GiftWallInfo at its position,
 * and the image is loaded without animation.
 */
package com.hi.cat.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.user.bean.GiftWallInfo;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 礼物墙的adapter
 */

public class GiftWallAdapter extends RecyclerView.Adapter<GiftWallAdapter.GiftWallHolder> {

    /**
     * Starts empty, so the wall shows nothing until setData is called.
     */
    private List<GiftWallInfo> gifts = new ArrayList<>();
    private Context context;

    public GiftWallAdapter(Context context) {
        this.context = context;
    }

    /**
     * Precondition: info must be non-null, since it is passed straight to addAll.
     */
    public void setData(List<GiftWallInfo> info) {
        this.gifts.clear();
        this.gifts.addAll(info);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public GiftWallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gift_wall_info, parent, false);
        return new GiftWallHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GiftWallHolder holder, int position) {
        GiftWallInfo info = gifts.get(position);

        holder.nameView.setText(info.getGiftName());
        // Appending an empty string turns the count into text. Passing the int directly to setText
        // would make Android read it as a string resource id.
        holder.countView.setText(info.getReciveCount() + "");

        ImageLoader.loadImageNoAnimation(context, info.getPicUrl(), holder.imageView);
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not search the layout
     * again.
     */
    public class GiftWallHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView nameView;
        private TextView countView;

        public GiftWallHolder(View itemView) {
            super(itemView);

            this.imageView = (ImageView) itemView.findViewById(R.id.gift_img);
            this.nameView = (TextView) itemView.findViewById(R.id.gift_name);
            this.countView = (TextView) itemView.findViewById(R.id.gift_num);
        }
    }
}
