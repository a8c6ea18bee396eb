/*
 * Screen for gift records that pairs two tabs with two fragment lists through a ViewPager. The
 * received tab BillGiftInComeFragment comes first and the sent tab BillGiftExpendFragment second.
 * Each fragment loads its own data. This activity only sets the layout and title, then builds the
 * pager.
 */
package com.hi.cat.ui.bills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hi.cat.base.BaseActivity;
import com.hi.cat.home.adapter.FragmentVPAdapter;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物记录页面
 */
public class GiftRecordActivity extends BaseActivity{
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static void start(Context context){
        // A null context is ignored instead of starting anything.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, GiftRecordActivity.class);
            context.startActivity(intent);
        }

    }

    private FragmentVPAdapter adapter;
    private void initViews(){
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPage);
        // Titles are matched to fragments by index, so the two lists must stay in the same order.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("收礼");
        mTitles.add("送礼");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(BillGiftInComeFragment.newInstance());
        fragments.add(BillGiftExpendFragment.newInstance());
        adapter = new FragmentVPAdapter(getSupportFragmentManager(),fragments,mTitles);
        viewPager.setAdapter(adapter);
        // Called after the adapter is set so the tabs are built from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be in place before initTitleBar and initViews look up their views.
        setContentView(R.layout.activity_gift_record);
        initTitleBar("礼物记录");
        initViews();

    }

}
