/*
 * Lists decoration bills of type 0 page by page, with pull-to-refresh resetting to page 1 and the
 * adapter's load-more advancing the page. Each request goes through the presenter and returns
 * through requestBillListSuccess or requestBillListFail. Both callbacks read pageIndex to decide
 * whether to replace or append rows, so pageIndex is the state shared between the request path and
 * the results.
 */
package com.hi.cat.market.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.market.adapter.DecorationBillAdapter;
import com.hi.xchat_core.market.bean.DecorationBill;
import com.hi.xchat_core.market.presenter.DecorationBillPresent;
import com.hi.xchat_core.market.view.DecorationBillView;
import com.online.rapworld.R;

import java.util.List;

@CreatePresenter(DecorationBillPresent.class)
public class DecorationsReceivedActivity extends BaseMvpActivity<DecorationBillView, DecorationBillPresent> implements DecorationBillView {
    private DecorationBillAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * One-based number of the page most recently requested.
     */
    private int pageIndex = 1;

    private void initViews() {
        initTitleBar(getString(R.string.decorations_received));
        refreshLayout = (SwipeRefreshLayout) findViewById(com.netease.nim.uikit.R.id.swipe_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            loadData();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The true flag is the only difference from the adapter built by the send screen.
        adapter = new DecorationBillAdapter(this, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            // The index is advanced before the request and is rolled back on failure, so a
            // failed load-more is followed by a request for the same page.
            pageIndex++;
            loadData();
        }, recyclerView);
    }

    private void loadData() {
        // The first argument 0 selects the list shown here; the send screen passes 1.
        getPresenter().requestDecorationBillList(0, pageIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills);
        initViews();
        loadData();
    }

    @Override
    public void requestBillListFail() {
        // A page-1 failure stops the refresh spinner, clears the rows and shows the network error.
        // A later page rolls the index back and closes the load-more footer.
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(null);
            showNetworkErr();
        } else {
            pageIndex--;
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void requestBillListSuccess(List<DecorationBill> billInfoList) {
        hideStatus();
        // A first page replaces the adapter contents, and a null or empty first page shows the
        // empty-state text instead.
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            if (null != billInfoList && billInfoList.size() > 0) {
                adapter.setNewData(billInfoList);
            } else {
                showNoData("暂无记录");
            }
        } else {
            if (billInfoList != null) {
                adapter.addData(billInfoList);
            }
            adapter.loadMoreComplete();
        }
        // A page shorter than 10 items ends load-more. For example, a page of 7 stops further
        // requests, while a full page of 10 leaves load-more open so page 2 is asked for next.
        if (null == billInfoList || billInfoList.size() < 10) {
            adapter.loadMoreEnd(true);
        }
    }
}
