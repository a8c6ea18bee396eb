/*
 * Single-seat layout from layout_mic_one_mic_all. Its one seat sits at index 0, so it shows queue
 * position -1, and it is sized 120.
 */
package com.hi.cat.ui.widget.mic;

import android.content.Context;

import com.online.rapworld.R;

public class OneMicRoomLayout extends BaseRoomMicLayout {

    public OneMicRoomLayout(Context context) {
        super(context);

    }

    private PersonRoomMicView micFirst;

    @Override
    public void initMicViews() {
        micFirst = findViewById(R.id.mic_show_first);
        micFirst.setMicSize(120);
        micViews.add(micFirst);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_mic_one_mic_all;
    }

    @Override
    public int getLayoutType() {
        return typeOneMic;
    }
}
