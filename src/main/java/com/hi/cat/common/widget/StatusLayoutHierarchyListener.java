/*
 * Hierarchy listener that resets the StatusLayout's background to the transparent color whenever a
 * direct child is added or removed.
 */
package com.hi.cat.common.widget;

import android.view.View;
import android.view.ViewGroup;

import com.online.rapworld.R;

class StatusLayoutHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    final StatusLayout layout;

    StatusLayoutHierarchyListener(StatusLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChildViewAdded(View view, View view2) {
        // Neither callback looks at which child changed; any addition or removal has the same
        // effect.
        layout.setBackgroundResource(R.color.transparent);
    }

    @Override
    public void onChildViewRemoved(View view, View view2) {
        layout.setBackgroundResource(R.color.transparent);
    }
}
