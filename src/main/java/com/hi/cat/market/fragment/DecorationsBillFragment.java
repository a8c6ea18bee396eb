/*
 * Lists decoration bill records of one bill type in a paged, vertical list. initiate reads the
 * type, builds the adapter and loads page 1. Pull-to-refresh resets to page 1, and the adapter's
 * load-more callback advances the page; both go through requestBillList. The presenter answers
 * through requestBillListSuccess or requestBillListFail, which use pageIndex to tell a fresh load
 * from an appended page.
 */
package com.hi.cat.market.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.base.BaseMvpFragment;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.market.adapter.DecorationBillAdapter;
import com.hi.xchat_core.market.bean.DecorationBill;
import com.hi.xchat_core.market.presenter.DecorationBillPresent;
import com.hi.xchat_core.market.view.DecorationBillView;
import com.netease.nim.uikit.R;

import java.util.List;

@CreatePresenter(DecorationBillPresent.class)
public class DecorationsBillFragment extends BaseMvpFragment<DecorationBillView, DecorationBillPresent>
        implements DecorationBillView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DecorationBillAdapter adapter;
    /**
     * The 1-based page number of the request in flight. It is advanced before a load-more request
     * and rolled back if that request fails.
     */
    private int pageIndex = 1;
    private int billType = 1;

    private void requestBillList() {
        getMvpPresenter().requestDecorationBillList(billType,pageIndex);
    }

    public static DecorationsBillFragment newInstance(int billType) {
        DecorationsBillFragment fragment = new DecorationsBillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_type", billType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFindViews() {
        refreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) getViewById(com.online.rapworld.R.id.recyclerView);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            requestBillList();
        });
    }

    @Override
    public void requestBillListFail() {
        // A failed first page empties the list and shows the network error. A failed later page
        // steps pageIndex back so the next scroll retries the same page: if page 3 fails, the
        // retry asks for 3 again.
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(null);
            showNetworkError();
        } else {
            pageIndex--;
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void requestBillListSuccess(List<DecorationBill> decorationBills) {
        removeStatusFragment();
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            if (decorationBills != null && decorationBills.size() > 0) {
                adapter.setNewData(decorationBills);
            } else {
                showNoData(com.online.rapworld.R.drawable.icon_state_empty, "暂无记录");
            }
        } else {
            if (decorationBills != null) {
                adapter.addData(decorationBills);
            }
            adapter.loadMoreComplete();
        }

        // A page shorter than 10 rows is taken as the last one, so load-more is switched off. A
        // full page of 10 leaves it on, so a total that is an exact multiple of 10 ends only after
        // an empty page.
        if (decorationBills == null || decorationBills.size() < 10) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void initiate() {
        // Reads the type that newInstance stored, or 0 if it is absent, replacing the field's
        // initial 1. The adapter is told only whether the type equals 0.
        billType = getArguments().getInt("bundle_key_type");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DecorationBillAdapter(getActivity(), billType == 0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            requestBillList();
        }, recyclerView);
        requestBillList();
    }

    @Override
    public int getLayoutId() {
        return com.online.rapworld.R.layout.fragment_decorations_bills;
    }
}
