/*
 * Five-seat room layout inflated from layout_mic_five_mic_all. The owner seat comes first, at
 * queue position -1, followed by four seats for positions 0 to 3.
 */
package com.hi.cat.ui.widget.mic;

import android.content.Context;

import com.online.rapworld.R;

public class FiveMicRoomLayout extends BaseRoomMicLayout {

    public FiveMicRoomLayout(Context context) {
        super(context);

    }

    private PersonRoomMicView micOwner;
    private PersonRoomMicView micFirst;
    private PersonRoomMicView micSecond;
    private PersonRoomMicView micThird;
    private PersonRoomMicView micFourth;

    @Override
    public void initMicViews() {
        micOwner = findViewById(R.id.mic_owner);
        micFirst = findViewById(R.id.mic_show_first);
        micSecond = findViewById(R.id.mic_show_second);
        micThird = findViewById(R.id.mic_show_third);
        micFourth = findViewById(R.id.mic_show_fourth);
        // Only the owner seat gets a size, 120; the other four keep their defaults. The add order
        // below fixes which queue position each seat view shows.
        micOwner.setMicSize(120);
        micViews.add(micOwner);
        micViews.add(micFirst);
        micViews.add(micSecond);
        micViews.add(micThird);
        micViews.add(micFourth);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_mic_five_mic_all;
    }

    @Override
    public int getLayoutType() {
        return typeFiveMic;
    }
}
