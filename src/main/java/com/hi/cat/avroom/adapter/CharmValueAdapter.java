/*
 * Fills charm grade rows with the range text and the grade name, plus two icons: the male picture
 * in the first slot and the female one in the second. Every other row is striped.
 */
package com.hi.cat.avroom.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.room.bean.CharmValueBean;
import com.online.rapworld.R;

import java.util.List;

public class CharmValueAdapter extends BaseQuickAdapter<CharmValueBean.Grade, BaseViewHolder> {

    public CharmValueAdapter(int layoutResId, @Nullable List<CharmValueBean.Grade> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CharmValueBean.Grade item) {
        // Odd positions (1, 3, 5…) get the stroked background. Even ones are set back to none,
        // because a recycled row may still carry the stripe.
        if(helper.getAdapterPosition()%2!=0){
            helper.itemView.setBackgroundResource(R.drawable.bg_stroke_25253d_corners4);
        }else{
            helper.itemView.setBackground(null);
        }
        helper.setText(R.id.tv_charm_value,item.range);
        helper.setText(R.id.tv_charm_name,item.name);

        ImageView iv_first=helper.getView(R.id.iv_first);
        ImageLoader.loadIcon(item.manPicUrl,iv_first);

        ImageView iv_second=helper.getView(R.id.iv_second);
        ImageLoader.loadIcon(item.femalePicUrl,iv_second);
    }


}
