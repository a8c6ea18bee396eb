/*
 * Two-seat layout from layout_mic_two_mic_all. Both seats are sized 80, and as indices 0 and 1
 * they show queue positions -1 and 0.
 */
package com.hi.cat.ui.widget.mic;

import android.content.Context;

import com.online.rapworld.R;

public class TwoMicRoomLayout extends BaseRoomMicLayout {

    public TwoMicRoomLayout(Context context) {
        super(context);

    }

    private PersonRoomMicView micFirst;
    private PersonRoomMicView micSecond;


    @Override
    public void initMicViews() {
        micFirst = findViewById(R.id.mic_show_first);
        micSecond = findViewById(R.id.mic_show_second);
        micFirst.setMicSize(80);
        micSecond.setMicSize(80);
        micViews.add(micFirst);
        micViews.add(micSecond);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_mic_two_mic_all;
    }

    @Override
    public int getLayoutType() {
        return typeTwoMic;
    }
}
