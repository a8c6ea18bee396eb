/*
 * Tells a GridLayoutManager that the item at position 0 takes four spans and every other item
 * takes one.
 */
package com.hi.cat.avroom.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

class MicroViewSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MicroViewAdapter adapter;

    MicroViewSpanSizeLookup(MicroViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // The first item spans the full row
        if (position == 0) {
            return 4;
        }
        return 1;
    }
}
