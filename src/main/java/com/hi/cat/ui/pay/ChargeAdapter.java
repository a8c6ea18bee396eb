/*
 * Binds charge products to the grid cells of ChargeActivity, one cell per product, showing its
 * name, price and optional description. The cell's selected state follows the isSelected flag,
 * which ChargeActivity sets before it rebinds the grid.
 */
package com.hi.cat.ui.pay;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.StringUtils2;
import com.hi.xchat_core.pay.bean.ChargeBean;
import com.online.rapworld.R;

public class ChargeAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {

    ChargeAdapter() {
        super(R.layout.list_item_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {
        if (item == null) {
            return;
        }
        //去掉商品名中的 音磁 和 金币
        if (!StringUtils2.isEmpty(item.prodName)) {
            // The words are removed from the item itself, so later binds and other readers see the
            // shortened name; replace drops every occurrence.
            if (item.prodName.contains("音磁")) {
                item.prodName = item.prodName.replace("音磁", "");
            }
            if (item.prodName.contains("金币")) {
                item.prodName = item.prodName.replace("金币", "");
            }
        }
        helper.setText(R.id.tv_money_gold, item.prodName)
                .setText(R.id.cb_money, mContext.getString(R.string.charge_number, item.money))
                .setText(R.id.tv_gif, item.prodDesc)
                .setVisible(R.id.tv_gif, !TextUtils.isEmpty(item.prodDesc));

        View view = helper.getView(R.id.item_charge);
        view.setSelected(item.isSelected);
    }
}
