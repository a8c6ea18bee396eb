/*
 * Binds treasure-box prize records into list rows, choosing between a home-index row layout and
 * the regular one from the kind of Context passed in. The constructor fixes the layout, the index
 * flag and a bold italic font loaded from assets. convert then colours the key and prize counts by
 * key count and fills the names, time and three images.
 */
package com.hi.cat.avroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.avroom.treasurebox.BoxLuckByIndexActivity;
import com.hi.cat.utils.TimeUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.room.bean.BoxLuckBean;
import com.online.rapworld.R;

public class BoxLuckAdapter extends BaseQuickAdapter<BoxLuckBean, BaseViewHolder> {
    Typeface typeface = null;
    private boolean isIndexPage = false;

    public BoxLuckAdapter(Context context) {
        // The layout id must reach super before any field can be set, so the same instanceof test
        // is repeated for isIndexPage.
        super(context instanceof BoxLuckByIndexActivity ? R.layout.item_home_box_luck : R.layout.item_box_luck);
        isIndexPage=context instanceof BoxLuckByIndexActivity;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-BoldItalic.otf");
    }


    @Override
    protected void convert(BaseViewHolder helper, BoxLuckBean item) {
        // On the index page only the first row gets the highlight background. Other rows are reset
        // to transparent, since a recycled view would otherwise keep it.
        if(isIndexPage){
            if(helper.getLayoutPosition()==0){
                helper.itemView.setBackgroundResource(R.drawable.bg_luck_index_item);
            }else{
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }
        }
        if (typeface != null) {
            ((TextView) helper.getView(R.id.iv_gift_num)).setTypeface(typeface);
            ((TextView) helper.getView(R.id.iv_key_num)).setTypeface(typeface);
        }
        // Key counts 1 and 10 each get their own colour, and any other count, such as 5, falls to
        // the third.
        if (item.keyNum == 1) {
            helper.setTextColor(R.id.iv_key_num, Color.parseColor("#06A5FF"));
            helper.setTextColor(R.id.iv_gift_num, Color.parseColor("#06A5FF"));
        } else if (item.keyNum == 10) {
            helper.setTextColor(R.id.iv_key_num, Color.parseColor("#07FFF7"));
            helper.setTextColor(R.id.iv_gift_num, Color.parseColor("#07FFF7"));
        } else {
            helper.setTextColor(R.id.iv_key_num, Color.parseColor("#FEE34F"));
            helper.setTextColor(R.id.iv_gift_num, Color.parseColor("#FEE34F"));
        }
        // Counts are prefixed with "x", so a prize count of 3 shows as "x3".
        helper.setText(R.id.iv_gift_num, "x" + item.prizeNum);
        helper.setText(R.id.iv_key_num, "x" + item.keyNum);
        helper.setText(R.id.iv_gift_name, item.prizeName);
        helper.setText(R.id.tv_user_name, item.nick);
        helper.setText(com.hi.papa.utils.R.id.tv_time, TimeUtils.formatTime(item.createTime));
        ImageLoader.loadImage(item.prizeImgUrl, helper.getView(R.id.iv_gift));
        ImageLoader.loadImage(item.experUrl, helper.getView(R.id.expire_level));
        ImageLoader.loadImage(item.url, helper.getView(R.id.iv_head));
    }
}
