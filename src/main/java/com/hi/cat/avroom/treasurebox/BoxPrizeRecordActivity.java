/*
 * Hosts a pager of prize-record fragments for the game id passed as the "type" extra, with its
 * size taken from the "height" and "width" extras that start puts into the intent. Its one
 * fragment lists records by "time", and page changes go to a PrizeRecordPageListener given this
 * activity. The screen closes with a fade on its close button or an outside tap, and also when the
 * chat-room event stream emits event code 2.
 */
package com.hi.cat.avroom.treasurebox;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hi.cat.base.BaseBindingActivity;
import com.hi.cat.common.ViewPagerAdapter;
import com.hi.cat.libcommon.annatation.ActLayoutRes;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.online.rapworld.R;
import com.online.rapworld.databinding.ActivityBoxPrizeRecordBinding;

import java.util.ArrayList;
import java.util.List;

@ActLayoutRes(R.layout.activity_box_prize_record)
public class BoxPrizeRecordActivity extends BaseBindingActivity<ActivityBoxPrizeRecordBinding>
{
    public static void start(Context context, int height, int width,int gameId)
    {
        Intent intent = new Intent(context, BoxPrizeRecordActivity.class);
        intent.putExtra("height", height);
        intent.putExtra("width", width);
        intent.putExtra("type",gameId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews()
    {
        List<Fragment> fragments = new ArrayList<>();
        int gameId = getIntent().getIntExtra("type",0);
        fragments.add(PrizeRecordFragment.newInstance("time", gameId));
        String[] titles = new String[]{"时间", "奖品价值"};

        ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
        // Without these extras the root wraps its content in height and matches its parent in
        // width.
        params.height = getIntent().getIntExtra("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = getIntent().getIntExtra("width", ViewGroup.LayoutParams.MATCH_PARENT);
        binding.getRoot().setLayoutParams(params);

        binding.setClickListener(this);
        binding.pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        binding.pager.addOnPageChangeListener(new PrizeRecordPageListener(this));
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
            // Called right after finish so the fade pair replaces the default exit transition.
            overridePendingTransition(R.anim.fade_in_center,R.anim.fade_out_center);
        }
    }

    @Override
    protected boolean showGlobalNotice()
    {
        return false;
    }
}
