package com.hi.cat.menu;

import android.view.View;

import com.hi.cat.avroom.widget.BottomView;

/**
 * Receives the room bottom bar's clicks, one method per button (see BottomView.onClick); a
 * subclass overrides the buttons it handles.
 */
public abstract class RoomBottomPanel {

    /**
     * Every method is an empty default, so a subclass overrides only what it needs and the rest do
     * nothing.
     */
    public void attachTo(BottomView bottomView) {
    }

    public void detachFrom(BottomView bottomView) {
    }

    public void setContentView(View view) {
    }

    public void refresh() {
    }

    public void show() {
    }

    public void hide() {
    }

    public void release() {
    }

    public void reset() {
    }
}
