/*
 * Shows a two-page record screen whose pages are bill fragments created with types 0 and 1, with a
 * pair of tab labels kept in step with the pager. Tapping a label only moves the pager. The
 * pager's page-change listener then restyles the labels, so clicks and swipes both end in
 * updateTabs. onCreate must run initViews before initData, because initData uses the pager that
 * initViews finds.
 */
package com.hi.cat.market.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.base.TitleBar;
import com.hi.cat.home.adapter.FragmentVPAdapter;
import com.hi.cat.market.fragment.DecorationsBillFragment;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

public class DecorationRecordsActivity extends BaseActivity implements View.OnClickListener {

    private TextView receivedTab;
    private ImageView receivedTriangle;
    private TextView sendTab;
    private ImageView sendTriangle;
    private ViewPager viewPager;
    /**
     * Fires on every page change, whether it comes from a swipe or from setCurrentItem in onClick,
     * so tab styling follows the pager rather than the clicks.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabs(position);
        }
    };

    private void initViews() {
        initTitleBar(getString(R.string.shopping_record));

        // Stored in the inherited title bar field after initTitleBar has run.
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        receivedTab = (TextView) findViewById(R.id.tv_received);
        receivedTriangle = (ImageView) findViewById(R.id.iv_triangle_received);
        sendTab = (TextView) findViewById(R.id.tv_send);
        sendTriangle = (ImageView) findViewById(R.id.iv_triangle_send);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        receivedTab.setOnClickListener(this);
        sendTab.setOnClickListener(this);
    }

    /**
     * Resets both tabs to grey, 16sp, normal weight and hidden triangle, then highlights only the
     * tab matching type in purple, 18sp and bold. A type other than 0 or 1 leaves both tabs in the
     * reset state.
     */
    final void updateTabs(int type) {
        receivedTriangle.setVisibility(View.INVISIBLE);
        sendTriangle.setVisibility(View.INVISIBLE);
        receivedTab.setTextColor(Color.parseColor("#999999"));
        receivedTab.setTextSize(16);
        receivedTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        sendTab.setTextColor(Color.parseColor("#999999"));
        sendTab.setTextSize(16);
        sendTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        if (type == 0) {
            receivedTab.setTextColor(Color.parseColor("#986BF8"));
            receivedTab.setTextSize(18);
            receivedTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            receivedTriangle.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            sendTab.setTextColor(Color.parseColor("#986BF8"));
            sendTab.setTextSize(18);
            sendTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            sendTriangle.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // Each fragment's position in the list equals the type passed to newInstance, which is
        // also the index used by onClick and updateTabs.
        DecorationsBillFragment receivedFragment = DecorationsBillFragment.newInstance(0);
        DecorationsBillFragment sendFragment = DecorationsBillFragment.newInstance(1);
        fragments.add(receivedFragment);
        fragments.add(sendFragment);

        viewPager.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Opens on the received page.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Each label maps to a fixed pager index; views without a matching id fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.tv_received:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_send:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_records);
        initViews();
        initData();
    }

    /**
     * Starts the screen from any Context without extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DecorationRecordsActivity.class));
    }
}
