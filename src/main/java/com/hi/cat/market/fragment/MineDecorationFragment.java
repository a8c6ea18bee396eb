/*
 * Shows the current user's decorations as sections in a four-column vertical grid, with an empty
 * view and a button that opens the shopping mall. initViews sets up the views and the adapter over
 * the shared sections list. Loading waits for the base class's lazyLoad hook, and the presenter
 * answers through requestSuccess or showError.
 */
package com.hi.cat.market.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.base.BaseMvpLazyFragment;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.market.activity.ShoppingMallActivity;
import com.hi.cat.market.adapter.MineDecorationAdapter;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.market.bean.MineDecorationSection;
import com.hi.xchat_core.market.presenter.MineDecorationPresent;
import com.hi.xchat_core.market.view.MineDecorationView;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(MineDecorationPresent.class)
public class MineDecorationFragment extends BaseMvpLazyFragment<MineDecorationView, MineDecorationPresent>
        implements MineDecorationView {

    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private TextView buyButton;

    private MineDecorationAdapter adapter;

    private List<MineDecorationSection> sections = new ArrayList<>();

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) getViewById(R.id.mine_decoration);
        emptyView = (LinearLayout) getViewById(R.id.empty_view);
        buyButton = (TextView) getViewById(R.id.tv_go_to_buy);
        // Reads the current uid at tap time and opens the shopping mall for it with the arguments
        // 1 and 1.
        buyButton.setOnClickListener(v -> {
            long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
            ShoppingMallActivity.start(getActivity(), uid, 1, 1);
        });
        adapter = new MineDecorationAdapter(getActivity(), sections);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void releaseData() {
    }

    @Override
    public void lazyLoad() {
        getMvpPresenter().requestDecoration();
    }

    @Override
    public void requestSuccess(List<MineDecorationSection> decorations) {
        // sections is the adapter's own list, so it is refilled in place and then the whole grid
        // is rebound.
        sections.clear();
        sections.addAll(decorations);
        adapter.notifyDataSetChanged();
        // An empty result hides the grid and shows the empty view; any entries swap the two back.
        if (decorations.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    public void showError(int code, String msg) {
        // An error only shows a toast with the message; the grid and the empty view keep their
        // previous state.
        ToastUtils.showToast(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_decoration;
    }
}
