/*
 * Exercises home-screen pages for a logged-in user: the personal-room hall list, the play-with
 * fragment, the hall-and-messages panel and the hall chat fragment. Each test opens a screen
 * through the Screens rule. It then drains the main looper with idle() so posted loads finish, and
 * asserts on adapter contents or on visible text. Room clicks are observed by registering
 * enterRoom on the EventBus around the click and unregistering afterwards. The TestBackend rule
 * answers the service calls, and aliceLoggedIn logs in before every test.
 */
package com.hi.cat.home;

import static com.hi.cat.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.cat.Screens;
import com.hi.cat.TestBackend;
import com.hi.cat.hall.HallAndMsgActivity;
import com.hi.cat.home.activity.HomePersonalRoomActivity;
import com.hi.cat.home.fragment.HomeHallFragment;
import com.hi.cat.home.fragment.HomePlayWithFragment;
import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.config.AppEventBusKey;
import com.hi.xchat_core.hall.bean.CharacterBean;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.hi.xchat_core.home.presenter.MainPresenter;
import com.hi.xchat_core.manager.HallChatRoomManage;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.online.rapworld.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Home pages and the hall chat for Alice against the backend stand-in and the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeJobsTest {
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects the room uids carried by room-entry events while it is registered on the EventBus.
     */
    private final Screens.RoomRequests enterRoom = new Screens.RoomRequests();

    @Before
    public void aliceLoggedIn() {
        // Runs before backend.login so preferences are ready when login and the screens use them.
        SharedPreferenceUtils.init(app);
        backend.login("13800000001");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void personalRoomHallListsRoomsAndOpensThem() {
        HomePersonalRoomActivity hall = screens.open(HomePersonalRoomActivity.class, new Intent());
        idle();
        RecyclerView rooms = hall.findViewById(R.id.content_recycler_view);
        assertEquals(3, ((BaseQuickAdapter<?, ?>) rooms.getAdapter()).getData().size());
        // A RecyclerView creates its child views only during layout; without this, getChildAt(1)
        // would be null.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 720, 1280);
        EventBus.getDefault().register(enterRoom);
        // Clicks the second row, so the event must carry the uid of adapter item 1, not of another
        // row.
        rooms.getChildAt(1).performClick();
        // the main screen enters the room that the event names
        assertEquals(List.of(((BaseQuickAdapter<HomeRoom, ?>) rooms.getAdapter()).getData().get(1).getUid()), enterRoom.rooms);
        EventBus.getDefault().unregister(enterRoom);
    }

    @Test
    public void playWithPageShowsTheRecommendedUsers() {
        // nothing in the app hosts the play-with page yet: a plain screen does
        AppCompatActivity host = screens.open(AppCompatActivity.class, new Intent());
        // commitNow attaches the fragment synchronously, so its view exists before idle() runs its
        // loads.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomePlayWithFragment()).commitNow();
        idle();
        assertNotNull(find(host, "Bob"));
        assertNotNull(find(host, "Carol"));
    }

    @Test
    public void hallAndMessagesPanelListsRecentChats() {
        // the IM stand-in lives as long as the test process: chats of earlier tests go first
        for (RecentContact old : NimServer.recents()) {
            NIMClient.getService(MsgService.class).deleteRecentContact(old);
        }
        // A single text message to 10002 yields the one recent contact that the count below
        // expects.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("10002", SessionTypeEnum.P2P, "hi Bob"), false);
        HallAndMsgActivity panel = screens.open(HallAndMsgActivity.class, new Intent());
        idle();
        RecyclerView recent = panel.findViewById(R.id.recycler_view);
        assertEquals(1, recent.getAdapter().getItemCount());
        // The hidden button finishes the panel, which isFinishing then reports.
        panel.findViewById(R.id.iv_hidden).performClick();
        assertTrue(panel.isFinishing());
    }

    @Test
    public void hallChatShowsRoomMessagesAndChecksWords() {
        // Loads the hall configuration, which sets the hall room id used for the rest of the test;
        // a non-positive id means it did not load.
        new MainPresenter().getChatHallConfig(true);
        long hallRoom = HallChatRoomManage.getInstance().getHallRoomId();
        assertTrue(hallRoom > 0);
        AppCompatActivity host = screens.open(AppCompatActivity.class, new Intent());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeHallFragment()).commitNow();
        // Entering the chat room, marking the hall as entered and posting the success event
        // together put the fragment into its entered state. idleFor then gives posted work 100 ms
        // to run.
        NIMChatRoomSDK.getChatRoomService().enterChatRoom(new EnterChatRoomData(String.valueOf(hallRoom)));
        HallChatRoomManage.getInstance().setEnterHallRoom(true);
        EventBus.getDefault().post(new AppEventBusBean(AppEventBusKey.TAG_ENTER_HALL_ROOM_SUCCESS_BUS_KEY, null));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        NIMChatRoomSDK.getChatRoomService().sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(String.valueOf(hallRoom), "hello hall"), false);
        idle();
        RecyclerView screen = host.findViewById(com.netease.nim.uikit.R.id.nim_message_list);
        // Exactly the one message sent above is listed.
        assertEquals(1, screen.getAdapter().getItemCount());

        // A list rather than a flag, so the assertion also proves that onSuccess ran exactly once
        // before the call returned. onFail adds nothing, so a failure leaves the list empty.
        List<Boolean> passed = new ArrayList<>();
        ApiManage.checkCharacter("hello hall", 1, new ResultCallback<CharacterBean>() {
            @Override
            public void onSuccess(CharacterBean data) {
                passed.add(data != null);
            }

            @Override
            public void onFail(int code, String error) {
            }
        });
        assertEquals(List.of(true), passed);
    }
}
