/*
 * First page of the "sent gifts" tab: it sets up a paged list whose results GiftExpendCallback
 * writes back into this fragment. initData builds the adapter over the shared items list, attaches
 * a divider and layout manager, then shows loading and requests page 1. Each scroll-triggered
 * load-more increments page before requesting, and the callback steps page back if that request
 * fails.
 */
package com.hi.cat.ui.bills;

import com.hi.cat.ui.bills.adapter.GiftExpendAdapter;
import com.hi.cat.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.hi.cat.utils.DpUtils;
import com.hi.views.DividerItemDecorationLineByType;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.utils.UserUtils;

public class BillGiftExpendFragment extends BillBaseFragment {
    GiftExpendAdapter adapter;
    public static BillGiftExpendFragment newInstance() {
        return new BillGiftExpendFragment();
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new GiftExpendAdapter(items);
        // Load-more moves to the next page first; GiftExpendCallback decrements page again on
        // failure.
        adapter.setOnLoadMoreListener(() -> {
            page ++;
            loadData();
        },recyclerView);
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecorationLineByType(context, DpUtils.dp2px(0.5f),DpUtils.dp2px(16.0f),1));
        recyclerView.setAdapter(adapter);
        showLoading();
        loadData();
    }


    @Override
    protected void loadData(){
        // Arguments are user id, page, page size 50, the fixed startTime, and record kind "1"; the
        // income tab sends "2". The callback's threshold of 50 rows relates to this page size.
        compositeDisposable.add(ApiManage.getBillRecord(UserUtils.getUserUid()+"",page+"","50",startTime+"","1", new GiftExpendCallback(this)));
    }


}
