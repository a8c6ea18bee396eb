/*
 * Robolectric tests that drive gift sending and PK booking through the app's real room screens,
 * then check the outcome by asking the server through ApiManage. The helpers seat users on mics by
 * server calls, read a user's gold and the backpack count of gift id 2, and open room 10003 by
 * tapping it in the home list. Each seat or online call logs in that phone's user, so the last
 * login before a screen opens decides who drives it. The backend rule and the screen list come
 * from RoomTestBase, which closes every screen and leaves the room after each test.
 */
package com.hi.cat.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.cat.OriginalMainActivity;
import com.hi.cat.avroom.activity.BaseRoomActivity;
import com.hi.cat.avroom.activity.PersonRoomActivity;
import com.hi.cat.avroom.activity.PkRoomActivity;
import com.hi.cat.avroom.activity.PkRoomFunctionActivity;
import com.hi.cat.home.fragment.HomeListFragment;
import com.hi.cat.reactnative.RNRoomRankViewActivity;
import com.hi.cat.ui.wallet.WalletJobsTest;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.bean.response.GetMicsResponse;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.gift.GiftModel;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.online.rapworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomGiftTest extends RoomTestBase {

    /**
     * Passes the uid as both string arguments, and 1, to getMyWallet through call(). The gold is
     * returned as a double, so the tests compare it with a delta of 0.
     */
    private static double gold(long uid) {
        return RoomTestBase.<WalletInfo>call(cb -> ApiManage.getMyWallet(uid + "", uid + "", 1, cb)).getGoldNum();
    }

    /**
     * Blocks on the backpack request and returns the count of the entry with gift id 2. It returns
     * 0 when no such entry is listed.
     */
    private static int hearts() {
        for (GiftInfo gift : GiftModel.get().requestKnapGiftInfos().blockingGet().getData()) {
            if (gift.getGiftId() == 2) return gift.getCount();
        }
        return 0;
    }

    private void seat(String phone, long uid, int position) {
        // This overload always seats the user in room 10002.
        seat(phone, uid, 10002, position);
    }

    /** On a mic of the room (the gift panels list the seated users that have a picture, as the seed users do). */
    private void seat(String phone, long uid, long roomUid, int position) {
        // After this line the phone's user is the logged-in one, and the position is handed to
        // upMic unchanged. The first test passes -1 for uid 10002 in 10002.
        online(phone, roomUid);
        RoomTestBase.<List<GetMicsResponse>>call(cb -> ApiManage.upMic(roomUid, uid, uid, position, cb));
    }

    /** Idles (30 s at most) until the view's text passes the check: the app hears of a PK over IM, then asks the server. */
    private static void await(TextView view, Predicate<String> check) {
        // Each idle() runs for about 0.5 s (25 steps of 20 ms), so 60 rounds give the 30 s limit.
        // The loop stops as soon as the check passes.
        for (int i = 0; i < 60 && !check.test(view.getText().toString()); i++) idle();
        // The view's final text is the assertion message, so a timeout shows what the view ended
        // on.
        assertTrue(view.getText().toString(), check.test(view.getText().toString()));
    }

    /** Carol's PK room, opened as a user opens it: the home tab's room list, a tap on the room. */
    /** Carol's room (10003), tapped in the home list, as a PK room or, with PK off, a personal one. */
    private static <T extends BaseRoomActivity> T carolsRoomFromTheHomeList(Class<T> type) {
        SharedPreferenceUtils.init(RuntimeEnvironment.getApplication());
        OriginalMainActivity main = start(OriginalMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), OriginalMainActivity.class));
        main.findViewById(R.id.main_home_tab).performClick();
        idle();
        // Only the resumed HomeListFragment page is searched, so the list the user sees on the
        // home tab is the one tapped.
        for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getChildFragmentManager().getFragments()) {
            if (page instanceof HomeListFragment && page.isResumed()) {
                RecyclerView rooms = page.getView().findViewById(R.id.rv_list);
                // Laying the list out makes the RecyclerView create its rows. Child i is then
                // taken as the row for data item i, which holds while the list shows from its top.
                layout(rooms);
                List<HomeRoom> listed = ((BaseQuickAdapter<HomeRoom, ?>) rooms.getAdapter()).getData();
                for (int i = 0; i < listed.size(); i++) {
                    // Every row for uid 10003 is clicked. If the room is not listed, nothing is
                    // clicked and next() finds no started screen.
                    if (listed.get(i).getUid() == 10003) rooms.getChildAt(i).performClick();
                }
            }
        }
        idle();
        // next() starts whatever screen the app asked for and casts it to type. A PK room opened
        // where a personal one was expected, or the other way round, ends in a ClassCastException,
        // which is how callers assert the room's kind.
        return next(type);
    }

    @Test
    public void giftsGoToOneMicTheWholeMicAndFromTheBackpackAndMakeTheTopGivers() {
        // 10002 owns the room and 10003 sits on seat 5. 10001 is seated last, so 10001 is logged
        // in and sends every gift here.
        seat("13800000002", 10002, -1);
        seat("13800000003", 10003, 5);
        seat("13800000001", 10001, 6);
        PersonRoomActivity room = openRoom(10002);
        double before = gold(10001);
        room.findViewById(R.id.icon_room_send_gift).performClick();
        View panel = dialog();
        // With the panel's default gift and receiver, one send costs 10 gold.
        panel.findViewById(R.id.btn_send).performClick();
        idle();
        // The balance is read back from the server, not from the screen.
        assertEquals(before - 10, gold(10001), 0);
        // the panel's balance follows the gift
        assertEquals(String.valueOf((int) before - 10), ((TextView) panel.findViewById(R.id.text_gold)).getText().toString());

        RecyclerView avatars = panel.findViewById(R.id.avatar_list);
        layout(avatars);
        // Child 0 of the avatar list picks the whole mic. The same gift then goes to the two other
        // seated users, 2 × 10 = 20, so the gold falls by 10 + 20 in all.
        avatars.getChildAt(0).performClick();
        panel.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(before - 10 - 20, gold(10001), 0);

        // the whole mic stays chosen on the backpack tab: a heart for each of the two
        int hearts = hearts();
        click(panel, "背包");
        panel.findViewById(R.id.btn_send).performClick();
        idle();
        // Two hearts leave the backpack, one for each receiver.
        assertEquals(hearts - 2, hearts());

        // the room's contribution icon shows the top givers and opens the contribution list
        room.leaveRoom();
        idle();
        PersonRoomActivity again = openRoom(10002);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_ranking_first).getVisibility());
        ((ViewGroup) again.findViewById(R.id.iv_contributes)).getChildAt(0).performClick();
        // The rank screen is only read from the started intent and is never started.
        assertEquals(RNRoomRankViewActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPkBookedInThePkRoomCountsPkGiftsOnItsBarAndItsEndNamesTheWinner() {
        // Bob on a blue mic of Carol's PK room, Alice on a red one
        seat("13800000002", 10002, 10003, 0);
        seat("13800000001", 10001, 10003, 3);
        login("13800000003");
        // Carol, the owner, buys 60 gold (the test pays the billing stand-in's order)
        WalletJobsTest.Orders orders = new WalletJobsTest.Orders();
        // The Orders listener is registered only while the charge request runs, and records what
        // the pay core reports.
        CoreEventBus.registerObject(orders);
        CoreEventBus.getCoreInstance(IPayCore.class).requestCharge("1", "wx", "wx");
        idle();
        CoreEventBus.unregister(orders);
        // The first recorded entry, without its first three characters, is the order id that
        // markPaid marks as paid, so 10003 gets the gold the gifts need.
        backend.server.markPaid(orders.seen.get(0).substring(3));
        PkRoomActivity room = carolsRoomFromTheHomeList(PkRoomActivity.class);
        View bar = room.findViewById(R.id.pk_progress_layout_view);
        TextView time = bar.findViewById(com.hi.papa.utils.R.id.tv_time);
        // Before any booking, the bar's time text reads "未预约".
        assertEquals("未预约", time.getText().toString());
        // a PK of one minute (the shortest) that began 50 seconds ago
        RoomTestBase.<String>call(cb -> ApiManage.roomOwnerPkSubscribe("1", String.valueOf(System.currentTimeMillis() - 50_000), cb));
        await(time, t -> t.endsWith("后结束"));

        room.findViewById(R.id.icon_room_send_gift).performClick();
        View panel = dialog();
        RecyclerView blue = panel.findViewById(R.id.avatar_list), red = panel.findViewById(R.id.red_avatar_list);
        layout(blue);
        // Sending twice to the first blue avatar scores 2 × 10 = 20 on the blue side. The one send
        // to red adds 10, so blue wins.
        blue.getChildAt(0).performClick();
        panel.findViewById(R.id.btn_send).performClick();
        idle();
        panel.findViewById(R.id.btn_send).performClick();
        idle();
        layout(red);
        red.getChildAt(0).performClick();
        panel.findViewById(R.id.btn_send).performClick();
        idle();
        // The scores reach the bar only after the server answers, so they are awaited rather than
        // read at once.
        await(bar.findViewById(R.id.tv_blue_integral), "20"::equals);
        await(bar.findViewById(R.id.tv_red_integral), "10"::equals);

        await(time, "已结束"::equals);
        ImageView blueResult = room.findViewById(R.id.iv_blue_result_status), redResult = room.findViewById(R.id.iv_red_result_status);
        assertEquals(View.VISIBLE, blueResult.getVisibility());
        // The drawable's resource id, recorded by its shadow, tells the win image from the fail
        // image.
        assertEquals(R.drawable.icon_pk_win, shadowOf(blueResult.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_pk_fail, shadowOf(redResult.getDrawable()).getCreatedFromResId());
    }

    /** A wheel turned to this row, as a finger turns it (NumberPicker tells its listener only then). */
    private static void pick(NumberPicker wheel, int row) throws Exception {
        // setValueInternal is a private NumberPicker method. Its second argument, true, makes the
        // wheel notify its listener, which the public setValue does not do. If the method is
        // missing, getDeclaredMethod throws and the test fails.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        turn.invoke(wheel, row, true);
    }

    @Test
    public void theOwnerBooksAPkInThePkSettingsCancelsItAndSwitchesThePk() throws Exception {
        login("13800000003");
        PkRoomActivity room = carolsRoomFromTheHomeList(PkRoomActivity.class);
        TextView time = room.findViewById(R.id.pk_progress_layout_view).findViewById(com.hi.papa.utils.R.id.tv_time);
        // The more button opens a popup window; the latest popup is the one just shown.
        room.findViewById(R.id.iv_room_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pk_setting).performClick();
        PkRoomFunctionActivity settings = next(PkRoomFunctionActivity.class);
        TextView state = settings.findViewById(R.id.tv_pk_state);
        assertEquals("未预约", state.getText().toString());

        // tomorrow at the wheels' hour and minute, for the first length offered (30 minutes)
        settings.findViewById(R.id.tv_pk_book).performClick();
        View date = dialog();
        // Row 1 of the day wheel is the day after today.
        pick(date.findViewById(R.id.wheel_day), 1);
        date.findViewById(R.id.tv_confirm).performClick();
        // The first dialog is the date picker. Its confirm opens a second dialog for the length,
        // whose confirm keeps the first length offered.
        dialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(state.getText().toString(), state.getText().toString().endsWith("开始，持续30分钟"));
        // The settings screen shows the booking at once, while the room's bar learns of it later
        // and is awaited.
        await(time, t -> t.endsWith("后开始"));

        settings.findViewById(R.id.tv_pk_cancel).performClick();
        idle();
        assertEquals("未预约", state.getText().toString());
        await(time, "未预约"::equals);
        // The five idles give about 2.5 s, so a countdown still running would have rewritten the
        // text by the next check.
        for (int i = 0; i < 5; i++) idle();   // the countdown ticked every second
        assertEquals("未预约", time.getText().toString());

        ((SwitchButton) settings.findViewById(R.id.switch_infinite_pk)).toggle();
        idle();
        // Each switch is checked on the server's room info, not on the switch.
        assertTrue(room(10003).isInfinitePkSwitch());
        // switched off, the room is no PK room any more, and its screen, told, is left
        ((SwitchButton) settings.findViewById(R.id.switch_pk)).toggle();
        idle();
        assertFalse(room(10003).isPkRoom());
        // Switching PK off makes the open PK screen finish.
        assertTrue(room.isFinishing());

        // her room, now a personal one, still has PK设置, which switches PK on again
        carolsRoomFromTheHomeList(PersonRoomActivity.class).findViewById(R.id.iv_room_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pk_setting).performClick();
        ((SwitchButton) next(PkRoomFunctionActivity.class).findViewById(R.id.switch_pk)).toggle();
        idle();
        assertTrue(room(10003).isPkRoom());
        // The cast in next() is the check here: the room must open as a PK room again.
        carolsRoomFromTheHomeList(PkRoomActivity.class);
    }

    @Test
    public void aPkGiftWithNobodyOnTheMicsIsNotSent() {
        // Nobody is seated in room 10003 in this test, so the send is refused and only a toast
        // appears.
        login("13800000001");
        double before = gold(10001);
        carolsRoomFromTheHomeList(PkRoomActivity.class).findViewById(R.id.icon_room_send_gift).performClick();
        dialog().findViewById(R.id.btn_send).performClick();
        assertEquals("暂无成员在麦上", ShadowToast.getTextOfLatestToast());
        // No gold is spent when the send is refused.
        assertEquals(before, gold(10001), 0);
    }

    @Test
    public void aGiftBeyondTheBalanceAsksToRecharge() {
        // 10001 is seated on seat 6 of room 10002. Then 10003, who buys no gold in this test,
        // opens the room and sends.
        seat("13800000001", 10001, 6);
        login("13800000003");
        PersonRoomActivity room = openRoom(10002);
        room.findViewById(R.id.icon_room_send_gift).performClick();
        dialog().findViewById(R.id.btn_send).performClick();
        // The recharge question is looked up by its text in the latest dialog.
        assertNotNull(find(dialog(), "余额不足，是否充值"));
    }
}
