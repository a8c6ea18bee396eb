/*
 * Handles one page of bill records for WithdrawBillsFragment, writing straight into its list,
 * adapter, page counter and refresh widget. Each server page arrives as date-keyed groups, which
 * are flattened into a header row followed by detail rows and then appended to the adapter. Page 1
 * replaces the list and reports empty or error states; later pages drive the adapter's load-more
 * footer, and a failed later page rolls the page counter back.
 */
package com.hi.cat.ui.bills.fragmemt;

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

class BillListCallback implements ResultCallback<ExpendListInfo> {
    final WithdrawBillsFragment fragment;

    BillListCallback(WithdrawBillsFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(ExpendListInfo response) {
        fragment.refreshLayout.setRefreshing(false);
        if (response == null) {
            return;
        }
        // The fragment's list is also the adapter's backing list, so clearing it and handing it to
        // setNewData empties the rows before the new ones are appended.
        if (fragment.page == 1) {
            fragment.hideStatus();
            fragment.billItems.clear();
            fragment.adapter.setNewData(fragment.billItems);
        } else {
            fragment.adapter.loadMoreComplete();
        }
        List<Map<String, List<ExpendInfo>>> billList = response.getBillList();
        if (billList == null || billList.isEmpty()) {
            if (fragment.page == 1) {
                fragment.showNoData(R.drawable.icon_state_empty_no_data, fragment.getResources().getString(R.string.bill_no_data_text));
            } else {
                fragment.adapter.loadMoreEnd(true);
            }
        } else {
            int curSize = fragment.billItems.size();
            List<BillItemEntity> temp = new ArrayList<>();
            for (int i = 0; i < billList.size(); ++i) {
                Map<String, List<ExpendInfo>> itemMap = billList.get(i);
                Set<String> keySet = itemMap.keySet();
                for (String time : keySet) {
                    List<ExpendInfo> expendInfoList = itemMap.get(time);
                    if (ListUtils.isEmpty(expendInfoList)) {
                        continue;
                    }
                    // 时间，在相同情况下，不重新添加
                    if (curSize > 0) {
                        // Every group is compared with the last row shown before this page, so a
                        // day continuing from the previous page gets no second header. For
                        // example, if the last row's time equals a new group's key, only that
                        // group's detail rows are added.
                        if (!TextUtils.equals(fragment.billItems.get(curSize - 1).time, time)) {
                            temp.add(new BillItemEntity(1, time));
                        }
                    } else {
                        temp.add(new BillItemEntity(1, time));
                    }
                    for (ExpendInfo expendInfo : expendInfoList) {
                        BillItemEntity item = new BillItemEntity(2);
                        item.expendInfo = expendInfo;
                        item.time = time;
                        temp.add(item);
                    }
                }
            }
            // temp also counts header rows. A short first page turns load-more off, while later
            // pages keep it on until an empty page calls loadMoreEnd.
            if (temp.size() < fragment.pageSize) {
                if (fragment.page == 1) {
                    fragment.adapter.setEnableLoadMore(false);
                }
            }
            fragment.adapter.addData(temp);
        }
    }

    @Override
    public void onFail(int code, String message) {
        fragment.refreshLayout.setRefreshing(false);
        if (fragment.page == 1) {
            fragment.refreshLayout.setRefreshing(false);
            fragment.showErrorMessage(message);
        } else {
            fragment.page--;
            fragment.adapter.loadMoreFail();
        }
    }
}
