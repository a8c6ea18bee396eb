/*
 * Binds each header photo by loading its URL into the item's image view, with an error
 * placeholder. UserHeadView creates it with the layout id and keeps the owner reference.
 */
package com.hi.cat.ui.user;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.R;
import com.hi.xchat_core.user.bean.UserPhoto;

class UserPhotoListAdapter extends BaseQuickAdapter<UserPhoto, BaseViewHolder> {

    final UserHeadView owner;

    UserPhotoListAdapter(UserHeadView headView, int layoutResId) {
        super(layoutResId);
        this.owner = headView;
    }

    /**
     * 用于实现该方法来绑定数据到item view
     *
     * @param helper BaseViewHolder
     * @param item   数据条目
     */
    @Override
    protected void convert(BaseViewHolder helper, UserPhoto item) {
        // The image id comes from the core module's resources, while the placeholder comes from
        // the app's resources.
        ImageView imageView = helper.getView(R.id.img);
        ImageLoader.loadImage(item.getPhotoUrl(), imageView, com.online.rapworld.R.drawable.default_room_error);
    }
}
