/*
 * Shows each photo in the grid as an image with rounded corners, using a grey placeholder color.
 */
package com.hi.cat.ui.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.user.bean.UserPhoto;
import com.jungly.gridpasswordview.Util;
import com.online.rapworld.R;

/**
 * <p> 照片列表适配器 </p>
 */

public class PhotosAdapter extends BaseQuickAdapter<UserPhoto, BaseViewHolder> {

    public PhotosAdapter() {
        super(R.layout.list_item_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPhoto item) {
        // A null item leaves the reused view holder unchanged.
        if (item == null) {
            return;
        }
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        // The corner radius is 2dp, converted to pixels for the current display.
        ImageLoader.loadRounded(mContext, item.getPhotoUrl(), ivPhoto, com.hi.papa.views.R.color.app_color_ff999999, Util.dp2px(mContext,2));
    }
}
