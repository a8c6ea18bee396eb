/*
 * Robolectric tests that drive PersonRoomActivity and PkRoomActivity as users do: room settings
 * and password, seats, invites, the user card, the online list, chat, the hall, charm, faces,
 * music, a booked PK and sharing. Each test logs a user in, opens a room with
 * RoomTestBase.openRoom, and clicks views by id or by their text. It then idles and checks the
 * server through ApiManage, or the screen's views. Screens the app starts are picked up with
 * next(), and dialogs and popups are read as the latest one shown, so each step reads a dialog
 * straight after the click that opened it.
 */
package com.hi.cat.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hi.cat.Screens;
import com.hi.cat.audio.activity.AddMusicListActivity;
import com.hi.cat.avroom.activity.CharmValueSettigActivity;
import com.hi.cat.avroom.activity.PersonRoomActivity;
import com.hi.cat.avroom.activity.PkRoomActivity;
import com.hi.cat.avroom.activity.RoomSettingActivity;
import com.hi.cat.avroom.fragment.InputPwdDialogFragment;
import com.hi.cat.hall.HallAndMsgActivity;
import com.hi.cat.ui.widget.dynamicface.DynamicFaceDialog;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.bean.response.GetMicsResponse;
import com.hi.xchat_core.bean.response.RoomBlackResponse;
import com.hi.xchat_core.initial.InitPresenter;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.player.IPlayerCore;
import com.hi.xchat_core.player.bean.LocalMusicInfo;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.List;

/** The room screen the app opens (PersonRoomActivity), as its users drive it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomScreenTest extends RoomTestBase {

    @Test
    public void ownerSavesRoomSettingsAndAPasswordThenGuardsTheRoomThatTheMoreMenuLeaves() {
        // 10001 owns room 10001 here and changes its notice, background, name, topic and password.
        login("13800000001");
        PersonRoomActivity room = openRoom(10001);
        room.findViewById(R.id.iv_room_setting).performClick();
        RoomSettingActivity settings = next(RoomSettingActivity.class);
        settings.findViewById(R.id.tv_room_notice).performClick();
        // The notice screen is taken only as an Activity, found by the intent the app started.
        Activity notice = next(Activity.class);
        ((EditText) notice.findViewById(R.id.et_notice)).setText("Welcome");
        // The save button is found by its text "保存" inside the title bar.
        click(notice.findViewById(R.id.title_bar), "保存");
        assertTrue(notice.isFinishing());
        RecyclerView backgrounds = settings.findViewById(R.id.recycler_bg);
        layout(backgrounds);
        // Row 1 is the second background. The saved picture URL is checked only by its prefix.
        backgrounds.getChildAt(1).performClick();
        ((EditText) settings.findViewById(R.id.name_edit)).setText("Quiz night");
        ((EditText) settings.findViewById(R.id.topic_edit)).setText("Music");
        ((EditText) settings.findViewById(R.id.pwd_edit)).setText("1234");
        click(settings.findViewById(R.id.title_bar), "保存");
        assertTrue(settings.isFinishing());
        RoomInfo saved = room(10001);
        assertEquals("Quiz night", saved.getTitle());
        assertEquals("Music", saved.getRoomDesc());
        assertTrue(saved.hasPassword);
        // The notice is stored in the room's homeowner field.
        assertEquals("Welcome", saved.homeowner);
        assertTrue(saved.getBackPic().startsWith("https://cdn.roomapp.example/2"));
        // The room is left before the next login, so the other user's entry starts with no current
        // room.
        room.leaveRoom();
        idle();

        login("13800000002");
        PersonRoomActivity wrong = openRoom(10001);
        // A wrong password makes the screen finish and clears the current room.
        password(wrong, "0000");
        assertTrue(wrong.isFinishing());
        assertNull(AvRoomDataManager.get().mCurrentRoomInfo);
        PersonRoomActivity right = openRoom(10001);
        password(right, "1234");
        assertEquals(10001, AvRoomDataManager.get().mCurrentRoomInfo.getUid());
        assertFalse(right.isFinishing());

        right.findViewById(R.id.iv_room_more).performClick();
        idle();
        // The exit entry of the more popup leaves the room and closes the screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_exit).performClick();
        idle();
        assertTrue(right.isFinishing());
        assertNull(AvRoomDataManager.get().mCurrentRoomInfo);
    }

    private static void password(PersonRoomActivity activity, String password) {
        // The password dialog is found by its tag "pwdDialog", which openRoom has had time to show
        // because it idles. With no such dialog, the getView call throws.
        InputPwdDialogFragment dialog = (InputPwdDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pwdDialog");
        ((EditText) dialog.getView().findViewById(R.id.et_pwd)).setText(password);
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        idle();
    }

    @Test
    public void aSeatIsTakenByTappingItAndTheOwnerLocksAndMutesSeats() {
        login("13800000001");
        // Tapping the empty first seat of room 10002 puts 10001 on position 0.
        openRoom(10002).findViewById(R.id.mic_show_first).findViewById(R.id.avatar).performClick();
        idle();
        assertEquals(10001, mics(10002).get(0).user.getUid());
        // The after-test cleanup is called mid-test: it closes the screens and leaves the room
        // before 10002 logs in.
        leaveRoom();

        login("13800000002");
        PersonRoomActivity room = openRoom(10002);
        room.findViewById(R.id.mic_show_second).findViewById(R.id.avatar).performClick();
        // As owner, 10002 picks "锁麦" on seat position 1 and "禁麦" on position 2.
        click(dialog(), "锁麦");
        room.findViewById(R.id.mic_show_third).findViewById(R.id.avatar).performClick();
        click(dialog(), "禁麦");
        // A value of 1 in posState and micState is what the server reports after these two
        // actions.
        assertEquals(1, mics(10002).get(1).posState);
        assertEquals(1, mics(10002).get(2).micState);
    }

    @Test
    public void theOwnerInvitesSomeoneInTheRoomOntoAMic() {
        // 10003 is in room 10002 on the server but on no seat, so 10003 is listed in the invite
        // screen.
        online("13800000003", 10002);
        login("13800000002");
        PersonRoomActivity room = openRoom(10002);
        room.findViewById(R.id.mic_show_fourth).findViewById(R.id.avatar).performClick();
        click(dialog(), "抱TA上麦");
        Activity invite = next(Activity.class);
        RecyclerView list = invite.findViewById(com.hi.papa.utils.R.id.recycler_view);
        layout(list);
        list.getChildAt(0).performClick();
        // Robolectric does not pass a finished screen's result back by itself, so the invite
        // screen's result code and intent are delivered to the room by hand.
        shadowOf(room).receiveResult(new Intent(room, invite.getClass()), shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        idle();
        // The invited user lands on position 3, the fourth seat that was tapped.
        assertEquals(10003, mics(10002).get(3).user.getUid());
    }

    @Test
    public void theUserCardFollowsMakesAManagerAndBlacklistsAndTheSettingListsUndoIt() {
        online("13800000003", 10002);
        // 10003 goes on position 4, the fifth seat that is tapped below.
        RoomTestBase.<List<GetMicsResponse>>call(cb -> ApiManage.upMic(10002, 10003, 10003, 4, cb));
        login("13800000002");
        PersonRoomActivity room = openRoom(10002);
        View carol = room.findViewById(R.id.mic_show_fifth).findViewById(R.id.avatar);
        carol.performClick();
        dialog().findViewById(R.id.iv_follow).performClick();
        idle();
        assertTrue(RoomTestBase.<Boolean>call(cb -> ApiManage.isFollow("10002", "10003", cb)));
        // The card is closed before the same avatar is tapped again, so dialog() reads the new
        // card.
        ShadowDialog.getLatestDialog().dismiss();
        carol.performClick();
        click(dialog(), "设为管理员");
        assertEquals(10003, RoomTestBase.<List<UserInfo>>call(cb -> ApiManage.getRoomManagerList(10002, cb)).get(0).getUid());
        carol.performClick();
        click(dialog(), "加入黑名单");
        // Blacklisting needs a confirm in a second dialog.
        click(dialog(), "确定");
        assertEquals(10003, RoomTestBase.<RoomBlackResponse>call(cb -> ApiManage.getRoomBlackList(10002, 1, 50, cb)).list.get(0).getUid());

        room.findViewById(R.id.iv_room_setting).performClick();
        RoomSettingActivity settings = next(RoomSettingActivity.class);
        settings.findViewById(R.id.manager_layout).performClick();
        Activity managers = next(Activity.class);
        // "移除" is clicked in the first row that shows it, and its confirm dialog is accepted.
        click(managers.findViewById(com.hi.papa.utils.R.id.recycler_view), "移除");
        click(dialog(), "确定");
        assertTrue(RoomTestBase.<List<UserInfo>>call(cb -> ApiManage.getRoomManagerList(10002, cb)).isEmpty());
        settings.findViewById(R.id.black_layout).performClick();
        Activity blacks = next(Activity.class);
        click(blacks.findViewById(com.hi.papa.utils.R.id.recycler_view), "移除");
        click(dialog(), "确定");
        assertTrue(RoomTestBase.<RoomBlackResponse>call(cb -> ApiManage.getRoomBlackList(10002, 1, 50, cb)).list.isEmpty());
    }

    @Test
    public void theOnlineCountOpensTheListOfWhoIsInTheRoom() {
        online("13800000003", 10002);
        login("13800000002");
        PersonRoomActivity room = openRoom(10002);
        // The online count opens the list of users in the room.
        room.findViewById(R.id.tv_online_num).performClick();
        Activity online = next(Activity.class);
        RecyclerView list = online.findViewById(com.hi.papa.utils.R.id.recycler_view);
        layout(list);
        // find() lays the list out itself, so the rows exist before they are searched.
        assertTrue(find(list, "Carol") != null);
        assertTrue(find(list, "Bob") != null);
    }

    @Test
    public void aMessageTypedInTheBottomBarGoesToTheRoom() {
        login("13800000001");
        PersonRoomActivity room = openRoom(10002);
        room.findViewById(R.id.room_send_msg).performClick();
        View input = dialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("hello");
        // The message is checked on the room's public screen after the server has sent it back.
        input.findViewById(R.id.tv_send).performClick();
        idle();
        // the backend puts it into the room's chat room, and the public screen shows it
        assertNotNull(Screens.find(room, "hello"));
    }

    @Test
    public void theHallButtonOpensThePanelWhoseHallPageListsTheMessagesSentThere() {
        login("13800000001");
        PersonRoomActivity room = openRoom(10002);
        room.findViewById(R.id.icon_chat_hall_send_message).performClick();
        HallAndMsgActivity panel = next(HallAndMsgActivity.class);
        panel.findViewById(R.id.tv_hall).performClick();
        idle();
        // The hall button turns the pager to page 1.
        assertEquals(1, ((ViewPager) panel.findViewById(R.id.hall_msg_viewpager)).getCurrentItem());
        for (String text : new String[]{"hello hall", "anyone here?"}) {
            ((EditText) panel.findViewById(com.netease.nim.uikit.R.id.nim_input_edit)).setText(text);
            panel.findViewById(com.netease.nim.uikit.R.id.nim_input_send).performClick();
            idle();
        }
        RecyclerView hall = panel.findViewById(com.netease.nim.uikit.R.id.nim_message_list);
        // Two items after two sends shows that the hall list held no message before.
        assertEquals(2, hall.getAdapter().getItemCount());
        assertNotNull(Screens.find(panel, "anyone here?"));
    }

    @Test
    public void theOwnerSwitchesOnMicCharmValuesAndTheSettingsThenShowIt() {
        login("13800000002");
        PersonRoomActivity room = openRoom(10002);
        // The charm screen is started directly with the current room info, not through a menu.
        CharmValueSettigActivity.startCharmValueActivity(room, AvRoomDataManager.get().mCurrentRoomInfo);
        Activity charm = next(Activity.class);
        charm.findViewById(R.id.btn_open).performClick();
        idle();
        // The switch is checked on the server's room info.
        assertTrue(room(10002).isOpenCharm());
        room.findViewById(R.id.iv_room_setting).performClick();
        RoomSettingActivity settings = next(RoomSettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_charm).getVisibility());
        // the row counts up the time since the charm was switched on, once a second
        idle();
        idle();
        idle();
        assertTrue(((TextView) settings.findViewById(R.id.tv_charm_time)).getText().toString().startsWith("已开启 "));
    }

    @Test
    public void aDicePickedOnTheFacePanelPlaysOnTheSendersMicAndItsResultShowsOnThePublicScreen() {
        login("13800000001");
        // the start-up's init data names the face package, which is fetched and unpacked
        SharedPreferenceUtils.init(RuntimeEnvironment.getApplication());
        // The face package comes from the init data, so it must be fetched and unpacked before the
        // room opens.
        new InitPresenter().init(true);
        idle();
        PersonRoomActivity room = openRoom(10002);
        // 10001 takes seat 0 first, so the face plays on a mic of 10001's.
        room.findViewById(R.id.mic_show_first).findViewById(R.id.avatar).performClick();
        idle();
        room.findViewById(R.id.icon_room_face).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DynamicFaceDialog);
        RecyclerView faces = dialog().findViewById(R.id.rv_face);
        // The face panel lists two faces.
        assertEquals(2, faces.getAdapter().getItemCount());
        faces.measure(0, 0);
        // measure(0, 0) leaves both sizes unspecified. The 720 × 400 layout then makes the
        // RecyclerView create its rows, so child 1 exists.
        faces.layout(0, 0, 720, 400);
        faces.getChildAt(1).performClick();
        idle();
        // Some ImageView on the screen must be running an AnimationDrawable after the pick.
        assertNotNull(Screens.first(room.getWindow().getDecorView(), v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof AnimationDrawable));
        // the dice's result goes on the public screen too
        assertNotNull(Screens.find(room, "Alice 出 -"));
    }

    @Test
    public void theMusicPanelPlaysTheSongsOfThePlayList() {
        login("13800000001");
        PersonRoomActivity room = openRoom(10002);
        room.findViewById(R.id.icon_music_flag).performClick();
        idle();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        panel.findViewById(R.id.music_list_more).performClick();
        // The add-music screen is started to follow the app's flow; nothing on it is used.
        next(AddMusicListActivity.class);
        IPlayerCore player = CoreEventBus.getCoreInstance(IPlayerCore.class);
        // ShadowMediaPlayer needs media info for a data source before a player prepares it, here
        // 60 000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/song.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        player.addMusicToPlayerList(new LocalMusicInfo(1, "Song", Collections.singletonList("Band"), 60000, "/sdcard/song.mp3"));
        room.findViewById(R.id.icon_music_flag).performClick();
        // Tapping the music icon again shows a new popup, so the latest popup is read anew.
        panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        panel.findViewById(R.id.music_play_pause).performClick();
        idle();
        // The player state is 1 after the first tap and 2 after the second.
        assertEquals(1, player.getState());
        assertEquals("Song", ((TextView) panel.findViewById(R.id.music_name)).getText().toString());
        panel.findViewById(R.id.music_play_pause).performClick();
        assertEquals(2, player.getState());
    }

    @Test
    public void aPkRoomShowsTheBookedPkCountingDown() {
        login("13800000003");
        // The booking is made before the room opens, so the PK screen finds it when it loads.
        RoomTestBase.<String>call(cb -> ApiManage.roomOwnerPkSubscribe("10", "1", cb));
        PkRoomActivity pk = openRoom(PkRoomActivity.class, 10003);
        View progress = pk.findViewById(R.id.pk_progress_layout_view);
        idle();
        idle();
        idle();
        assertTrue(((TextView) progress.findViewById(com.hi.papa.utils.R.id.tv_time)).getText().toString().endsWith("后开始"));
        // The booking is cancelled on the server at the end.
        RoomTestBase.<String>call(cb -> ApiManage.roomOwnerCancelOrder(cb));
    }

    @Test
    public void theMoreMenuSharesTheRoomThroughItsShareInfo() {
        login("13800000001");
        openRoom(10002).findViewById(R.id.iv_room_more).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share).performClick();
        dialog().findViewById(R.id.tv_share_wechat).performClick();
        idle();
        // No WeChat client is present under Robolectric, so the expected toast is the one for that
        // case.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
