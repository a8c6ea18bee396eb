package com.hi.cat.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.avroom.activity.PersonRoomActivity;
import com.hi.cat.reactnative.RNRoomRankViewActivity;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.bean.response.GetMicsResponse;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.gift.GiftModel;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.online.rapworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomGiftTest extends RoomTestBase {

    private static double gold(long uid) {
        return RoomTestBase.<WalletInfo>call(cb -> ApiManage.getMyWallet(uid + "", uid + "", 1, cb)).getGoldNum();
    }

    private static int hearts() {
        for (GiftInfo gift : GiftModel.get().requestKnapGiftInfos().blockingGet().getData()) {
            if (gift.getGiftId() == 2) return gift.getCount();
        }
        return 0;
    }

    /** On a mic of Bob's room (the gift panel lists the seated users that have a picture, as the seed users do). */
    private void seat(String phone, long uid, int position) {
        online(phone, 10002);
        RoomTestBase.<List<GetMicsResponse>>call(cb -> ApiManage.upMic(10002, uid, uid, position, cb));
    }

    @Test
    public void giftsGoToOneMicTheWholeMicAndFromTheBackpackAndMakeTheTopGivers() {
        seat("13800000002", 10002, -1);
        seat("13800000003", 10003, 5);
        seat("13800000001", 10001, 6);
        PersonRoomActivity room = openRoom(10002);
        double before = gold(10001);
        room.findViewById(R.id.icon_room_send_gift).performClick();
        View panel = dialog();
        panel.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(before - 10, gold(10001), 0);

        RecyclerView avatars = panel.findViewById(R.id.avatar_list);
        layout(avatars);
        avatars.getChildAt(0).performClick();
        panel.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(before - 10 - 20, gold(10001), 0);

        int hearts = hearts();
        click(panel, "背包");
        panel.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(hearts - 1, hearts());

        // the room's contribution icon shows the top givers and opens the contribution list
        room.leaveRoom();
        idle();
        PersonRoomActivity again = openRoom(10002);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_ranking_first).getVisibility());
        ((ViewGroup) again.findViewById(R.id.iv_contributes)).getChildAt(0).performClick();
        assertEquals(RNRoomRankViewActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGiftBeyondTheBalanceAsksToRecharge() {
        seat("13800000001", 10001, 6);
        login("13800000003");
        PersonRoomActivity room = openRoom(10002);
        room.findViewById(R.id.icon_room_send_gift).performClick();
        dialog().findViewById(R.id.btn_send).performClick();
        assertNotNull(find(dialog(), "余额不足，是否充值"));
    }
}
