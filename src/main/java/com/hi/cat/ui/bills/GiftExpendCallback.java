/*
 * Applies each result of the sent-gifts request to BillGiftExpendFragment's fields. The flow
 * matches the other bill callbacks: page 1 resets the status and rows, and later pages complete
 * the adapter's load-more. Every date group becomes one header row of type 1 plus a type-2 row per
 * ExpendInfo. A repeated header is left out when a date carries on from the previous page. Page-1
 * failures show only a message and keep whatever list is on screen.
 */
package com.hi.cat.ui.bills;

import android.text.TextUtils;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.xchat_core.bills.bean.BillItemEntity;
import com.hi.xchat_core.bills.bean.ExpendInfo;
import com.hi.xchat_core.bills.bean.ExpendListInfo;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GiftExpendCallback implements ResultCallback<ExpendListInfo> {
    final BillGiftExpendFragment fragment;

    GiftExpendCallback(BillGiftExpendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ExpendListInfo data) {
        // Refresh spinner is stopped before anything else so it never stays on after a reply.
        fragment.refreshLayout.setRefreshing(false);
        // Nothing else changes when the body is null.
        if (data != null) {
            if (fragment.page == 1) {
                // Page 1 removes the status overlay and empties the rows before new data is added.
                fragment.removeStatusFragment();
                fragment.items.clear();
                fragment.adapter.setNewData(fragment.items);
            } else {
                fragment.adapter.loadMoreComplete();
            }
            List<Map<String, List<ExpendInfo>>> list = data.getBillList();
            if (list != null && !list.isEmpty()) {
                List<BillItemEntity> data1 = new ArrayList<>();
                // Captured before the loop, so every date in this batch is compared with the last
                // row of earlier pages, not with rows built here.
                int count = fragment.items.size();
                for (int i = 0; i < list.size(); i ++){
                    Map<String, List<ExpendInfo>> map = list.get(i);
                    Set<String> dates = map.keySet();
                    for (String time : dates){
                        List<ExpendInfo> infoList = map.get(time);
                        if (ListUtils.isEmpty(infoList)){
                            continue;
                        }
                        // With no earlier rows each date opens a header. Otherwise a header is
                        // added only when the date differs from that last row's time, so a group
                        // split across pages keeps a single header.
                        if (count > 0) {
                            if (!TextUtils.equals(fragment.items.get(count-1).time,time)){
                                //如果不是同一时间科目的内容，则添加子类科目
                                data1.add(new BillItemEntity(1,time));
                            }
                        }else {
                            data1.add(new BillItemEntity(1,time));
                        }

                        for (ExpendInfo info : infoList){
                            BillItemEntity item = new BillItemEntity(2);
                            // The row's time is what a later page compares against to decide on a
                            // header.
                            item.time = time;
                            item.expendInfo = info;
                            data1.add(item);
                        }
                    }
                }

                //小于50条则屏蔽分页加载
                if (data1.size() < 50) {
                    // A page-1 result under 50 rows, counting headers, turns load-more off
                    // entirely.
                    if (fragment.page == 1) {
                        fragment.adapter.setEnableLoadMore(false);
                    }
                }
                // Rows from the whole page are appended together.
                fragment.adapter.addData(data1);

            }else {
                // An empty page 1 shows the gift empty state with the "nothing sent" text, while
                // an empty later page ends load-more.
                if (fragment.page == 1) {
                    fragment.showNoData(R.drawable.icon_state_empty_no_gift, fragment.getResources().getString(R.string.bill_no_send_data_text));
                } else {
                    fragment.adapter.loadMoreEnd(true);
                }
            }

        }
    }

    /**
     * A failure on page 1 shows the message. A failure on a later page marks load-more as failed,
     * and page goes back so that a retry asks for the same page.
     */
    @Override
    public void onFail(int code, String error) {
        fragment.refreshLayout.setRefreshing(false);
        if (fragment.page == 1) {
            fragment.showMessage(error);
        } else {
            fragment.page--;
            fragment.adapter.loadMoreFail();
        }
    }
}
