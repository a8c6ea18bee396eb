/*
 * Shows a paged list of HomeRoom items for the room id passed to newInstance. initViews builds the
 * RecyclerView and adapter once. lazyLoad fetches when the list is empty, onRefresh starts again
 * from page 1, and the adapter's load-more callback requests the next page. The presenter answers
 * through the IHomeListView callbacks, which replace or append the adapter data and then set the
 * load-more footer from the size of the returned page.
 */
package com.hi.cat.home.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.cat.base.BaseMvpLazyFragment;
import com.hi.cat.home.adapter.HomeListAdapter;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.utils.DpUtils;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.hi.xchat_core.home.presenter.HomeListPresenter;
import com.hi.xchat_core.home.view.IHomeListView;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.online.rapworld.R;

import java.util.List;

@CreatePresenter(HomeListPresenter.class)
public class HomeListFragment extends BaseMvpLazyFragment<IHomeListView, HomeListPresenter> implements IHomeListView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private HomeListAdapter adapter;
    /**
     * Read from the "id" argument in initViews and sent with every data request.
     */
    private String roomId = "";
    /**
     * Current page number, starting at 1; all three request paths and updateLoadMoreState share
     * it.
     */
    private int page = 1;

    public static HomeListFragment newInstance(String roomId) {
        HomeListFragment fragment = new HomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadFirstFail() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_refresh_list;
    }

    @Override
    public void loadFirstSuccess(List<HomeRoom> data) {
        // Results that arrive after the fragment is gone are dropped.
        if (!isFragmentAlive()) {
            return;
        }
        adapter.setNewData(data);
        updateLoadMoreState(data);
    }

    @Override
    public void loadMoreFail() {
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreSuccess(List<HomeRoom> data) {
        if (!isFragmentAlive()) {
            return;
        }
        adapter.addData(data);
        updateLoadMoreState(data);
    }

    @Override
    public void refreshFail() {

    }

    @Override
    public void refreshSuccess(List<HomeRoom> data) {
        if (!isFragmentAlive()) {
            return;
        }
        adapter.setNewData(data);
        updateLoadMoreState(data);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is increased before the request. If the request fails, loadMoreFail rolls it back.
        page++;
        getMvpPresenter().getData(3, roomId, page);
    }

    public void onRefresh() {
        // Resetting to 1 first also makes updateLoadMoreState treat the result as the first page.
        page = 1;
        getMvpPresenter().getData(2, roomId, page);
    }

    @Override
    public void releaseData() {

    }

    private void updateLoadMoreState(List<HomeRoom> list) {
        // A page with fewer than 20 items is taken as the last one. For example, 12 items on page
        // 3 ends loading with the footer shown. Exactly 20 items keeps load-more open, so an empty
        // next page is needed to end it.
        if (list.size() < 20) {
            // Passing true on page 1 hides the end-of-list footer.
            if (page == 1) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreEnd(false);
            }
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) getViewById(R.id.rv_list);
        // onCreateView hands back the same cached view, so this RecyclerView already has the
        // adapter; setup runs only once.
        if (adapter != null)
            return;
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getString("id");
        }
        recyclerView.addItemDecoration(new SpacingDecoration(0, DpUtils.dp2px(10.0F), false));
        adapter = new HomeListAdapter();
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_room_list_empty);

    }

    @Override
    public void lazyLoad() {
        // Fetches only when the adapter is empty, so going back to a loaded tab does not reload
        // it; this needs initViews to have created the adapter first.
        if (adapter.getData().size() == 0) {
            getMvpPresenter().getData(1, roomId, page);
        }
    }
}
