/*
 * Lists decoration bills of type 1 with paging, the counterpart of the received screen.
 * Pull-to-refresh sets the page back to 1, and load-more advances it. The presenter's results
 * arrive in requestBillListSuccess or requestBillListFail, which compare pageIndex with 1 to
 * choose between replacing the list and appending to it.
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
public class DecorationsSendActivity extends BaseMvpActivity<DecorationBillView, DecorationBillPresent> implements DecorationBillView {
    private DecorationBillAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Page number of the latest request, starting at 1 and reset to 1 by pull-to-refresh.
     */
    private int pageIndex = 1;

    private void initViews() {
        initTitleBar(getString(R.string.decorations_send));
        refreshLayout = (SwipeRefreshLayout) findViewById(com.netease.nim.uikit.R.id.swipe_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            loadData();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built with false here, while the received screen passes true.
        adapter = new DecorationBillAdapter(this, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            // The index is incremented before the request and is restored if the request
            // fails.
            pageIndex++;
            loadData();
        }, recyclerView);
    }

    private void loadData() {
        // Type 1 selects the list shown by this screen.
        getPresenter().requestDecorationBillList(1, pageIndex);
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
        // Failure on page 1 clears the list and shows the network error; on later pages the index
        // is restored and the load-more footer is closed.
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
        // Clears any error or empty view left by an earlier attempt before the new rows are shown.
        hideStatus();
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            // On the first page, rows replace the list; a null or empty result shows the
            // empty-state text instead.
            if (null != billInfoList && billInfoList.size() > 0) {
                adapter.setNewData(billInfoList);
            } else {
                showNoData("暂无记录");
            }
        } else {
            // On later pages a null result adds nothing but still closes the footer.
            if (billInfoList != null) {
                adapter.addData(billInfoList);
            }
            adapter.loadMoreComplete();
        }
        // Fewer than 10 items means no more pages. For example, 3 items on page 2 end load-more,
        // so page 3 is never requested.
        if (null == billInfoList || billInfoList.size() < 10) {
            adapter.loadMoreEnd(true);
        }
    }
}
