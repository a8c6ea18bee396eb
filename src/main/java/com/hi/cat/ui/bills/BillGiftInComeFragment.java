/*
 * Second-gift-list fragment, the "received gifts" tab, whose results GiftIncomeCallback applies to
 * this fragment's shared fields. Setup matches the sent tab, except that the first load and
 * onReload both go through refreshData. refreshData resets to page 1 and shows loading. Load-more
 * increments page and requests the next batch of 50.
 */
package com.hi.cat.ui.bills;

import com.hi.cat.ui.bills.adapter.GiftIncomeAdapter;
import com.hi.cat.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.hi.cat.utils.DpUtils;
import com.hi.views.DividerItemDecorationLineByType;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.utils.UserUtils;

public class BillGiftInComeFragment extends BillBaseFragment {

    GiftIncomeAdapter adapter;

    public static BillGiftInComeFragment newInstance() {
        return new BillGiftInComeFragment();
    }

    /**
     * Restarts from page 1 with the loading state, so the callback treats the result as a fresh
     * list.
     */
    private void refreshData(){
        page = 1;
        showLoading();
        loadData();
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new GiftIncomeAdapter(items);
        adapter.setOnLoadMoreListener(() -> {
            // Advanced before the request; GiftIncomeCallback decrements it if this page fails.
            page ++;
            loadData();
        },recyclerView);

        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecorationLineByType(context, DpUtils.dp2px(0.5f),DpUtils.dp2px(16.0f),1));
        recyclerView.setAdapter(adapter);
        //第一次需要立即加载数据
        refreshData();
    }


    @Override
    protected void loadData(){
        // Same request as the sent tab except for record kind "2".
        compositeDisposable.add(ApiManage.getBillRecord(UserUtils.getUserUid()+"",page+"","50",startTime+"","2", new GiftIncomeCallback(this)));
    }

    @Override
    public void onReload() {
        // A reload always starts over at page 1 rather than retrying the current page.
        super.onReload();
        refreshData();
    }
}
