/*
 * Shows the play-with home list with three tag tabs. initViews binds the views, initListeners
 * attaches the refresh, tab-click and scroll handlers, and initData builds the adapter over the
 * shared playWithItems list, selects tab 0 and asks the presenter for data. The presenter replies
 * through getDataSuccess, which refills the whole list, through requestLikeRoomsSuccess, which
 * passes one tag's result to the adapter, or through showErrorMessage. updateTabStyle restyles the
 * tabs and passes the chosen index to the adapter.
 */
package com.hi.cat.home.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.base.BaseMvpFragment;
import com.hi.cat.home.adapter.HomePlayWithAdapter;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.home.bean.PlayWithItem;
import com.hi.xchat_core.home.presenter.HomePlayWithPresenter;
import com.hi.xchat_core.home.view.IHomePlayWithView;
import com.hi.xchat_core.statistic.StatisticManager;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(HomePlayWithPresenter.class)
public class HomePlayWithFragment extends BaseMvpFragment<IHomePlayWithView, HomePlayWithPresenter> implements IHomePlayWithView, View.OnClickListener {
    private LinearLayout topLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;


    LinearLayout topTagLayout;
    private TextView allTagView;
    private TextView manTagView;
    private TextView womanTagView;



    /**
     * The same list object is given to the adapter and is refilled in place by getDataSuccess.
     */
    private List<PlayWithItem> playWithItems = new ArrayList<>();
    HomePlayWithAdapter adapter;
    int selectedTag = -1;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_playwith;
    }

    @Override
    public void initData() {
        // Uses views bound in initViews, so that method must have run first.
        StatusBarUtils.adjustTopPadding((Context) getActivity(), topLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter must exist before updateTabStyle below, because that method calls
        // adapter.setTagType.
        adapter = new HomePlayWithAdapter(getActivity(), playWithItems);
        recyclerView.setAdapter(adapter);
        adapter.setTabListener(new HomePlayWithLikeListener(this));
        updateTabStyle(0);
        getMvpPresenter().requestPlayWith(0);
        //记录用户打开首页
        StatisticManager.getInstance().sendUmeng("first_page_open",null);
    }




    @Override
    public void initViews() {
        topLayout = (LinearLayout) getViewById(R.id.ll_top);
        refreshLayout = (SwipeRefreshLayout) getViewById(com.netease.nim.uikit.R.id.swipe_refresh);
        recyclerView = (RecyclerView) getViewById(R.id.rv_index);
        topTagLayout = (LinearLayout) getViewById(R.id.ll_top_tag);
        allTagView = (TextView) getViewById(R.id.tv_top_tag_all);
        manTagView = (TextView) getViewById(R.id.tv_top_tag_man);
        womanTagView = (TextView) getViewById(R.id.tv_top_tag_woman);

    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(new HomePlayWithRefreshListener(this));
        allTagView.setOnClickListener(this);
        manTagView.setOnClickListener(this);
        womanTagView.setOnClickListener(this);
        recyclerView.addOnScrollListener(new HomePlayWithScrollListener(this));
    }

    @Override
    public void getDataSuccess(List<PlayWithItem> list) {
        // Ends the pull-to-refresh spinner whether the load came from a swipe or from initData.
        refreshLayout.setRefreshing(false);
        // Clears and refills the list that was handed to the adapter's constructor instead of
        // swapping in a new list, then tells the adapter that everything changed.
        playWithItems.clear();
        playWithItems.addAll(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tab sends the same index (0 for all, 1 for man, 2 for woman) to the presenter
            // and to updateTabStyle; the matching result comes back through
            // requestLikeRoomsSuccess.
            case R.id.tv_top_tag_all:
                getMvpPresenter().requestLikeType(0);
                updateTabStyle(0);
                break;
            case R.id.tv_top_tag_man:
                getMvpPresenter().requestLikeType(1);
                updateTabStyle(1);
                break;
            case R.id.tv_top_tag_woman:
                getMvpPresenter().requestLikeType(2);
                updateTabStyle(2);
                break;
        }
    }

    @Override
    public void requestLikeRoomsSuccess(int tag, PlayWithItem playWithItem) {
        // Passes the tag index with its item to the adapter; nothing is stored in this fragment.
        adapter.setData(tag, playWithItem);
    }

    @Override
    public void showErrorMessage(String message) {
        // Stops the spinner so a failed request does not leave it running; the current list stays
        // as it is.
        refreshLayout.setRefreshing(false);
        ToastUtils.show(message);
    }


    final void updateTabStyle(int tabType) {
        // Tells the adapter which tab is active before the tab views are restyled.
        adapter.setTagType(tabType);
        // All three tabs are first reset to normal weight, grey text and no background, and only
        // the chosen one is then bolded and darkened; an index outside 0 to 2 leaves none
        // highlighted.
        allTagView.setBackground(null);
        allTagView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The colors are read through the inherited context field.
        allTagView.setTextColor(context.getResources().getColor(R.color.color_999999));

        manTagView.setBackground(null);
        manTagView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        manTagView.setTextColor(context.getResources().getColor(R.color.color_999999));

        womanTagView.setBackground(null);
        womanTagView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        womanTagView.setTextColor(context.getResources().getColor(R.color.color_999999));
        switch (tabType) {
            case 0:
                allTagView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                allTagView.setTextColor(context.getResources().getColor(R.color.color_333333));
                break;
            case 1:
                manTagView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                manTagView.setTextColor(context.getResources().getColor(R.color.color_333333));
                break;
            case 2:
                womanTagView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                womanTagView.setTextColor(context.getResources().getColor(R.color.color_333333));
                break;
        }
    }
}
