/*
 * Adapts a Decoration for a sectioned list adapter: one constructor makes a header row with a
 * title, and the other wraps a decoration as an item row.
 */
package com.hi.xchat_core.market.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MineDecorationSection extends SectionEntity<Decoration> {

    public MineDecorationSection(boolean isHeader, String headerName) {
        super(isHeader, headerName);
    }

    public MineDecorationSection(Decoration decoration) {
        super(decoration);
    }

}
