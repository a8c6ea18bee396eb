/*
 * Hosts the fans list. It sets the layout and title, then places a FansListFragment created with
 * type 101 into the fragment container.
 */
package com.hi.cat.ui.relation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hi.cat.base.BaseActivity;
import com.online.rapworld.R;

/**
 * 粉丝列表
 */
public class FansListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FansListActivity.class));
    }

    @Override
    protected boolean setDefaultBackgroundColor() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        initTitleBar(getString(R.string.my_fan));
        // After recreation the fragment manager restores the fragment on its own, so adding one
        // only on a fresh start avoids a second copy stacked in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, FansListFragment.newInstance(101), FansListFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }

}
