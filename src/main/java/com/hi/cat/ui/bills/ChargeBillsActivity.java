/*
 * Activity bill list whose content depends on an int type passed through the intent under
 * "bundle_key_type", with 4 as the default. Type 4 is titled 充值记录 and any other value 收益明细. The
 * type reaches both the adapter and the request's record-kind argument. Results are applied by
 * ChargeBillsCallback, which edits this activity's page, items and adapter directly.
 */
package com.hi.cat.ui.bills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hi.cat.ui.bills.adapter.ChargeBillsAdapter;
import com.hi.cat.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.utils.UserUtils;

public class ChargeBillsActivity extends BillBaseActivity {
    ChargeBillsAdapter adapter;
    //4 充值记录；其他 收益明细
    private int type = 4;

    @Override
    protected void initData() {
        super.initData();
        // The adapter also receives type, so the intent extra must already be read when this runs.
        adapter = new ChargeBillsAdapter(items,type);
        // Load-more increments page first; ChargeBillsCallback rolls it back on failure.
        adapter.setOnLoadMoreListener(() -> {
            page ++;
            loadData();
        },recyclerView);

        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        showLoading();
        loadData();
    }


    @Override
    protected void loadData(){
        // Same request shape as the gift tabs, but the record kind is this activity's type, 4
        // unless the intent says otherwise.
        compositeDisposable.add(ApiManage.getBillRecord(UserUtils.getUserUid()+"",page+"","50",startTime+"", type+"", new ChargeBillsCallback(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, because super.onCreate calls initData, which passes type to
        // the adapter and the first request. Reading it afterwards would load type 4 whatever the
        // caller asked for.
        type = getIntent().getIntExtra("bundle_key_type", 4);
        super.onCreate(savedInstanceState);
        // Title only distinguishes 4 from everything else, for example start(ctx, 4) shows 充值记录
        // and start(ctx, 7) shows 收益明细.
        if (type != 4){
            initTitleBar("收益明细");
        }else {
            initTitleBar("充值记录");
        }

    }

    public static void start(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, ChargeBillsActivity.class);
        intent.putExtra("bundle_key_type", type);
        context.startActivity(intent);
    }
}
