// Stand-in for the missing parts of the debug HTTP-capture module (only RecordRefresher.kt of it is in the tree): the screen listing the captured requests; a tapped one is shown in full.
package com.talnedor.http_capture;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NetRequestRecordActivity extends Activity {
    private final SparseArray<View> viewCache = new SparseArray<>();
    private RecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_request_record);
        adapter = new RecordAdapter();
        RecyclerView list = (RecyclerView) findCachedViewById(R.id.rv_records);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        SwipeRefreshLayout refreshView = (SwipeRefreshLayout) findCachedViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(this::refresh);
        refresh();
    }

    private void refresh() {
        ((SwipeRefreshLayout) findCachedViewById(R.id.refresh_view)).setRefreshing(false);
        List<RecordData.Item> items = RecordData.snapshot().items();
        adapter.setItems(items);
        findCachedViewById(R.id.tv_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (!items.isEmpty()) showItem(items.get(0), 0);
    }

    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public RecordAdapter getAdapter() {
        return adapter;
    }

    /**
     * Marks the item at position as the open one (level 1) and shows it in full.
     */
    public void showItem(RecordData.Item item, int position) {
        for (RecordData.Item other : adapter.items) other.level = other == item ? 1 : 0;
        adapter.notifyDataSetChanged();
        ((TextView) findCachedViewById(R.id.tv_record_detail)).setText(item.detail);
    }

    public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<RecordData.Item> items = new ArrayList<>();

        public void setItems(List<RecordData.Item> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(16, 16, 16, 16);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecordData.Item item = items.get(position);
            TextView row = (TextView) holder.itemView;
            row.setText(item.title);
            row.setTypeface(null, item.level > 0 ? Typeface.BOLD : Typeface.NORMAL);
            row.setOnClickListener(v -> showItem(item, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
