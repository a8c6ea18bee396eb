/*
 * Shows the box-opening win records in a list that grows page by page, 20 records per request.
 * onCreate asks the presenter for page 1 with an empty cursor, and each load-more call increments
 * pageIndex and sends the id of the last loaded record as the cursor. The presenter answers
 * through requestSuccess, where page 1 replaces the list and later pages are appended, or through
 * requestFail, which steps pageIndex back. The go-new button scrolls back to the first record and
 * hides itself.
 */
package com.hi.cat.avroom.treasurebox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.avroom.adapter.BoxLuckAdapter;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.xchat_core.lottry.BoxLuckPresenter;
import com.hi.xchat_core.lottry.IBoxLuckView;
import com.hi.xchat_core.room.bean.BoxLuckBean;
import com.online.rapworld.R;

import java.util.List;

/**
 * 开箱排行：开箱中奖记录，分页加载
 */
@CreatePresenter(BoxLuckPresenter.class)
public class BoxLuckActivity extends BaseMvpActivity<IBoxLuckView, BoxLuckPresenter> implements IBoxLuckView, View.OnClickListener {
    TextView goNewButton;
    LinearLayoutManager layoutManager;
    boolean scrolledToTop = true;
    private RecyclerView recyclerView;
    private BoxLuckAdapter adapter;
    /**
     * Page number of the latest request; it starts at 1 and is shared by the first load and every
     * load-more call.
     */
    private int pageIndex = 1;

    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, BoxLuckActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_luck_by_index);
        initTitleBar("开箱排行");
        goNewButton = findViewById(R.id.tv_go_new);
        recyclerView = findViewById(R.id.recycler);
        goNewButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new BoxLuckScrollListener(this));
        adapter = new BoxLuckAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            List<BoxLuckBean> list = adapter.getData();
            // With records loaded, the cursor is the last record's id; with none, it is an empty
            // string, as in the first request.
            getPresenter().requestBoxLuckRecord(list.size() > 0 ? list.get(list.size() - 1).id : "", pageIndex, 20);
        }, recyclerView);
        getPresenter().requestBoxLuckRecord("", pageIndex, 20);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go_new) {
            recyclerView.scrollToPosition(0);
            goNewButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestFail(int code, String message) {
        toast(message);
        // Undoing the increment makes a retry ask for the same page: a failed page 3 sets
        // pageIndex back to 2, and the next load-more asks for 3 again. Page 1 is never lowered.
        if (pageIndex > 1) pageIndex--;
        adapter.loadMoreFail();
    }

    @Override
    public void requestSuccess(List<BoxLuckBean> list, int page, boolean isEnd) {
        adapter.loadMoreComplete();
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
            // Only an empty later page ends load-more; a page-1 result never calls loadMoreEnd
            // here.
            if (list.size() == 0) {
                adapter.loadMoreEnd();
            }
        }
    }
}
