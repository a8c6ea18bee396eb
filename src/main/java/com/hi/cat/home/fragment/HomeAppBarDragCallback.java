/*
 * Drag callback for the home app bar that permits dragging for every app bar it is asked about.
 */
package com.hi.cat.home.fragment;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

class HomeAppBarDragCallback extends AppBarLayout.Behavior.DragCallback {

    final HomeFragment fragment;

    HomeAppBarDragCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        // Returning true never blocks a drag, whatever state the layout is in.
        return true;
    }
}
