/*
 * Binds recharge records as detail rows under the shared date headers, showing a signed amount, a
 * description and the record's date and time; the mode passed to the constructor picks which
 * amount and unit label appear.
 */
package com.hi.cat.ui.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.xchat_core.bills.bean.BillItemEntity;
import com.hi.xchat_core.bills.bean.ExpendInfo;
import com.hi.xchat_framework.util.util.DateUtil;
import com.online.rapworld.R;

import java.text.DecimalFormat;
import java.util.List;

public class ChargeBillsAdapter extends BillBaseAdapter {

    private DecimalFormat decimalFormat = new DecimalFormat("0");
    private int billType=0;
    public ChargeBillsAdapter(List<BillItemEntity> list,int billMode) {
        super(list);
        this.billType=billMode;
        addItemType(2, R.layout.list_charge_bills_item);
    }

    /**
     * Mode 7 shows the diamond count with the 黑钻 suffix, and any other mode shows the gold count
     * with 音磁; the pattern "0" prints no fraction digits, so a diamondNum of 120 in mode 7 gives
     * "+120黑钻".
     */
    private String formatAmount(ExpendInfo expendInfo ) {
        StringBuilder sb = new StringBuilder();
        sb.append("+").append(decimalFormat.format(billType==7?expendInfo.getDiamondNum():expendInfo.getGoldNum()))
                .append(billType==7?"黑钻":"音磁");
        return sb.toString();
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo expendInfo = item.expendInfo;
        if (expendInfo == null) {
            return;
        }

        helper.setText(R.id.tv_gold, formatAmount(expendInfo))
                .setText(R.id.tv_description, expendInfo.getShowStr())
                .setText(R.id.tv_charge_time, DateUtil.formatDateTime(expendInfo.getRecordTime()));
    }
}
