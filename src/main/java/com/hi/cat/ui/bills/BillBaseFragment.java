/*
 * Fragment version of the bill list base, with the same shared page, items, recyclerView and
 * refreshLayout fields that result callbacks change directly. Views come from the inflated root
 * mView in onFindViews, and onSetListener hooks pull-to-refresh. Both refresh and the retry
 * listener set page back to 1 before calling the abstract loadData. The layout comes from
 * getLayoutRes, so a subclass can swap it without touching getLayoutId.
 */
package com.hi.cat.ui.bills;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.base.BaseMvpFragment;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.xchat_core.bills.BillPresenter;
import com.hi.xchat_core.bills.IBillView;
import com.hi.xchat_core.bills.bean.BillItemEntity;
import com.hi.xchat_core.bills.bean.NobleBillListInfo;
import com.jzxiang.pickerview.TimePickerDialog;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单列表
 */
@CreatePresenter(BillPresenter.class)
public abstract class BillBaseFragment extends BaseMvpFragment<IBillView, BillPresenter> implements IBillView{
    protected int page = 1;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected long startTime = System.currentTimeMillis();
    //弹出筛选时间对话框
    protected TimePickerDialog.Builder timePickerDialog;


    @Override
    public void onLoadNobleRecordSuccess(NobleBillListInfo nobleBillListInfo) {

    }

    @Override
    public void onLoadNobleRecordFail() {

    }

    @Override
    public void onFindViews() {
        // Views are looked up on mView, so this must run after the root view exists.
        recyclerView = mView.findViewById(R.id.recyclerView);
        refreshLayout = mView.findViewById(com.netease.nim.uikit.R.id.swipe_refresh);
    }

    @Override
    public void onSetListener() {
        // Requires onFindViews to have run first, or refreshLayout is null here.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadData();
        });
    }

    @Override
    public View.OnClickListener getRetryClickListener() {
        // Retry starts over at page 1 and shows the loading state before requesting.
        return view -> {
            page = 1;
            showLoading();
            loadData();
        };
    }

    protected List<BillItemEntity> items = new ArrayList<>();

    /**
     * Routes through getLayoutRes so subclasses override one method to change the layout.
     */
    @Override
    public int getLayoutId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return R.layout.fragment_bills;
    }

    /**
     * Empty hook for subclasses to build their adapter and start the first load.
     */
    protected void initData(){}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the picker callback and drops the builder when the view is destroyed.
        if (timePickerDialog != null) {
            timePickerDialog.setCallBack(null);
            timePickerDialog = null;
        }
    }


    //加载记录
    protected abstract void loadData();

}
