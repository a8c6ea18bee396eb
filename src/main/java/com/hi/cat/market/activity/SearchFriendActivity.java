/*
 * Friend-picker screen that takes a decoration and a hall-room flag from its intent and passes
 * both to three SearchFriendFragment pages in a ViewPager. Labels and pager stay in sync both
 * ways. A label click sets the pager page, and the pager's page listener restyles the labels
 * through updateTabs. hideIME forwards to each fragment that has been created. onCreate reads the
 * extras under the same keys that start writes.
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
import com.hi.cat.home.adapter.FragmentVPAdapter;
import com.hi.cat.market.adapter.DecorationItemTag;
import com.hi.cat.market.fragment.SearchFriendFragment;
import com.hi.xchat_core.market.bean.Decoration;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends BaseActivity implements View.OnClickListener, DecorationItemTag {
    private TextView fansText;
    private TextView followText;
    private TextView allText;
    private ImageView fansTriangle;
    private ImageView followTriangle;
    private ImageView allTriangle;
    private ViewPager viewPager;
    private SearchFriendFragment fansFragment;
    private SearchFriendFragment followFragment;
    private SearchFriendFragment allFragment;
    private Decoration selectedDecoration;
    /**
     * Stays false when the intent lacks the hall-room extra, and is handed unchanged to every
     * fragment.
     */
    private boolean isInHallRoom = false;

    /**
     * Created with the instance but registered only in initData, after the adapter is set; only
     * page selection is handled.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateTabs(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Must run after setContentView and before initData, which needs viewPager. Each label sends
     * its clicks to onClick here.
     */
    private void initViews() {
        followText = findViewById(R.id.ll_follow);
        followTriangle = findViewById(R.id.iv_triangle_follow);
        fansText = findViewById(R.id.ll_fans);
        fansTriangle = findViewById(R.id.iv_triangle_fans);
        allText = findViewById(R.id.ll_all);
        allTriangle = findViewById(R.id.iv_triangle_all);
        viewPager = findViewById(R.id.view_pager);
        followText.setOnClickListener(this);
        fansText.setOnClickListener(this);
        allText.setOnClickListener(this);
    }

    /**
     * Resets all three labels to 16sp grey normal text with hidden triangles, then highlights one.
     * Example: position 1 gives the fans label 18sp bold purple text and shows its triangle.
     * Positions outside 0 to 2 leave every label plain.
     */
    final void updateTabs(int position) {
        followTriangle.setVisibility(View.INVISIBLE);
        fansTriangle.setVisibility(View.INVISIBLE);
        allTriangle.setVisibility(View.INVISIBLE);
        followText.setTextColor(Color.parseColor("#999999"));
        followText.setTextSize(16);
        followText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        fansText.setTextColor(Color.parseColor("#999999"));
        fansText.setTextSize(16);
        fansText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        allText.setTextColor(Color.parseColor("#999999"));
        allText.setTextSize(16);
        allText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The cases address labels by page index, so they depend on the order in which initData
        // adds the fragments.
        switch (position) {
            case 0:
                followText.setTextColor(Color.parseColor("#986BF8"));
                followText.setTextSize(18);
                followText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                followTriangle.setVisibility(View.VISIBLE);
                break;
            case 1:
                fansText.setTextColor(Color.parseColor("#986BF8"));
                fansText.setTextSize(18);
                fansText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fansTriangle.setVisibility(View.VISIBLE);
                break;
            case 2:
                allText.setTextColor(Color.parseColor("#986BF8"));
                allText.setTextSize(18);
                allText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                allTriangle.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Capacity 3 matches the three pages added below.
        List<Fragment> fragments = new ArrayList<>(3);
        fansFragment = SearchFriendFragment.newInstance(1, selectedDecoration, isInHallRoom);
        followFragment = SearchFriendFragment.newInstance(0, selectedDecoration, isInHallRoom);
        allFragment = SearchFriendFragment.newInstance(2, selectedDecoration, isInHallRoom);
        // Pager page order is the order of these add calls; onClick and updateTabs both address
        // pages by that index.
        fragments.add(fansFragment);
        fragments.add(followFragment);
        fragments.add(allFragment);
        // The fragment manager and list go to the project's pager adapter, which supplies the
        // pages.
        viewPager.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Opens on page 0, the same page the follow label selects in onClick.
        viewPager.setCurrentItem(0);
    }

    /**
     * 隐藏输入法
     */
    @Override
    public void hideIME() {
        // Fragments stay null until initData runs, so each one is checked before its keyboard is
        // hidden.
        if (fansFragment != null) {
            fansFragment.hideKeyboard();
        }
        if (followFragment != null) {
            followFragment.hideKeyboard();
        }
        if (allFragment != null) {
            allFragment.hideKeyboard();
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each label id to pages 0, 1 and 2; any other id is ignored.
        switch (v.getId()) {
            case R.id.ll_follow:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_fans:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_all:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        initTitleBar(getString(R.string.choose_friend));
        // Null when the extra is missing; the fragments then receive null as their decoration.
        selectedDecoration = (Decoration) getIntent().getSerializableExtra("selectedDecoration");
        // The key must match the one start writes.
        isInHallRoom = getIntent().getBooleanExtra("is_in_hall_room_bundle_key", false);
        initViews();
        initData();
    }

    /**
     * Puts the decoration, which must be Serializable for putExtra, and the hall-room flag under
     * the keys onCreate reads, then starts the screen from the given context.
     */
    public static void start(Context context, Decoration decoration, boolean isInHallRoom) {
        Intent intent = new Intent(context, SearchFriendActivity.class);
        intent.putExtra("selectedDecoration", decoration);
        intent.putExtra("is_in_hall_room_bundle_key", isInHallRoom);
        context.startActivity(intent);
    }
}
