/*
 * Binds a list of GiftItem entries to RecyclerView rows, each showing an image, a name and a
 * price, and highlights the row whose position equals selectedIndex. The image comes either from a
 * URL through ImageLoader or, when remoteImages is false, from an asset file opened by the item's
 * name. Binding the highlighted row records its holder in selectedHolder, so that field follows
 * whichever view was last bound at the selected position.
 */
package com.hi.cat.ui.gift.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.ui.gift.widget.GiftItem;
import com.hi.cat.utils.image.ImageLoader;
import com.online.rapworld.R;

import java.io.IOException;
import java.util.List;

public class FaceGVAdapter extends RecyclerView.Adapter<FaceGVAdapter.FaceViewHolder> {
    private List<GiftItem> gifts;
    private Context context;
    private boolean remoteImages;
    /**
     * Set only while binding the selected position, so it holds the holder last bound there, which
     * RecyclerView may later recycle for a different row.
     */
    private FaceViewHolder selectedHolder;
    private int selectedIndex;

    @Override
    public void onBindViewHolder(FaceViewHolder holder, int position) {
        GiftItem gift = gifts.get(position);
        if (remoteImages) {
            ImageLoader.loadImageNoAnimation(context, gift.getImageUrl(), holder.faceImage);
        } else {
            try {
                // The asset path is the gift name itself; a name with no matching asset throws
                // IOException, which is only printed, and the image view keeps whatever bitmap it
                // held before.
                Bitmap thumbnail = BitmapFactory.decodeStream(
                        context.getAssets().open(gift.getName()));
                holder.faceImage.setImageBitmap(thumbnail);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        holder.nameText.setText(gift.getName());
        holder.priceText.setText(gift.getPrice());
        // Both branches set a background so a recycled holder never carries the highlight over
        // from its previous position; with selectedIndex 2, only position 2 gets shape_gift_chose.
        if (selectedIndex == position) {
            holder.rootLayout.setBackgroundResource(R.drawable.shape_gift_chose);
            selectedHolder = holder;
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.shape_gift_tran);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of a crash.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public FaceGVAdapter.FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.face_image, parent, false);
        return new FaceViewHolder(view);
    }

    class FaceViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        ImageView faceImage;
        TextView nameText;
        TextView priceText;

        public FaceViewHolder(View layout) {
            super(layout);
            rootLayout = (LinearLayout) layout.findViewById(R.id.ll_gift_root);
            faceImage = (ImageView) layout.findViewById(R.id.face_img);
            nameText = (TextView) layout.findViewById(R.id.face_name);
            priceText = (TextView) layout.findViewById(R.id.face_price);
        }
    }

}
