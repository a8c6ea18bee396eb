/*
 * Shows the current user's fans in pages of PAGE_SIZE, fetched from fans/fanslist with the
 * logged-in uid. The page field drives paging: initData loads page 1, pull-to-refresh resets it to
 * 1, and load-more increments it before calling loadFans. FansLoadCallback reports back through
 * onFansListLoaded or onFansListFailed, which replace or append rows and then end paging or roll
 * it back. Follow results arrive as IPraiseClient events and mark the matching rows as liked.
 */
package com.hi.cat.ui.relation;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.base.BaseFragment;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.cat.ui.relation.adapter.FansViewAdapter;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.praise.IPraiseClient;
import com.hi.xchat_core.user.bean.FansInfo;
import com.hi.xchat_core.user.bean.FansListInfo;
import com.hi.xchat_core.utils.net.RxHelper;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import java.util.ArrayList;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 粉丝列表，每页 20 个，下拉刷新、上拉加载
 */
public class FansListFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;

    interface Api {
        @GET("fans/fanslist")
        Single<ServiceResult<FansListInfo>> getFansList(@Query("uid") long uid, @Query("pageNo") int pageNo,
                                                        @Query("pageSize") int pageSize);
    }

    Context context;
    /**
     * Next page to request, starting at 1; refresh, load-more and failure rollback all change it.
     */
    int page = 1;
    int type;
    private SwipeRefreshLayout refreshLayout;
    private FansViewAdapter adapter;
    private final Api api = RxNet.create(Api.class);

    public static FansListFragment newInstance(int type) {
        FansListFragment fragment = new FansListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void onFindViews() {
        context = getActivity();
        type = getArguments() == null ? 0 : getArguments().getInt("type");
        refreshLayout = mView.findViewById(com.netease.nim.uikit.R.id.swipe_refresh);
        RecyclerView recyclerView = mView.findViewById(com.hi.papa.utils.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FansViewAdapter(new ArrayList<>());
        adapter.setListener(new FansItemListener(this));
        // Increments before the request, so a failed load has to undo it (see onFansListFailed).
        adapter.setOnLoadMoreListener(() -> {
            page++;
            loadFans();
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadFans();
        });
    }

    @Override
    public void initData() {
        loadFans();
    }

    private void loadFans() {
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        api.getFansList(uid, page, PAGE_SIZE)
                .compose(RxHelper.<FansListInfo>singleMainResult())
                .subscribe(new FansLoadCallback(this));
    }

    /**
     * Assumes the host activity is a BaseActivity; any other host throws ClassCastException here.
     */
    public ConfirmDialog getDialogManager() {
        return ((BaseActivity) getActivity()).getDialogManager();
    }

    void onFansListLoaded(FansListInfo info, int page, int type) {
        refreshLayout.setRefreshing(false);
        // A missing or empty page ends paging. On page 1 it also clears the old rows, so a refresh
        // that returns nothing empties the list.
        if (info == null || ListUtils.isEmpty(info.getFansList())) {
            if (page == 1) {
                adapter.setNewData(new ArrayList<>());
            }
            adapter.loadMoreEnd(true);
            return;
        }
        // Page 1 replaces the rows; later pages append and close the load-more state.
        if (page == 1) {
            adapter.setNewData(info.getFansList());
        } else {
            adapter.addData(info.getFansList());
            adapter.loadMoreComplete();
        }
        // Stops further loading once the last page arrives: with pageCount 3, page 3 ends paging,
        // while page 2 leaves it open.
        if (page >= info.getPageCount()) {
            adapter.loadMoreEnd(true);
        }
    }

    void onFansListFailed(String message, int page, int type) {
        refreshLayout.setRefreshing(false);
        // Only load-more failures roll back. If page 3 fails, the field goes back to 2 and the
        // next scroll requests 3 again; a page-1 failure only stops the refresh spinner.
        if (page > 1) {
            this.page--;
            adapter.loadMoreFail();
        }
        showToast(message);
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraise(long likedUid) {
        getDialogManager().dismissDialog();
        // Marks every row with the liked uid and redraws all rows, which makes FansViewAdapter
        // show the followed text and disable that row's follow button.
        for (FansInfo info : adapter.getData()) {
            if (info.getUid() == likedUid) {
                info.setLike(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraiseFaith(String error) {
        getDialogManager().dismissDialog();
        showToast(error);
    }
}
