/*
 * Base list adapter for bill screens that mixes two row kinds: type 1 rows are date headers bound
 * here, while type 2 rows are detail records whose layout each subclass registers and binds in
 * convertDetail.
 */
package com.hi.cat.ui.bills.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.xchat_core.bills.bean.BillItemEntity;
import com.hi.xchat_framework.util.util.DateUtil;
import com.online.rapworld.R;

import java.util.List;

public abstract class BillBaseAdapter extends BaseMultiItemQuickAdapter<BillItemEntity, BaseViewHolder> {
    public BillBaseAdapter(List<BillItemEntity> list) {
        super(list);
        addItemType(1, R.layout.list_income_gift_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillItemEntity item) {
        if (item == null) {
            return;
        }

        switch (item.getItemType()) {

            case 1:
                // The header's time must hold epoch milliseconds as a decimal string, because
                // Long.parseLong throws NumberFormatException otherwise; only the date part is
                // shown.
                helper.setText(R.id.tv_date, DateUtil.formatDate(Long.parseLong(item.time), "yyyy年MM月dd日"));
                break;
            case 2:
                convertDetail(helper, item);
                break;
        }
    }

    /**
     * 绑定详情数据
     */
    public abstract void convertDetail(BaseViewHolder helper, BillItemEntity item);
}
