/*
 * Binds exchange and withdrawal records as detail rows, choosing texts and unit labels from the
 * mode given at construction, which replaces the field's default of 5.
 */
package com.hi.cat.ui.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.xchat_core.bills.bean.BillItemEntity;
import com.hi.xchat_core.bills.bean.ExpendInfo;
import com.hi.xchat_framework.util.util.DateUtil;
import com.online.rapworld.R;

import java.util.List;

public class WithdrawBillsAdapter extends BillBaseAdapter {

    private int billMode=5;

    public WithdrawBillsAdapter(List<BillItemEntity> list,int billType) {
        super(list);
        this.billMode=billType;
        addItemType(2, R.layout.list_withdraw_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo expendInfo = item.expendInfo;
        if (expendInfo == null) {
            return;
        }
        // Modes 6 and 9 show an exchange: gold credited with 音磁, and the diamonds spent labelled
        // 黑钻 for 9 or 钻石 for 6. For example, mode 9 with goldNum 50 and diamondNum 100 gives
        // "+50音磁" and "兑换：100黑钻".
        if(billMode==6||billMode==9){
            helper.setText(R.id.tv_date, DateUtil.formatDateTime(expendInfo.getRecordTime()))
                .setText(R.id.tv_money, "+"+expendInfo.getGoldNum()+"音磁");
            if(billMode==9){
                helper.setText(R.id.tv_diamondNum, "兑换："+expendInfo.getDiamondNum()+"黑钻");
            }else{
                helper.setText(R.id.tv_diamondNum, "兑换："+expendInfo.getDiamondNum()+"钻石");
            }
        }else{
            // Every other mode shows a withdrawal with the money amount in 元, and only mode 8
            // labels the diamonds 黑钻.
            if(billMode==8){
                helper.setText(R.id.tv_diamondNum, "提现："+expendInfo.getDiamondNum()+"黑钻");
            }else{
                helper.setText(R.id.tv_diamondNum, "提现："+expendInfo.getDiamondNum()+"钻石");
            }
            helper.setText(R.id.tv_date, DateUtil.formatDateTime(expendInfo.getRecordTime()))
            .setText(R.id.tv_money, "+"+expendInfo.getMoney() + "元");
        }
    }
}
