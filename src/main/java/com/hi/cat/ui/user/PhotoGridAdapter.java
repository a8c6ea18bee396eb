/*
 * Grid adapter for editing a user's photos. An add button is fixed at position 0 and the photos
 * follow it, so grid position p shows photos[p - 1]. getView reuses rows through a PhotoGridHolder
 * tag, then binds click and delete listeners that report the grid position, not the photo index.
 * Delete icons appear on photo cells only while delete mode is on.
 */
package com.hi.cat.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.user.bean.UserPhoto;
import com.online.rapworld.R;

import java.util.List;

/**
 * Desc: PhotoGrid的适配器
 */

public class PhotoGridAdapter extends BaseAdapter {

    /**
     * Both callbacks receive grid positions. Position 0 is the add cell, so the photo index is
     * position - 1.
     */
    public interface OnPhotoActionListener {
        void onPhotoDelete(int position);

        void onPhotoClick(int position);
    }

    private boolean deleteMode;
    private List<UserPhoto> photos;
    private Context context;
    private OnPhotoActionListener listener;

    public PhotoGridAdapter(Context context, List<UserPhoto> photos, OnPhotoActionListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    /**
     * Takes effect only on the next getView, so callers need notifyDataSetChanged after switching.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * One extra cell for the add button: three photos give four cells, and a null list still shows
     * the add cell.
     */
    @Override
    public int getCount() {
        if (photos == null) {
            return 1;
        }
        return photos.size() + 1;
    }

    /**
     * Items are not looked up through the adapter: getItem returns null and getItemId returns 0
     * for every position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridHolder holder;
        View rowView = convertView;
        if (rowView == null) {
            holder = new PhotoGridHolder();
            // Inflated with no parent, so layout params from the item's root element are not
            // applied.
            rowView = LayoutInflater.from(context).inflate(R.layout.list_item_user_photos_modify, null);
            holder.photoView = (ImageView) rowView.findViewById(R.id.iv_user_photo);
            holder.deleteView = (ImageView) rowView.findViewById(R.id.iv_photo_delete);
            rowView.setTag(holder);
        } else {
            holder = (PhotoGridHolder) rowView.getTag();
        }
        // Listeners are replaced on each call, because a recycled row may now stand at a different
        // position.
        holder.photoView.setOnClickListener(v -> {
            if (this.listener != null) {
                listener.onPhotoClick(position);
            }
        });
        holder.deleteView.setOnClickListener(v -> {
            if (this.listener != null) {
                listener.onPhotoDelete(position);
            }
        });
        if (position == 0) {
            // 第一个位置显示添加按钮
            holder.photoView.setImageResource(R.drawable.icon_photo_add);
            // The add icon is centred unscaled on its own background. Photo cells clear that
            // background and switch to center-crop, because rows are recycled between the two
            // kinds.
            holder.photoView.setScaleType(ImageView.ScaleType.CENTER);
            holder.photoView.setBackgroundResource(R.drawable.bg_photo_add);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.photoView.setBackground(null);
            // position - 1 skips the add cell, e.g. grid position 2 shows the second photo, at
            // index 1.
            ImageLoader.loadRoundImage(photos.get(position - 1).getPhotoUrl(), holder.photoView, DpUtils.dp2px(4.0F),
                    com.hi.papa.views.R.color.app_color_ff999999);
            holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (deleteMode) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
        }

        return rowView;
    }


    class PhotoGridHolder {
        private ImageView photoView;
        private ImageView deleteView;
    }
}
