/*
 * Turns one page of ExpendListInfo into rows for ChargeBillsActivity and updates its list state.
 * Page 1 clears the old rows and status view, while later pages finish the adapter's load-more
 * first. Each date key becomes a header row of type 1 followed by one type-2 row per record. A
 * header is skipped when the date continues the last row already shown. Empty results show the
 * no-data view on page 1 or end load-more later. Failures show the page error or step page back.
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

class ChargeBillsCallback implements ResultCallback<ExpendListInfo> {
    final ChargeBillsActivity activity;

    ChargeBillsCallback(ChargeBillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ExpendListInfo expendListInfo) {
        // Stops the refresh spinner on every success, even when the body is null.
        activity.refreshLayout.setRefreshing(false);
        // A null body leaves the list and status untouched.
        if (expendListInfo != null) {
            if (activity.page == 1) {
                activity.hideStatus();
                // Page 1 replaces everything, so old rows are dropped and the adapter is rebound
                // to the emptied list.
                activity.items.clear();
                activity.adapter.setNewData(activity.items);
            } else {
                activity.adapter.loadMoreComplete();
            }
            List<Map<String, List<ExpendInfo>>> list = expendListInfo.getBillList();
            if (list != null && !list.isEmpty()) {
                // Row count before this batch; the header check below compares against the last
                // row from earlier pages only.
                int count = activity.items.size();
                List<BillItemEntity> data = new ArrayList<>();
                for (int i = 0; i < list.size(); i ++){
                    Map<String, List<ExpendInfo>> map = list.get(i);
                    Set<String> dates = map.keySet();
                    for (String time : dates){
                        List<ExpendInfo> infoList = map.get(time);
                        if (ListUtils.isEmpty(infoList)){
                            continue;
                        }
                        // Example: page 1 ended with rows for date A. If page 2 starts with date
                        // A, no header is added and its records continue under the existing A
                        // header. A following date B gets a new header. On an empty list every
                        // date gets a header.
                        if (count > 0) {
                            if (!TextUtils.equals(activity.items.get(count-1).time,time)){
                                //如果不是同一时间科目的内容，则添加子类科目
                                data.add(new BillItemEntity(1,time));
                            }
                        }else {
                            data.add(new BillItemEntity(1,time));
                        }

                        // Each record row carries its date so that the next page can compare
                        // against it.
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
                    // The count includes header rows. It is only checked on page 1, so a short
                    // later page leaves load-more on until an empty page ends it.
                    if (activity.page == 1) {
                        activity.adapter.setEnableLoadMore(false);
                    }
                }
                // Appended after the loop so a whole page is added in one batch.
                activity.adapter.addData(data);
            } else {
                // An empty or missing bill list means no data at all on page 1, and no more pages
                // after that.
                if (activity.page == 1) {
                    activity.showNoData(R.drawable.icon_state_empty_no_data, activity.getResources().getString(R.string.bill_no_data_text));
                } else {
                    // The true argument is passed to loadMoreEnd when a later page comes back
                    // empty.
                    activity.adapter.loadMoreEnd(true);
                }
            }
        }
    }

    @Override
    public void onFail(int code, String error) {
        activity.refreshLayout.setRefreshing(false);
        // A first-page failure replaces the page with the error view. Later failures mark
        // load-more as failed, and page goes back so that a retry asks for the same page.
        if (activity.page == 1) {
            activity.showPageError(error);
        } else {
            activity.page--;
            activity.adapter.loadMoreFail();
        }
    }
}
