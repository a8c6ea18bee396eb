/*
 * Binds gift spending records as detail rows, using the same row layout as the gift income
 * adapter. Each row names the recipient and shows the gold spent and the record's time of day.
 * Where a gift-box name or background is present, it is preferred over the plain gift data.
 */
package com.hi.cat.ui.bills.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.bills.bean.BillItemEntity;
import com.hi.xchat_core.bills.bean.ExpendInfo;
import com.hi.xchat_framework.util.util.DateUtil;
import com.online.rapworld.R;

import java.util.List;

/**
 * <p>  礼物支出。 </p>
 *
 */
public class GiftExpendAdapter extends BillBaseAdapter {

    public GiftExpendAdapter(List<BillItemEntity> list) {
        super(list);
        addItemType(2, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo expendInfo = item.expendInfo;
        if (expendInfo == null) {
            return;
        }

        // tv_user_name carries the box name when one is set and the gift name otherwise, so with
        // no box the gift name appears there and the "开出了" description line is hidden below.
        helper.setText(R.id.tv_gift_income, mContext.getString(R.string.gift_out_gold_number_format, expendInfo.getGoldNum()))
                .setText(R.id.tv_send_name, "送给 " + expendInfo.getTargetNick())
                .setText(R.id.tv_description, "开出了 " + expendInfo.getGiftName() + " x" + expendInfo.getGiftNum())
                .setText(R.id.tv_user_name, TextUtils.isEmpty(expendInfo.getGiftBoxName()) ? expendInfo.getGiftName() : expendInfo.getGiftBoxName())
                .setText(R.id.gift_date, DateUtil.formatDate(expendInfo.getRecordTime(), "HH:mm:ss"))
                .setText(R.id.gold, R.string.gift_expend_gold);

        helper.getView(R.id.tv_description).setVisibility(TextUtils.isEmpty(expendInfo.getGiftBoxName()) ? View.GONE : View.VISIBLE);

        ImageView avatar = helper.getView(R.id.img_avatar);
        // An empty box background URL falls back to the gift picture, so plain gifts still show an
        // image.
        ImageLoader.loadImageNoAnimation(mContext, TextUtils.isEmpty(expendInfo.getGiftBoxBgUrl()) ? expendInfo.getGiftPic() : expendInfo.getGiftBoxBgUrl(), avatar);
    }
}
