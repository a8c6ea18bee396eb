/*
 * Shows a one-to-one chat as a partial-height sheet over the hall. The container is resized to 66%
 * of the screen height after the parent screen is created, and tapping the outside area closes it.
 * The parent screen's user-center option is turned off.
 */
package com.hi.cat.hall;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.hi.cat.ui.im.avtivity.NimP2PMessageActivity;
import com.hi.cat.utils.ScreenUtils;
import com.online.rapworld.R;

/**
 * Describe:大厅房间聊天页
 */
public class HallRoomP2PMsgActivity extends NimP2PMessageActivity {

    private LinearLayout containerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        containerLayout = findViewById(R.id.message_fragment_container);
        // Relies on super.onCreate having set the content view from getContentViewId. The height
        // is changed in place on the existing layout params, so a 2000 px screen gives 1320 px.
        containerLayout.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight() * 0.66);

        findViewById(R.id.outside).setOnClickListener(v -> finish());
    }

    @Override
    protected boolean isUserCenterEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_hall_room_p2p_msg;
    }
}
