/*
 * Shared base for activity bill lists that show a pull-to-refresh RecyclerView of BillItemEntity
 * rows backed by BillPresenter. onCreate sets the layout, then finds the views, wires the
 * listeners and finally calls the initData hook, in that order. A subclass builds its adapter in
 * initData and implements loadData to request the current page. Callbacks then read and change the
 * shared page, items, recyclerView and refreshLayout fields directly. A pull-to-refresh or a click
 * on the load listener resets page to 1 before loading again.
 */
package com.hi.cat.ui.bills;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.base.BaseMvpActivity;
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
public abstract class BillBaseActivity extends BaseMvpActivity<IBillView, BillPresenter> implements IBillView{
    /**
     * One-based page number sent with each request; resets to 1 on refresh and retry.
     */
    protected int page = 1;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected BillBaseActivity activity;
    /**
     * Set once when the instance is created, and sent unchanged with every page request so the
     * pages of one list share the same value.
     */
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
    public View.OnClickListener getLoadListener() {
        // Returns page to 1 and shows the loading state before asking again, so the result
        // replaces the list instead of appending to it.
        return view -> {
            page = 1;
            showLoading();
            loadData();
        };
    }

    /**
     * Backing list of header and record rows; page-1 results clear it before new rows are added.
     */
    protected List<BillItemEntity> items = new ArrayList<>();

    protected void initViews(){
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(com.netease.nim.uikit.R.id.swipe_refresh);
    }

    protected void initListeners(){
        // Pull-to-refresh reloads from page 1 without showing the loading state, since the refresh
        // spinner is already visible.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadData();
        });
    }

    protected int getLayoutId() {
        return R.layout.activity_bills;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views. initViews must run before
        // initListeners, which dereferences refreshLayout, and before initData, where subclasses
        // use recyclerView.
        setContentView(getLayoutId());
        activity = this;
        initViews();
        initListeners();
        initData();
    }
    protected void initData(){}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the dialog callback and drops the builder so that nothing from the picker can
        // reach this activity after it is destroyed.
        if (timePickerDialog != null) {
            timePickerDialog.setCallBack(null);
            timePickerDialog = null;
        }
    }


    //加载记录
    protected abstract void loadData();

}
