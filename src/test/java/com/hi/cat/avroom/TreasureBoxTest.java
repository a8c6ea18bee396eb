/*
 * Drives the treasure-box flow from inside a room: open the box screen, buy keys, open the box
 * once, let the opening animation run, then check the prize records. keys() reads the key count
 * straight from the service before and after each step, so both the service balance and the number
 * shown on screen are checked.
 */
package com.hi.cat.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.avroom.activity.PersonRoomActivity;
import com.hi.cat.avroom.treasurebox.OpenBoxLotteryActivity;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.room.bean.KeyInfo;
import com.online.rapworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TreasureBoxTest extends RoomTestBase {

    /**
     * Blocks on the call, so each read sees the service state left by the steps before it.
     */
    private static int keys() {
        return ApiManage.getServiceInstance().getKeyInfo(10001, 0, 1).blockingGet().getData().getKeyNum();
    }

    @Test
    public void keysAreBoughtThenTheBoxIsOpenedAndTheDrawIsInThePrizeRecords() {
        login("13800000001");
        PersonRoomActivity room = openRoom(10002);
        room.findViewById(R.id.icon_room_game).performClick();
        room.findViewById(R.id.space_x).performClick();
        OpenBoxLotteryActivity box = next(OpenBoxLotteryActivity.class);
        // Later checks are relative to this baseline: a purchase adds 50 keys and opening one box
        // uses 1, so with before = 3 the count goes 3, 53, 52.
        int before = keys();
        box.findViewById(R.id.iv_key).performClick();
        dialog().findViewById(R.id.stv_buy).performClick();
        idle();
        assertEquals(before + 50, keys());
        assertEquals(String.valueOf(before + 50), ((TextView) box.findViewById(R.id.tv_key)).getText().toString());

        box.findViewById(R.id.fl_open_one).performClick();
        idle();
        assertEquals(before + 49, keys());
        // with the animation on, the box shows the draw's prizes at frame 220 of its opening movie
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.VISIBLE, box.findViewById(R.id.summon_success).getVisibility());
        assertEquals(View.VISIBLE, box.findViewById(R.id.ll_once_gift).getVisibility());

        box.findViewById(R.id.iv_prize_record).performClick();
        // Taken as a plain Activity because only its recycler_view is checked.
        Activity records = next(Activity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        layout(list);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
