/*
 * Binds each won prize to a result row: name, value with a unit suffix, count as "x" plus the
 * number, prize image, a background that depends on the prize tier, and an optional category icon.
 * Rows are recycled, so each bind sets every view's visibility again instead of relying on its
 * earlier state.
 */
package com.hi.cat.avroom.treasurebox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.room.bean.PrizeInfo;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

public class SummonSuccessAdapter extends BaseQuickAdapter<PrizeInfo, BaseViewHolder> {

    /**
     * Sets the name's visibility in every row; false keeps the name shown.
     */
    private boolean nameHidden = false;


    public SummonSuccessAdapter(List<PrizeInfo> prizes) {
        super(R.layout.item_summon_success, prizes);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeInfo item) {
        helper.setText(R.id.tv_name, item.getPrizeName());
        helper.setGone(R.id.tv_name, nameHidden);
        TextView price = (TextView) helper.getView(R.id.tv_price);
        price.setText(item.getPlatformValue() + " 音磁");
        TextView num = (TextView) helper.getView(R.id.tv_num);
        num.setText("x" + item.getPrizeNum());
        ImageView classify = (ImageView) helper.getView(R.id.iv_classify);
        // First-tier prizes use the static background and hide the SVGA one. Other prizes hide the
        // static background and play an SVGA background for second, middle or senior tiers,
        // checked in that order.
        if (item.isFirstGift()) {
            helper.setGone(R.id.gift_bg, true);
            helper.setGone(R.id.svga_gift_bg, false);
        } else {
            helper.setGone(R.id.gift_bg, false);
            helper.setGone(R.id.svga_gift_bg, true);
            if (item.isSecondGift()) {
                // 二等奖
                PrizeAnimator.getInstance().playSecondPrizeBg((SVGAImageView) helper.getView(R.id.svga_gift_bg));
            } else if (item.isMiddleGift()) {
                // 中等奖
                PrizeAnimator.getInstance().playMiddlePrizeBg((SVGAImageView) helper.getView(R.id.svga_gift_bg));
            } else if (item.isSeniorGift()) {
                // 高等奖
                PrizeAnimator.getInstance().playSeniorPrizeBg((SVGAImageView) helper.getView(R.id.svga_gift_bg));
            }
        }

        // 重新设置Icon
        ImageLoader.loadImage(item.getPrizeImgUrl(), (ImageView)
                helper.getView(R.id.iv_gift));

        // Reset to visible first, because a recycled row may have been hidden by the default
        // branch below.
        classify.setVisibility(View.VISIBLE);

        // Values 1 to 4 pick the car, headwear, tail light and nameplate icons.
        switch (item.getClassify()) {
            case 1:
                ImageLoader.loadResource(R.drawable.icon_classify_car, classify);
                break;
            case 2:
                ImageLoader.loadResource(R.drawable.icon_classify_headwear, classify);
                break;
            case 3:
                ImageLoader.loadResource(R.drawable.icon_classify_taillight, classify);
                break;
            case 4:
                ImageLoader.loadResource(R.drawable.icon_classify_nameplate, classify);
                break;
            default:
                // 其他类型不显示分类图标
                classify.setVisibility(View.GONE);
                break;
        }
    }


}
