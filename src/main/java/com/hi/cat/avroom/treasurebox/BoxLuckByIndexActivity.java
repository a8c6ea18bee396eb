/*
 * Shows a paged list of box-luck records, loaded twenty per page through BoxLuckPresenter, and
 * puts each record pushed over EventBus at the top. onCreate registers for events first, then
 * builds the views and then the data, since initData needs the RecyclerView and layout manager
 * made in initViews. Each page request sends the last shown record's id as a cursor.
 * requestSuccess replaces the list for page 1 and appends for later pages, while requestFail steps
 * pageIndex back. When a pushed record arrives while the list is away from the top, goNewButton
 * appears; tapping it scrolls to the top and hides it.
 */
package com.hi.cat.avroom.treasurebox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.avroom.adapter.BoxLuckAdapter;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.lottry.BoxLuckPresenter;
import com.hi.xchat_core.lottry.IBoxLuckView;
import com.hi.xchat_core.room.bean.BoxLuckBean;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.online.rapworld.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(BoxLuckPresenter.class)
public class BoxLuckByIndexActivity extends BaseMvpActivity<IBoxLuckView, BoxLuckPresenter>implements IBoxLuckView, View.OnClickListener
{
    private RecyclerView recyclerView;
    TextView goNewButton;
    private BoxLuckAdapter adapter;
    private int pageIndex = 1;
    private final int pageSize = 20;
    LinearLayoutManager layoutManager;
    /**
     * Decides in refreshMsg whether a pushed record scrolls the list or shows goNewButton; it
     * starts true and no code in this class writes it.
     */
    boolean isAtTop = true;

    private void initViews()
    {
        // The cast needs titleBar's parent to be a RelativeLayout; a top margin equal to the
        // status bar height keeps the title bar clear of it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        titleBar.setLayoutParams(layoutParams);
        goNewButton = findViewById(R.id.tv_go_new);
        recyclerView = findViewById(R.id.recycler);
        goNewButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.addOnScrollListener(new BoxLuckByIndexScrollListener(this));
    }

    private void initData()
    {
        adapter = new BoxLuckAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingDecoration(0, DpUtils.dp2px(10.0F), false));
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(() ->
        {
            // The page is incremented before the request and is rolled back on failure, so a
            // retry after loadMoreFail asks for the same page.
            pageIndex++;
            List<BoxLuckBean> list = adapter.getData();
            // An empty list sends an empty cursor, the same one the first request uses.
            String last = list.size() > 0 ? list.get(list.size() - 1).id : "";
            getPresenter().requestBoxLuckRecord(last, pageIndex, pageSize);
        }, recyclerView);
        adapter.setPreLoadNumber(3);

        // First request: empty cursor and pageIndex 1, so its answer takes the setNewData branch
        // in requestSuccess.
        getPresenter().requestBoxLuckRecord("", pageIndex, pageSize);
    }

    @Override
    public void onClick(View v)
    {
        // Scrolls to the newest record and hides the button, since the user has now seen the top.
        if (v.getId() == R.id.tv_go_new)
        {
            recyclerView.scrollToPosition(0);
            adapter.notifyDataSetChanged();
            goNewButton.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到太空榜页面
     */
    public static void start(Context context)
    {
        // A null context is ignored and nothing starts.
        if (context != null)
        {
            Intent intent = new Intent();
            intent.setClass(context, BoxLuckByIndexActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_luck_by_index);
        EventBus.getDefault().register(this);
        // initTitleBar runs before initViews, which reads titleBar's layout params.
        initTitleBar("太空榜");
        initViews();
        initData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMsg(AppEventBusBean appEventBusBean)
    {
        if ("tag_refresh_box_luck_msg_bus_key".equals(appEventBusBean.getKey()))
        {
            // For this key the value must be a BoxLuckBean or the cast throws; a null value is
            // skipped.
            BoxLuckBean boxLuckBean = (BoxLuckBean) appEventBusBean.getValue();
            if (boxLuckBean != null)
            {
                // Inserted at index 0 so the newest record leads the list whichever branch
                // follows.
                adapter.addData(0, boxLuckBean);
                if (!isAtTop)
                {
                    goNewButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    recyclerView.scrollToPosition(0);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void requestFail(int code, String message)
    {
        toast(message);
        // Example: a failed page 3 sets pageIndex back to 2, so the retry asks for 3 again; a
        // failed first page leaves it at 1, never 0.
        if (pageIndex > 1) pageIndex--;
        adapter.loadMoreFail();
    }

    @Override
    public void requestSuccess(List<BoxLuckBean> list, int page, boolean isEnd)
    {
        adapter.loadMoreComplete();
        // The page number comes from the presenter's callback, not from pageIndex.
        if (page == 1)
        {
            adapter.setNewData(list);
        }
        else
        {
            adapter.addData(list);
            // Only an empty later page ends load-more; isEnd is not read, so a short but non-empty
            // page still allows one more request.
            if (list.size() == 0)
            {
                adapter.loadMoreEnd();
            }
        }
    }
}
