/*
 * Feeds received-gift results into BillGiftInComeFragment. The grouping is the same as in the sent
 * tab: a type-1 header per date and type-2 rows per ExpendInfo. The header is skipped when a date
 * continues from the last row of the previous page. Page 1 replaces the list, and later pages
 * append after the adapter's load-more completes. An empty first page shows the "nothing received"
 * state.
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

class GiftIncomeCallback implements ResultCallback<ExpendListInfo> {
    final BillGiftInComeFragment fragment;

    GiftIncomeCallback(BillGiftInComeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ExpendListInfo expendListInfo) {
        // Always ends the refresh animation, whatever the body holds.
        fragment.refreshLayout.setRefreshing(false);
        if (expendListInfo != null) {
            if (fragment.page == 1) {
                // Status overlay and old rows are cleared only for page 1; later pages keep
                // existing rows.
                fragment.removeStatusFragment();
                fragment.items.clear();
                fragment.adapter.setNewData(fragment.items);
            } else {
                fragment.adapter.loadMoreComplete();
            }
            List<Map<String, List<ExpendInfo>>> list = expendListInfo.getBillList();
            if (list != null && !list.isEmpty()) {
                // Size before this batch, used to decide whether the first date needs a header.
                int count = fragment.items.size();
                List<BillItemEntity> data = new ArrayList<>();
                for (int i = 0; i < list.size(); i ++){
                    Map<String, List<ExpendInfo>> map = list.get(i);
                    Set<String> dates = map.keySet();
                    for (String time : dates){
                        List<ExpendInfo> infoList = map.get(time);
                        if (ListUtils.isEmpty(infoList)){
                            continue;
                        }
                        // Example: page 1 ended on date A. If this page's first key is A, its
                        // records continue under the existing A header. Any other date, or an
                        // empty list, gets a header.
                        if (count > 0) {
                            if (!TextUtils.equals(fragment.items.get(count-1).time,time)){
                                //如果不是同一时间科目的内容，则添加子类科目
                                data.add(new BillItemEntity(1,time));
                            }
                        }else {
                            data.add(new BillItemEntity(1,time));
                        }

                        for (ExpendInfo info : infoList){
                            BillItemEntity item = new BillItemEntity(2);
                            item.expendInfo = info;
                            item.time = time;
                            data.add(item);
                        }

                    }
                }
                //小于50条则屏蔽分页加载
                if (data.size() < 50) {
                    // A page 1 under 50 rows, headers included, is treated as the whole list and
                    // load-more is switched off.
                    if (fragment.page == 1) {
                        fragment.adapter.setEnableLoadMore(false);
                    }
                }
                fragment.adapter.addData(data);
            } else {
                // Page 1 with no bill list shows the gift empty state; a later empty page ends
                // load-more.
                if (fragment.page == 1) {
                    fragment.showNoData(R.drawable.icon_state_empty_no_gift, fragment.getResources().getString(R.string.bill_no_receive_data_text));
                } else {
                    fragment.adapter.loadMoreEnd(true);
                }
            }
        }
    }

    @Override
    public void onFail(int code, String error) {
        fragment.refreshLayout.setRefreshing(false);
        // Page-1 failures only show a message, while later ones roll page back so the next
        // load-more asks for the same page again.
        if (fragment.page == 1) {
            fragment.showMessage(error);
        } else {
            fragment.page--;
            fragment.adapter.loadMoreFail();
        }
    }
}
