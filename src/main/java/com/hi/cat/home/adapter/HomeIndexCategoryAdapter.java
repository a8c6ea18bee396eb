/*
 * Binds category tabs for the home index strip. Items with id -1 or -2 are drawn as a picture, the
 * hot drawable for -1 and the pk drawable for -2, each with a fixed width. All other items are
 * drawn as their name in text. In both cases isSelected picks the padding or text style and
 * whether the triangle marker shows.
 */
package com.hi.cat.home.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.DpUtils;
import com.hi.xchat_core.home.bean.LabelInfo;
import com.online.rapworld.R;

public class HomeIndexCategoryAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {

    protected HomeIndexCategoryAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelInfo item) {
        if(item.getId()==-1 || item.getId()==-2){
            // In this library setGone(id, true) makes the view visible, so special ids show the
            // icon and hide the name.
            helper.setGone(R.id.iv_icon,true);
            helper.setGone(R.id.tv_name,false);
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            // The params object is edited in place and only reapplied after the branch below.
            ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();

            if(item.getId()==-1){
                layoutParams.width = DpUtils.dp2px(91f);
                ivIcon.setImageResource(R.drawable.icon_home_index_category_hot);

                // Less padding when selected lets the picture fill more of its 91dp box: 2,1,2,7
                // dp against 12,7,12,6 dp.
                if(item.isSelected){
                    ivIcon.setPadding(DpUtils.dp2px(2),DpUtils.dp2px(1),DpUtils.dp2px(2),DpUtils.dp2px(7));
                }else{
                    ivIcon.setPadding(DpUtils.dp2px(12),DpUtils.dp2px(7),DpUtils.dp2px(12),DpUtils.dp2px(6));
                }
            }else{
                ivIcon.setImageResource(R.drawable.icon_home_index_category_pk);
                layoutParams.width = DpUtils.dp2px(78f);
                if(item.isSelected){
                    ivIcon.setPadding(DpUtils.dp2px(5),DpUtils.dp2px(1),DpUtils.dp2px(4),DpUtils.dp2px(6));
                }else{
                    ivIcon.setPadding(DpUtils.dp2px(12),DpUtils.dp2px(7),DpUtils.dp2px(14),DpUtils.dp2px(6));
                }
            }
            helper.setVisible(R.id.iv_triangle, item.isSelected);
            ivIcon.setLayoutParams(layoutParams);
        }else {
            helper.setGone(R.id.iv_icon,false);
            helper.setGone(R.id.tv_name,true);
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(item.getName());

            if(item.isSelected){
                helper.setVisible(R.id.iv_triangle, true);
                tvName.setTextColor(Color.parseColor("#ffffff"));
                // setTextSize with a bare number uses sp units, so the text is 24sp when selected
                // and 16sp otherwise.
                tvName.setTextSize(24);
            }else{
                helper.setVisible(R.id.iv_triangle, false);
                tvName.setTextColor(Color.parseColor("#ccffffff"));
                tvName.setTextSize(16);
            }

        }


    }
}
