/*
 * Shows a paged list of prize records in a RecyclerView, with fetching done by PrizeRecordLoader,
 * which is also bound as the layout's view model. Pull-to-refresh and retry reload from the start,
 * and reaching the end of the list appends the next page. After each load the empty view follows
 * whether the adapter holds any items.
 */
package com.hi.cat.avroom.treasurebox;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.cat.base.BaseBindingFragment;
import com.hi.cat.bindadapter.BaseAdapter;
import com.hi.cat.libcommon.annatation.ActLayoutRes;
import com.hi.xchat_core.room.bean.PrizeInfo;
import com.online.rapworld.R;
import com.online.rapworld.databinding.FragmentRecyclerViewBindNoBgBinding;

@ActLayoutRes(R.layout.fragment_recycler_view_bind_no_bg)
public class PrizeRecordFragment extends BaseBindingFragment<FragmentRecyclerViewBindNoBgBinding>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private BaseAdapter<PrizeInfo> prizeAdapter;
    private PrizeRecordLoader recordLoader;

    /**
     * append chooses between load-more and a fresh load; the request is tied to the fragment's
     * lifecycle, and the doFinally action sets the empty view from the adapter's item count.
     */
    private void loadRecords(boolean append) {
        recordLoader
                .setLoadMore(append)
                .bindLifecycle(bindToLifecycle())
                .doFinally(() -> setEmptyVisible(prizeAdapter.getItemCount() == 0))
                .request();
    }

    private void setEmptyVisible(boolean visible) {
        binding.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        // Arguments are required and should use the keys written by newInstance; missing values
        // fall back to sort "time" and type 0.
        String sort = getArguments().getString("sortType", "time");
        int commonGiftType = getArguments().getInt("eggType", 0);
        recordLoader = new PrizeRecordLoader(binding, sort, commonGiftType);
        prizeAdapter = new BaseAdapter<>(R.layout.list_item_price_record, 2);

        binding.setViewModel(recordLoader);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(prizeAdapter);
        binding.refreshLayout.setOnRefreshListener(this);

        loadRecords(false);

        // Load-more is attached only after the first load has been requested.
        prizeAdapter.setOnLoadMoreListener(this, binding.recyclerView);
    }

    @Override
    public void onLoadMoreRequested() {
        loadRecords(true);
    }

    @Override
    public void onRefresh() {
        loadRecords(false);
    }

    @Override
    public void onRetry() {
        // Retry reloads from the first page and shows the loading state.
        loadRecords(false);
        showLoading();
    }

    public static PrizeRecordFragment newInstance(String sort, int commonGiftType) {
        Bundle bundle = new Bundle();
        bundle.putString("sortType", sort);
        bundle.putInt("eggType", commonGiftType);
        PrizeRecordFragment fragment = new PrizeRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
