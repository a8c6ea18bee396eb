/*
 * Shows a three-column grid of head-wear decorations that HeadWearPresent returns for the
 * decoration and currency types in the arguments. initiate wires the adapter to the shared items
 * list and requests the first load, and pull-to-refresh or notifyDataSetChanged request it again.
 * A successful load rebuilds items, selects the first entry and passes it to the listener through
 * onDecorationPositionChanged with the argument 1. Each later tap on another cell moves the
 * highlight and goes to the listener through onDecorationRemoved.
 */
package com.hi.cat.market.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.base.BaseMvpFragment;
import com.hi.cat.market.callback.DecorationCallback;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.market.adapter.DecorationByNewAdapter;
import com.hi.cat.market.adapter.DecorationItem;
import com.hi.cat.ui.widget.recyclerview.decoration.SpacingDecoration;
import com.hi.cat.utils.DpUtils;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.presenter.HeadWearPresent;
import com.hi.xchat_core.market.view.HeadWearView;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(HeadWearPresent.class)
public class HeadWearFragment extends BaseMvpFragment<HeadWearView, HeadWearPresent> implements HeadWearView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private TextView descriptionView;
    private TextView errorView;

    private DecorationByNewAdapter adapter;

    private int decorationType;
    private boolean sendDecoration;
    public int currencyType;
    private DecorationCallback listener;
    /**
     * The cell whose Decoration carries isSelected. It must match selectedDecoration, and every
     * successful load puts it back to 0.
     */
    private int selectedPosition = 0;
    private Decoration selectedDecoration = null;
    private List<DecorationItem> items = new ArrayList<>();

    /**
     * Send mode, set here, drops show-only decorations on load and stamps isSend on the ones kept.
     */
    public static HeadWearFragment newInstance(int decorationType, boolean sendDecoration, int currencyType) {
        HeadWearFragment fragment = new HeadWearFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("decorationType", decorationType);
        bundle.putBoolean("isSendDecoration", sendDecoration);
        bundle.putInt("EXTRA_CURRENCY_TYPE", currencyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the type is stored; handleArguments then falls back to send mode off and currency 0.
     */
    public static HeadWearFragment newInstanceByType(int decorationType) {
        HeadWearFragment fragment = new HeadWearFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("decorationType", decorationType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public Decoration getSelectedDecoration() {
        return selectedDecoration;
    }

    @Override
    public void onFindViews() {
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView = mView.findViewById(com.online.rapworld.R.id.decoration_list);
        emptyView = mView.findViewById(com.online.rapworld.R.id.empty_view);
        descriptionView = mView.findViewById(com.online.rapworld.R.id.description);
        errorView = mView.findViewById(com.online.rapworld.R.id.error_view);
        errorView.setText(com.online.rapworld.R.string.none_head_wear);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(() -> {
            getMvpPresenter().requestHeadWearList(decorationType,currencyType);
        });
    }

    /**
     * Re-requests the list from the presenter, so the grid changes only once the new data arrives.
     */
    public void notifyDataSetChanged() {
        getMvpPresenter().requestHeadWearList(decorationType,currencyType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the adapter's countdown along with the view. The adapter exists only after
        // initiate, which this depends on.
        adapter.stopCountdown();
    }

    @Override
    public void requestHeadWearListFail() {
        // The previous items stay in the grid behind the error view; only the spinner and the
        // error state change.
        refreshLayout.setRefreshing(false);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestHeadWearListSuccess(List<Decoration> decorations) {
        refreshLayout.setRefreshing(false);
        items.clear();
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        if (decorations != null && decorations.size() > 0) {
            for (Decoration decoration : decorations) {
                // Filtering can leave items empty even when the server list was not. Then no entry
                // is selected, the listener hears nothing and the empty view remains hidden.
                if (sendDecoration && decoration.isShowOnly) {
                    continue;
                }
                decoration.isSend = sendDecoration;
                items.add(new DecorationItem(decoration, decorationType));
            }
            selectedPosition = 0;
            if (items.size() > 0) {
                // Example: a reload of five head wears marks the first one selected and reports
                // it, even if the user had chosen the third before.
                Decoration data = items.get(0).decoration;
                data.isSelected = true;
                selectedDecoration = data;
                if (listener != null) {
                    listener.onDecorationPositionChanged(data, 1);
                }
            }

        } else {
            descriptionView.setText(com.online.rapworld.R.string.none_head_wear);
            emptyView.setVisibility(View.VISIBLE);
        }
        // The adapter already holds items, so handing it the same refilled list is what makes the
        // new rows appear.
        adapter.setNewData(items);
    }

    @Override
    public void initiate() {
        // Skips adding spacing when the RecyclerView already has a decoration, so repeated setup
        // does not widen the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(
                    new SpacingDecoration(DpUtils.dp2px(8.0F), DpUtils.dp2px(8.0F), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new DecorationByNewAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // A tap on the current cell returns early and skips the listener call.
            if (selectedPosition == position) {
                return;
            }
            // Example: with cell 1 selected, a tap on cell 4 takes the flag from cell 1 and gives
            // it to cell 4. Both rows rebind and selectedPosition becomes 4.
            DecorationItem old = (DecorationItem) adapter.getItem(selectedPosition);
            old.decoration.isSelected = false;
            selectedDecoration = ((DecorationItem) adapter.getItem(position)).decoration;
            selectedDecoration.isSelected = true;
            adapter.notifyItemChanged(selectedPosition);
            adapter.notifyItemChanged(position);
            selectedPosition = position;
            setSelectedDecoration(selectedDecoration);
        });
        getMvpPresenter().requestHeadWearList(decorationType,currencyType);
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            // Without these keys the type becomes 5, send mode is off and currency is 0.
            decorationType = bundle.getInt("decorationType", 5);
            sendDecoration = bundle.getBoolean("isSendDecoration", false);
            currencyType = bundle.getInt("EXTRA_CURRENCY_TYPE",0);
        }
    }

    public void setListener(DecorationCallback l) {
        listener = l;
    }

    /**
     * Stores the tapped decoration and forwards it to onDecorationRemoved. The initial pick after
     * a load does not pass through here.
     */
    private void setSelectedDecoration(Decoration decoration) {
        selectedDecoration = decoration;
        if (listener != null) {
            listener.onDecorationRemoved(decoration);
        }
    }

    @Override
    public int getLayoutId() {
        return com.online.rapworld.R.layout.decoration_list;
    }
}
