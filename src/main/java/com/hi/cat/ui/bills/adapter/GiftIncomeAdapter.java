/*
 * Binds received gift records as detail rows in the same layout the expense adapter uses, but it
 * shows the diamond count instead of gold, the sender's nickname, and always the gift picture as
 * the image.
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
 * <p>  礼物收入  </p>
 *
 */
public class GiftIncomeAdapter extends BillBaseAdapter {

    public GiftIncomeAdapter(List<BillItemEntity>list) {
        super(list);
        addItemType(2, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo expendInfo = item.expendInfo;
        if (expendInfo == null) {
            return;
        }

        // tv_description reads "赠送的 " plus the box name and is hidden just below when no box name
        // is set, so for a plain gift only the gift name on tv_user_name remains.
        helper.setText(R.id.tv_gift_income, mContext.getString(R.string.gift_in_gold_number_format, expendInfo.getDiamondNum()))
                .setText(R.id.tv_send_name, "来自 " + expendInfo.getTargetNick())
                .setText(R.id.tv_description, "赠送的 " + expendInfo.getGiftBoxName())
                .setText(R.id.tv_user_name, expendInfo.getGiftName())
                .setText(R.id.gift_date, DateUtil.formatDate(expendInfo.getRecordTime(), "HH:mm:ss"))
                .setText(R.id.gold, R.string.gift_income_gold);

        helper.getView(R.id.tv_description).setVisibility(TextUtils.isEmpty(expendInfo.getGiftBoxName()) ? View.GONE : View.VISIBLE);

        ImageView avatar = helper.getView(R.id.img_avatar);
        // Unlike the expense adapter, the image never switches to a gift-box background.
        ImageLoader.loadImageNoAnimation(mContext, expendInfo.getGiftPic(), avatar);
    }
}
