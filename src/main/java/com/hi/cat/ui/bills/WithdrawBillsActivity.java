/*
 * Tabbed record screen for exchange and withdrawal history, with one currency chosen by an int
 * type from "bundle_key_type". The type defaults to 1 and is titled 钻石明细 when it is 1, 黑钻明细
 * otherwise. Each tab is a WithdrawBillsFragment created with a record code. Type 2 uses codes 9
 * and 8, and any other type uses 6 and 5. The first code feeds the exchange tab and the second the
 * withdrawal tab.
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
import com.hi.cat.ui.bills.fragmemt.WithdrawBillsFragment;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换与提现记录页面
 */
public class WithdrawBillsActivity extends BaseActivity{
    private TabLayout tabLayout;
    private ViewPager viewPager;

    //1 钻石 2 黑钻
    private int type = 1;
    /**
     * Unlike GiftRecordActivity.start, this does not check context for null.
     */
    public static void start(Context context,int type){
        Intent intent = new Intent();
        intent.setClass(context, WithdrawBillsActivity.class);
        intent.putExtra("bundle_key_type", type);
        context.startActivity(intent);
    }


    private FragmentVPAdapter adapter;
    private void initViews(){
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPage);
        // Tab titles are paired with the fragments below by position, with exchange first and
        // withdrawal second.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("兑换记录");
        mTitles.add("提现记录");
        List<Fragment> fragments = new ArrayList<>();
        // Only type 2 selects codes 9 and 8; every other value falls through to 6 and 5.
        if (type == 2){
            fragments.add(WithdrawBillsFragment.newInstance(9));
            fragments.add(WithdrawBillsFragment.newInstance(8));
        }else {
            fragments.add(WithdrawBillsFragment.newInstance(6));
            fragments.add(WithdrawBillsFragment.newInstance(5));
        }

        adapter = new FragmentVPAdapter(getSupportFragmentManager(),fragments,mTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_bills);
        // Type must be read before initViews, which picks the fragment codes from it.
        type = getIntent().getIntExtra("bundle_key_type", 1);
        // The title tests type == 1, while the fragment choice tests type == 2.
        initTitleBar(type == 1 ? "钻石明细":"黑钻明细");
        initViews();
    }

}
