/*
 * Shows a full-screen grid of prize entries for the game id passed as the "type" extra, with
 * pull-to-refresh. PrizeListLoader, built from the binding and that id, does the loading and is
 * bound as the view model. loadPrizes subscribes to its stream and, once the stream ends, shows an
 * empty state or hides the status view, depending on the adapter's item count. The screen closes
 * on its close button, on a tap outside, or when the chat-room event stream emits event code 2.
 */
package com.hi.cat.avroom.treasurebox;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.base.BaseBindingActivity;
import com.hi.cat.bindadapter.BaseAdapter;
import com.hi.cat.libcommon.annatation.ActLayoutRes;
import com.hi.cat.ui.widget.recyclerview.decoration.SpacingDecoration;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.ScreenUtils;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.room.bean.PrizeInfo;
import com.online.rapworld.R;
import com.online.rapworld.databinding.ActivityBoxPrizeBinding;

@ActLayoutRes(R.layout.activity_box_prize)
public class BoxPrizeActivity extends BaseBindingActivity<ActivityBoxPrizeBinding>
        implements SwipeRefreshLayout.OnRefreshListener
{

    private BaseAdapter<PrizeInfo> prizeAdapter;
    private PrizeListLoader prizeLoader;

    public static void start(Context context, int gameId)
    {
        Intent intent = new Intent(context, BoxPrizeActivity.class);
        intent.putExtra("type", gameId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews()
    {
        // A missing extra yields game id 0.
        int gameId = getIntent().getIntExtra("type", 0);
        ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
        // Stretches the root to the full screen width and height.
        params.height = ScreenUtils.getScreenHeight();
        params.width = ScreenUtils.getScreenWidth();
        binding.getRoot().setLayoutParams(params);
        prizeLoader = new PrizeListLoader(binding, gameId);
        binding.setViewModel(prizeLoader);
        prizeAdapter = new BaseAdapter<>(R.layout.list_item_price, 2);
        // Four prizes per row.
        binding.prizeList.setLayoutManager(new GridLayoutManager(this, 4));
        binding.prizeList.addItemDecoration(new SpacingDecoration(DpUtils.dp2px(12.0F), 0, false));
        binding.prizeList.setAdapter(prizeAdapter);
        binding.refreshLayout.setOnRefreshListener(this);
        loadPrizes(false);
        binding.setClickListener(this);

        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .filter(roomEvent -> roomEvent.getEvent() == 2)
                .subscribe(roomEvent -> finish());
    }

    @Override
    public void onClick(View view)
    {
        int resId = view.getId();
        if (resId == R.id.ib_close || resId == R.id.layout_outside)
        {
            finish();
        }
    }
    @Override
    public void onRefresh()
    {
        // A refresh reloads from the start, as the first load does, rather than appending.
        loadPrizes(false);
    }

    private void loadPrizes(boolean more)
    {
        prizeLoader.loadData(more)
                .compose(bindToLifecycle())
                .doOnTerminate(() ->
                {
                    // doOnTerminate runs on both completion and error, so a failed load that
                    // leaves no items also shows the empty state.
                    if (prizeAdapter.getItemCount() == 0)
                    {
                        showNoData();
                    }
                    else
                    {
                        hideStatus();
                    }
                })
                .subscribe();
    }

    @Override
    protected boolean showGlobalNotice()
    {
        // Returns false for the base class's global-notice check.
        return false;
    }
}
