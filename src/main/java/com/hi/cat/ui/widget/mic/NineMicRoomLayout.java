/*
 * Nine-seat room layout that reports typePersonRoom and inflates layout_mic_person_room_mic_all.
 * The owner seat sits at index 0 (queue position -1), and eight more seats follow it for positions
 * 0 to 7.
 */
package com.hi.cat.ui.widget.mic;

import android.content.Context;

import com.online.rapworld.R;

public class NineMicRoomLayout extends BaseRoomMicLayout {


    public NineMicRoomLayout(Context context) {
        super(context);

    }


    private PersonRoomMicView micOwner;
    private PersonRoomMicView micFirst;
    private PersonRoomMicView micSecond;
    private PersonRoomMicView micThird;
    private PersonRoomMicView micFourth;
    private PersonRoomMicView micFifth;
    private PersonRoomMicView micSixth;
    private PersonRoomMicView micSeventh;
    private PersonRoomMicView micEighth;

    @Override
    public void initMicViews() {
        micOwner = findViewById(R.id.mic_owner);
        micFirst = findViewById(R.id.mic_show_first);
        micSecond = findViewById(R.id.mic_show_second);
        micThird = findViewById(R.id.mic_show_third);
        micFourth = findViewById(R.id.mic_show_fourth);
        micFifth = findViewById(R.id.mic_show_fifth);
        micSixth = findViewById(R.id.mic_show_sixth);
        micSeventh = findViewById(R.id.mic_show_seventh);
        micEighth = findViewById(R.id.mic_show_eighth);
        // The owner seat gets mic size 70 while the other eight keep their defaults. The add order
        // below fixes which seat view shows which queue position, so reordering it would reassign
        // members to different seats.
        micOwner.setMicSize(70);
        micViews.add(micOwner);
        micViews.add(micFirst);
        micViews.add(micSecond);
        micViews.add(micThird);
        micViews.add(micFourth);
        micViews.add(micFifth);
        micViews.add(micSixth);
        micViews.add(micSeventh);
        micViews.add(micEighth);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_mic_person_room_mic_all;
    }

    @Override
    public int getLayoutType() {
        return typePersonRoom;
    }
}
