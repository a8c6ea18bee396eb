/*
 * Shows a three-column grid of car decorations that CarPresent fetches for the decoration and
 * currency types in the arguments. initiate builds the adapter over the shared items list and
 * requests the first load, and pull-to-refresh or notifyDataSetChanged repeat that request. Each
 * successful load rebuilds items, marks the first entry selected and reports it to the listener. A
 * tap on another cell moves the selection and reports it through setSelectedDecoration.
 * selectedPosition, selectedDecoration and each Decoration's isSelected flag must stay in step.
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
import com.hi.xchat_core.market.presenter.CarPresent;
import com.hi.xchat_core.market.view.CarView;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(CarPresent.class)
public class CarFragment extends BaseMvpFragment<CarView, CarPresent> implements CarView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private TextView errorView;
    private TextView descriptionView;

    private DecorationByNewAdapter adapter;

    private int decorationType;
    public int currencyType;

    private boolean sendDecoration;

    private DecorationCallback listener;

    /**
     * Index into items of the highlighted cell. It is reset to 0 on every successful load and
     * updated by the click handler.
     */
    private int selectedPosition = 0;

    private Decoration selectedDecoration = null;

    private List<DecorationItem> items = new ArrayList<>();

    /**
     * In send mode a load hides show-only entries and marks the rest with isSend.
     */
    public static CarFragment newInstance(int decorationType, boolean sendDecoration, int currencyType) {
        CarFragment fragment = new CarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("decorationType", decorationType);
        bundle.putInt("EXTRA_CURRENCY_TYPE", currencyType);
        bundle.putBoolean("isSendDecoration", sendDecoration);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CarFragment newInstanceByType(int decorationType){
        CarFragment fragment = new CarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("decorationType",decorationType);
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
        errorView = mView.findViewById(com.online.rapworld.R.id.error_view);
        descriptionView = mView.findViewById(com.online.rapworld.R.id.description);
        errorView.setText(com.online.rapworld.R.string.none_car);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(() -> {
            getMvpPresenter().requestCarList(decorationType,currencyType);
        });
    }

    /**
     * Triggers a fresh network load rather than only rebinding the current rows.
     */
    public void notifyDataSetChanged() {
        getMvpPresenter().requestCarList(decorationType,currencyType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is created in initiate, so this relies on initiate having run for this view.
        // It stops the adapter's countdown when the view goes away.
        adapter.stopCountdown();
    }

    @Override
    public void requestCarListFail(String error) {
        // Only the error view is shown; the grid keeps whatever the previous load produced.
        refreshLayout.setRefreshing(false);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestCarListSuccess(List<Decoration> decorations) {
        refreshLayout.setRefreshing(false);
        items.clear();
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        if (decorations != null && decorations.size() > 0) {
            for (Decoration decoration : decorations) {
                // Dropping show-only entries can leave items empty even when the server list was
                // not. In that case nothing is selected and the empty view stays hidden.
                if (sendDecoration && decoration.isShowOnly) {
                    continue;
                }
                decoration.isSend = sendDecoration;
                items.add(new DecorationItem(decoration, decorationType));
            }
            // Example: if cell 4 was picked before a refresh, the rebuilt list selects cell 0
            // again and reports that decoration with the fixed argument 0.
            selectedPosition = 0;
            if (items.size() > 0) {
                Decoration data = items.get(0).decoration;
                data.isSelected = true;
                selectedDecoration = data;
                if (listener != null) {
                    listener.onDecorationPositionChanged(data, 0);
                }
            }

        } else {
            emptyView.setVisibility(View.VISIBLE);
            descriptionView.setText(com.online.rapworld.R.string.none_car);
        }
        // items is the same list the adapter was built with, so it is cleared and refilled in
        // place before being handed back.
        adapter.setNewData(items);
    }

    @Override
    public void initiate() {
        // The guard keeps the 8dp spacing from stacking if initiate runs on a RecyclerView that
        // already has it.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(
                    new SpacingDecoration(DpUtils.dp2px(8.0F), DpUtils.dp2px(8.0F), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new DecorationByNewAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Tapping the already selected cell does nothing, so the listener is not told again.
            if (selectedPosition == position) {
                return;
            }
            // Example: with cell 0 selected, tapping cell 2 clears cell 0's flag and sets cell
            // 2's. Both rows rebind and 2 becomes the new selectedPosition.
            DecorationItem old = (DecorationItem) adapter.getItem(selectedPosition);
            old.decoration.isSelected = false;
            selectedDecoration = ((DecorationItem) adapter.getItem(position)).decoration;
            selectedDecoration.isSelected = true;
            adapter.notifyItemChanged(selectedPosition);
            adapter.notifyItemChanged(position);
            selectedPosition = position;
            // Only taps go through setSelectedDecoration, which calls onDecorationPurchased. A
            // load reports its default pick through onDecorationPositionChanged instead.
            setSelectedDecoration(selectedDecoration);
        });
        getMvpPresenter().requestCarList(decorationType,currencyType);
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            // Missing keys fall back to type 5, send mode off and currency 0, which is what
            // newInstanceByType relies on.
            decorationType = bundle.getInt("decorationType", 5);
            sendDecoration = bundle.getBoolean("isSendDecoration", false);
            currencyType = bundle.getInt("EXTRA_CURRENCY_TYPE",0);
        }
    }

    public void setListener(DecorationCallback l) {
        listener = l;
    }

    private void setSelectedDecoration(Decoration decoration) {
        selectedDecoration = decoration;
        if (listener != null) {
            listener.onDecorationPurchased(decoration);
        }
    }

    @Override
    public int getLayoutId() {
        return com.online.rapworld.R.layout.decoration_list;
    }
}
