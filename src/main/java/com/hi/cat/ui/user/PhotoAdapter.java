/*
 * Pager adapter that shows one full ImageView per user photo. instantiateItem builds a new
 * ImageView, loads the photo URL into it, adds it to the container and returns the view itself as
 * the page key. That is why isViewFromObject compares by identity and destroyItem removes that
 * same view. Taps go to a PhotoAdapterClickListener built with this adapter.
 */
package com.hi.cat.ui.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.user.bean.UserPhoto;

import java.util.ArrayList;

/**
 * Desc:用户相册适配器
 */

public class PhotoAdapter extends PagerAdapter {

    /**
     * Held by reference as passed in. A null list gives zero pages.
     */
    private final ArrayList<UserPhoto> photos;
    private final Context context;
    /**
     * Set through setOnPhotoClickListener and stays null until then.
     */
    OnPhotoClickListener listener;

    public PhotoAdapter(Context context, ArrayList<UserPhoto> list) {
        this.context = context;
        this.photos = list;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView photoView = new ImageView(context);
        UserPhoto photo = photos.get(position);
        ImageLoader.loadImageNoAnimation(context, photo.getPhotoUrl(), photoView);
        container.addView(photoView);
        photoView.setOnClickListener(new PhotoAdapterClickListener(this));
        return photoView;
    }

    public interface OnPhotoClickListener {
        public void onClick();
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }
}
