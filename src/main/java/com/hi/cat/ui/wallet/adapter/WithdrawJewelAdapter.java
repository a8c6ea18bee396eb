/*
 * Binds withdrawal options to list rows, showing each item's diamond amount, its cash amount after
 * a yuan sign, and its selected state.
 */
package com.hi.cat.ui.wallet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.xchat_core.withdraw.bean.WithdrwaListInfo;
import com.online.rapworld.R;

public class WithdrawJewelAdapter extends BaseQuickAdapter<WithdrwaListInfo, BaseViewHolder> {
    private int jewelType = 1;

    public WithdrawJewelAdapter(int withdrawType) {
        super(R.layout.withdraw_item);
        // Type 2 selects the black diamond icon and background; other values keep the layout's
        // defaults.
        this.jewelType = withdrawType;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrwaListInfo item) {
        if (item == null) {
            return;
        }
        // Icon and background are only set here, never reset, so all rows of one adapter share its
        // type's styling.
        if (jewelType == 2) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_black_diamond);
            helper.setBackgroundRes(R.id.rly_withdraw, R.drawable.bg_withdraw_item_black_diamond);
        }
        helper.setText(R.id.tv_diamondNum, String.valueOf(item.diamondNum));
        helper.setText(R.id.tv_cashNum, "=￥" + item.cashNum);

        // The highlight follows the item's isSelected flag, so callers change the flag and refresh
        // the list to move it.
        helper.getView(R.id.rly_withdraw).setSelected(item.isSelected);


    }
}
