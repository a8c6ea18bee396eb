/*
 * Shows the gifts from the presenter's requestPodGiftList in a four-column grid with one gift
 * highlighted. initData sends the first request, and pull-to-refresh repeats it. Each successful
 * load copies the result into gifts, highlights the first gift and passes it to the listener when
 * one is present. A tap highlights the tapped gift and reports it the same way. The callbacks use
 * the adapter created in initListener, so they rely on that method having run.
 */
package com.hi.cat.market.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.cat.base.BaseMvpFragment;
import com.hi.cat.market.callback.PodGiftCallback;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.market.adapter.PodGiftAdapter;
import com.hi.xchat_core.market.bean.PodGift;
import com.hi.xchat_core.market.presenter.PodGiftPresent;
import com.hi.xchat_core.market.view.PodGiftView;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(PodGiftPresent.class)
public class PodGiftFragment extends BaseMvpFragment<PodGiftView, PodGiftPresent>
        implements PodGiftView, BaseQuickAdapter.OnItemClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private TextView descriptionView;
    private TextView errorView;
    private PodGiftCallback listener;
    /**
     * Local copy of the last loaded list. Click positions index into it.
     */
    private List<PodGift> gifts = new ArrayList<>();
    private PodGiftAdapter adapter;

    @Override
    public void initView() {
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView = mView.findViewById(com.online.rapworld.R.id.decoration_list);
        emptyView = mView.findViewById(com.online.rapworld.R.id.empty_view);
        errorView = mView.findViewById(com.online.rapworld.R.id.error_view);
        descriptionView = mView.findViewById(com.online.rapworld.R.id.description);
        errorView.setText(com.online.rapworld.R.string.none_pod_gift);
        // The error and empty views share one message.
        descriptionView.setText(com.online.rapworld.R.string.none_pod_gift);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(() -> getMvpPresenter().requestPodGiftList());
        // The layout manager and adapter are created here, not in initView.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new PodGiftAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getMvpPresenter().requestPodGiftList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores any position past the end of the local list, for example a tap arriving after a
        // reload shortened it.
        if (gifts.size() > position) {
            this.adapter.setSelectedGift(gifts.get(position));
            if (listener != null) {
                listener.onPodGiftReceived(gifts.get(position));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return com.online.rapworld.R.layout.decoration_list;
    }

    @Override
    public void requestGiftListFail() {
        refreshLayout.setRefreshing(false);
        errorView.setVisibility(View.VISIBLE);
        // A failed load empties the grid by passing null, and only the error view is shown.
        adapter.setNewData(null);
    }

    @Override
    public void requestGiftListSuccess(List<PodGift> pods) {
        refreshLayout.setRefreshing(false);
        // Cleared before copying, so old gifts disappear even when the new result is empty.
        gifts.clear();
        if (pods != null && pods.size() > 0) {
            emptyView.setVisibility(View.GONE);
            gifts.addAll(pods);
            adapter.setNewData(gifts);
            // The first gift becomes the default highlight and is reported at once, before any
            // tap.
            adapter.setSelectedGift(gifts.get(0));
            if (listener != null) {
                listener.onPodGiftReceived(gifts.get(0));
            }
        } else {
            // An empty or null result clears the grid and shows the empty view.
            adapter.setNewData(null);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
