/*
 * Shows a paged, pull-to-refresh list of exchange or withdrawal records for the current user,
 * where the type argument selects both the server query and the adapter's labels. loadBills sends
 * the user id, page, pageSize, lastRecordTime and type as strings, and BillListCallback fills the
 * list from the reply. Load-more increments page, while pull-to-refresh, reload and a date event
 * reset it to 1. A date event with mode 0 also moves lastRecordTime to the chosen timestamp.
 */
package com.hi.cat.ui.bills.fragmemt;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.base.BaseFragment;
import com.hi.cat.ui.bills.event.BillDateEvent;
import com.hi.cat.ui.bills.adapter.WithdrawBillsAdapter;
import com.hi.cat.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.hi.cat.utils.DpUtils;
import com.hi.papa.utils.R;
import com.hi.views.DividerItemDecorationLineByType;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.bills.bean.BillItemEntity;
import com.hi.xchat_core.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawBillsFragment extends BaseFragment {

    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    WithdrawBillsAdapter adapter;
    private Context context;
    List<BillItemEntity> billItems = new ArrayList<>();


    /**
     * The page number starts at 1; BillListCallback reads it to choose between replacing and
     * appending, and decrements it after a failed later page.
     */
    protected int page = 1;

    protected final int pageSize = 50;

    /**
     * Defaults to the fragment's creation time and changes only through a date event, so refreshes
     * keep the last chosen time.
     */
    protected long lastRecordTime = System.currentTimeMillis();
    private int billType=5;


    @Override
    public int getLayoutId() {
        return com.online.rapworld.R.layout.fragment_xrexylerview;
    }

    private void loadBills() {
        disposables.add(ApiManage.getBillRecord("" + UserUtils.getUserUid(), page + "", pageSize + "", lastRecordTime + "", billType + "", new BillListCallback(this)));
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // getArguments is not null-checked, so the fragment must be created with arguments, as
        // newInstance does; a missing type falls back to 5.
        billType = arguments.getInt("bundle_key_type", 5);
        adapter = new WithdrawBillsAdapter(billItems,billType);
        // page is incremented before the request, and BillListCallback undoes it if the request
        // fails.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            loadBills();
        }, recyclerView);
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager=new RecyclerViewNoBugLinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecorationLineByType(context, DpUtils.dp2px(0.5f),DpUtils.dp2px(16f), RecyclerView.VERTICAL));
        recyclerView.setAdapter(adapter);

        showLoading();
        loadBills();
    }

    @Override
    public void initView() {
        // Registration here is paired with unregister in onDestroyView. initView must run before
        // initData, which uses recyclerView.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(com.netease.nim.uikit.R.id.swipe_refresh);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadBills();
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateInfoEvent(BillDateEvent event) {
        if (event == null) {
            return;
        }

        if (event.mode == 0) {
            // 重新加载
            lastRecordTime = event.timestamp;
            page = 1;
            showLoading();
            loadBills();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void reload() {
        // Resets to the first page and shows the loading state before requesting again;
        // lastRecordTime is kept as it is.
        page = 1;
        showLoading();
        loadBills();
    }

    public static WithdrawBillsFragment newInstance(int type){
        WithdrawBillsFragment instance=new WithdrawBillsFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("bundle_key_type",type);
        instance.setArguments(bundle);
        return  instance;
    }

}
