/*
 * Binds PK room cells: cover, label, title, an online count with a 人 suffix, a lock icon, a live
 * animation and a score bar. The bar gets progressWidth together with the blue and red scores and
 * pkInfo. The cell size and the bar width therefore both depend on the two pixel fields held here.
 */
package com.hi.cat.home.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.ui.widget.HomePkProgressView;
import com.hi.cat.ui.widget.LivingIconView;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.online.rapworld.R;

public class HomeIndexRoomByPkAdapter extends BaseQuickAdapter<HomeRoom, BaseViewHolder> {

    /**
     * Width in pixels handed to HomePkProgressView; it is 0 until assigned.
     */
    private int progressWidth;
    private int itemSize;

    protected HomeIndexRoomByPkAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRoom item) {
        FrameLayout flPkContent = helper.getView(R.id.fl_pk_content);
        ViewGroup.LayoutParams layoutParams = flPkContent.getLayoutParams();
        // Cells are forced square at itemSize when it is set; otherwise the layout's own size is kept.
        if (itemSize > 0) {
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            flPkContent.setLayoutParams(layoutParams);
        }
        helper.setText(R.id.tv_online_number,item.getOnlineNum() + "人");
        helper.setText(R.id.tv_pk_room_title,item.getTitle());
        ImageView ivTabLabel = helper.getView(R.id.iv_tab_label);

        ImageLoader.loadImage(item.getLabelUrl(), ivTabLabel);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ImageLoader.loadRoundedCover(item.getCoverUrl(),ivCover, DpUtils.dp2px(10));
        // The lock shows only for rooms with a password; setGone(id, true) means visible here.
        if(item.hasPassword){
            helper.setGone(R.id.iv_lock,true);
        }else{
            helper.setGone(R.id.iv_lock,false);
        }
        LivingIconView livingIconView = helper.getView(R.id.liv_living_icon);
        livingIconView.startAnimation();
        HomePkProgressView pkProgress = helper.getView(R.id.pk_progress);
        // Scores and pkInfo are read straight from the room fields on each bind, so the bar
        // follows the latest list data after a refresh.
        pkProgress.updateProgress(progressWidth,item.blueIntegral, item.redIntegral, item.pkInfo);
    }
}
