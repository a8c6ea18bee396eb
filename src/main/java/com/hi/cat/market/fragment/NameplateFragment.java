/*
 * Shows the decorations the presenter returns for one decoration type and currency in a
 * three-column grid, with exactly one cell marked selected. initData builds the adapter over the
 * shared items list and sends the first request, and pull-to-refresh and notifyDataSetChanged send
 * it again. requestHeadWearListSuccess rebuilds items, selects the first entry and reports it to
 * the listener with position 3. Later taps move the selection and report it through
 * dispatchSelection. The request uses the decorationType and currencyType values that
 * handleArguments stored.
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
import com.hi.xchat_core.market.presenter.NameplatePresent;
import com.hi.xchat_core.market.view.NameplateView;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(NameplatePresent.class)
public class NameplateFragment extends BaseMvpFragment<NameplateView, NameplatePresent>
        implements NameplateView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private TextView descriptionView;
    private TextView errorView;
    private DecorationByNewAdapter adapter;
    private DecorationCallback listener;
    /**
     * Sent with every list request and passed to each DecorationItem. It is 5 when a bundle lacks
     * the key, but stays 0 when there is no bundle at all.
     */
    private int decorationType;
    public int currencyType;
    /**
     * When true, show-only decorations are dropped and every kept decoration gets isSend set.
     */
    private boolean isSendDecoration;
    /**
     * Adapter index of the cell whose decoration has isSelected true. It is reset to 0 on every
     * successful load.
     */
    private int selectedPosition = 0;
    private Decoration selectedDecoration = null;
    /**
     * The same list instance is given to the adapter when it is built and again to setNewData
     * after each reload. It is cleared and refilled in place.
     */
    private List<DecorationItem> items = new ArrayList<>();

    @Override
    public void initView() {
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView = mView.findViewById(com.online.rapworld.R.id.decoration_list);
        emptyView = mView.findViewById(com.online.rapworld.R.id.empty_view);
        descriptionView = mView.findViewById(com.online.rapworld.R.id.description);
        errorView = mView.findViewById(com.online.rapworld.R.id.error_view);
        // The error text is set once here. After this only its visibility changes.
        errorView.setText(com.online.rapworld.R.string.none_nameplate);
    }

    @Override
    public void initListener() {
        // Repeats the same request. The spinner is stopped in both the success and the failure
        // callback.
        refreshLayout.setOnRefreshListener(
                () -> getMvpPresenter().requestHeadWearList(decorationType, currencyType));
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // A null bundle leaves every field at its Java default, so decorationType is 0, not the 5
        // fallback.
        if (arguments != null) {
            decorationType = arguments.getInt("decorationType", 5);
            isSendDecoration = arguments.getBoolean("isSendDecoration", false);
            currencyType = arguments.getInt("EXTRA_CURRENCY_TYPE", 0);
        }
    }

    @Override
    public void initData() {
        // The count check adds the 8dp spacing only once if initData runs again on this
        // RecyclerView. Each added decoration would widen the gaps again.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(
                    new SpacingDecoration(DpUtils.dp2px(8.0F), DpUtils.dp2px(8.0F), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new DecorationByNewAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the cell that is already selected does nothing, so there is no redraw and no
            // duplicate callback.
            if (selectedPosition == position) {
                return;
            }
            //取消选中
            DecorationItem lastDecorationItem = (DecorationItem) this.adapter.getItem(selectedPosition);
            lastDecorationItem.decoration.isSelected = false;
            //选中现在的
            selectedDecoration = ((DecorationItem) this.adapter.getItem(position)).decoration;
            selectedDecoration.isSelected = true;
            // Only the old and new cells are rebound, not the whole grid.
            this.adapter.notifyItemChanged(selectedPosition);
            this.adapter.notifyItemChanged(position);
            selectedPosition = position;
            dispatchSelection(selectedDecoration);
        });
        getMvpPresenter().requestHeadWearList(decorationType, currencyType);
    }

    /**
     * Despite the name, this sends a new list request. The grid changes only when the success
     * callback arrives.
     */
    public void notifyDataSetChanged() {
        getMvpPresenter().requestHeadWearList(decorationType, currencyType);
    }

    /**
     * Stores the selection and passes it to the listener's onDecorationDeleted. With no listener
     * the selection is only kept here.
     */
    private void dispatchSelection(Decoration decoration) {
        this.selectedDecoration = decoration;
        if (listener != null) {
            listener.onDecorationDeleted(decoration);
        }
    }

    /**
     * A listener set later does not receive callbacks that already fired.
     */
    public void setListener(DecorationCallback l) {
        listener = l;
    }

    @Override
    public int getLayoutId() {
        return com.online.rapworld.R.layout.decoration_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.stopCountdown();
    }

    @Override
    public void requestHeadWearListFail() {
        refreshLayout.setRefreshing(false);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestHeadWearListSuccess(List<Decoration> decorations) {
        refreshLayout.setRefreshing(false);
        // Clearing first makes a reload replace the rows instead of appending to them.
        items.clear();
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        if (decorations != null && decorations.size() > 0) {
            for (Decoration decoration : decorations) {
                // Only in send mode are show-only entries skipped. Example: three decorations
                // where the middle one is show-only give two items, and the first of those becomes
                // selected.
                if (isSendDecoration && decoration.isShowOnly) {
                    //不上架头像信息是仅展示的
                    continue;
                }
                decoration.isSend = isSendDecoration;
                items.add(new DecorationItem(decoration, decorationType));
            }
            // Each new list starts with index 0 selected, and the previous selection is discarded.
            selectedPosition = 0;
            // If filtering removed every decoration, items is empty: nothing is selected, no
            // callback fires and the empty view stays hidden.
            if (items.size() > 0) {
                Decoration decoration = items.get(0).decoration;
                decoration.isSelected = true;
                selectedDecoration = decoration;
                if (listener != null) {
                    listener.onDecorationPositionChanged(decoration, 3);
                }
            }
        } else {
            // The empty view is shown only when the server list itself is null or empty.
            descriptionView.setText(com.online.rapworld.R.string.none_nameplate);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Runs in every branch, so the grid always reflects items, even when it is empty.
        adapter.setNewData(items);
    }
}
