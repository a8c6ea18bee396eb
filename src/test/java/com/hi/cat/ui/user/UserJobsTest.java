/*
 * Drives the user screens (profile editing, photos, the voice intro, another user's page, fans and
 * follows, the black list and search) through Robolectric against a test backend whose users
 * include Alice (10001), Bob (10002) and Carol. Each test logs in with the private login helper,
 * which also loads the user record, and starts activities with open, which runs each one through
 * its full setup. When a test follows a tap into a new screen, it takes the intent Robolectric
 * recorded as started and opens that screen itself. Results are fed back by hand through the
 * shadow of the calling activity.
 */
package com.hi.cat.ui.user;

import static com.hi.cat.Screens.find;
import static com.hi.cat.Screens.tap;
import static com.hi.cat.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.Screens;
import com.hi.cat.TestBackend;
import com.hi.cat.audio.AudioRecordActivity;
import com.hi.cat.audio.PlayAudioActivity;
import com.hi.cat.ui.im.avtivity.NimP2PMessageActivity;
import com.hi.cat.ui.relation.AttentionListActivity;
import com.hi.cat.ui.relation.FansListActivity;
import com.hi.cat.ui.search.SearchActivity;
import com.hi.cat.ui.setting.PersonalBlackListActivity;
import com.hi.cat.ui.setting.api.BlackListRepository;
import com.hi.xchat_core.file.FileCoreImpl;
import com.hi.xchat_core.file.IFileCore;
import com.hi.xchat_core.praise.IPraiseCore;
import com.hi.xchat_core.praise.PraiseCoreImpl;
import com.hi.xchat_core.user.AttentionCore;
import com.hi.xchat_core.user.AttentionCoreImpl;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** My profile and photos, another user's page, fans and follows, the black list and search, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserJobsTest {
    /**
     * Test backend rule; the before-method registers further cores with it.
     */
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public Screens screens = new Screens();
    /**
     * Robolectric's application, used for permissions, started intents and resource strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers the file, praise and attention cores with the backend before every test, because
     * the photo, gift-wall and follow actions go through them.
     */
    @Before
    public void cores() {
        backend.register(IFileCore.class, FileCoreImpl.class);
        backend.register(IPraiseCore.class, PraiseCoreImpl.class);
        backend.register(AttentionCore.class, AttentionCoreImpl.class);
    }

    /**
     * Logs in, then blocks until the user record is loaded, so screens opened afterwards read a
     * filled-in profile.
     */
    private void login(String phone) {
        backend.login(phone);
        IUserCore users = CoreEventBus.getCoreInstance(IUserCore.class);
        // The uid comes from the phone's last digit: '1' gives "10001", '2' gives "10002", and
        // anything else gives "10003". For example, a phone ending in 3 loads user 10003.
        users.getUserInfo(phone.substring(phone.length() - 1).equals("1") ? "10001" : phone.endsWith("2") ? "10002" : "10003").blockingGet();
    }

    /**
     * Calling setClass makes this work both for a fresh Intent and for one taken from
     * getNextStartedActivity. setup() then drives the activity through creation to resumed, so its
     * views are ready when this returns.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    @Test
    public void myPhotosAreAddedAndDeletedFromTheEditScreen() {
        login("13800000001");
        // The camera option needs both permissions granted first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoModifyActivity edit = open(UserInfoModifyActivity.class, new Intent());
        assertEquals("Alice", text(edit, R.id.input_name));

        edit.findViewById(R.id.layout_user_album).performClick();
        // Opens the photo screen from the intent that the album-row click started.
        UserModifyPhotosActivity photos = open(UserModifyPhotosActivity.class, shadowOf(app).getNextStartedActivity());
        GridView grid = photos.findViewById(R.id.gridView);
        // Clicking position 0 brings up the source dialog, and the camera option is then tapped in
        // it.
        photos.onPhotoClick(0);
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照上传"));
        ShadowActivity shadow = shadowOf(photos);
        // Feeds a 32×32 bitmap back as the camera result under the "data" extra, as if a photo had
        // been taken.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
        assertEquals(2, grid.getAdapter().getCount());
        // The title action is invoked before deleting position 1, and the grid then drops back to
        // one entry.
        photos.onTitleActionClick();
        photos.onPhotoDelete(1);
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void myOwnPageOpensTheEditScreenAndShowsTheSavedProfile() throws Exception {
        login("13800000001");
        UserCenterActivity page = open(UserCenterActivity.class, new Intent().putExtra("userId", 10001L));
        page.findViewById(R.id.tv_edit).performClick();
        ShadowActivity shadow = shadowOf(page);
        // The intent is kept so that the edit screen's result can later be delivered to this page
        // under the same request.
        Intent editing = shadow.getNextStartedActivityForResult().intent;
        UserInfoModifyActivity edit = open(UserInfoModifyActivity.class, editing);
        ((EditText) edit.findViewById(R.id.input_name)).setText(" ");
        edit.findViewById(R.id.tv_complete).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.input_name)).setText("Alice Liddell");
        ((EditText) edit.findViewById(R.id.user_description)).setText("Hosts the quiz night");
        // taps closer than half a second apart count once
        Thread.sleep(600);
        edit.findViewById(R.id.layout_birth).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The parent of the first NumberPicker holds the date wheels. Children 0, 2 and 4 take the
        // year, month and day, which together give 1994, 3 and 7.
        ViewGroup wheels = (ViewGroup) Screens.first(picker.getWindow().getDecorView(), v -> v instanceof NumberPicker).getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(1994);
        ((NumberPicker) wheels.getChildAt(2)).setValue(3);
        ((NumberPicker) wheels.getChildAt(4)).setValue(7);
        // Confirms the date by tapping the button that carries the platform's OK string.
        tap(find(picker.getWindow().getDecorView(), app.getString(android.R.string.ok)));
        Thread.sleep(600);
        edit.findViewById(R.id.tv_complete).performClick();
        // The latest toast is the failure message, so a refused save shows its reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), edit.isFinishing());

        // Hands the edit screen's result code back to the page, which then shows the new name and
        // introduction.
        shadow.receiveResult(editing, shadowOf(edit).getResultCode(), null);
        assertEquals("Alice Liddell", text(page, R.id.tv_top_name));
        assertEquals("Hosts the quiz night", ((TextView) page.headerView.findViewById(R.id.tv_introduction)).getText().toString());
        // A freshly opened edit screen reads the saved birthday back with the month and day
        // zero-padded, so 3 and 7 become 03 and 07.
        assertEquals("1994.03.07", text(open(UserInfoModifyActivity.class, new Intent()), R.id.tv_birth));
    }

    @Test
    public void theVoiceIntroRowRecordsThenPlays() throws Exception {
        login("13800000001");
        UserInfoModifyActivity edit = open(UserInfoModifyActivity.class, new Intent());
        // With no clip recorded yet, the row opens the recorder for a result.
        edit.findViewById(R.id.layout_audio).performClick();
        ShadowActivity shadow = shadowOf(edit);
        Intent recorder = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AudioRecordActivity.class.getName(), recorder.getComponent().getClassName());
        // the recorder answers with the uploaded clip and its length
        shadow.receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("AUDIO_FILE", "http://127.0.0.1/file/voice").putExtra("AUDIO_DURA", 7));
        // The duration extra of 7 is displayed as 7 followed by a double quote.
        assertEquals("7\"", text(edit, R.id.tv_audio));

        // taps closer than half a second apart count once
        Thread.sleep(600);
        // Once a clip exists, the same row starts the player instead.
        edit.findViewById(R.id.layout_audio).performClick();
        assertEquals(PlayAudioActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void anotherUsersPageFollowsShowsTheGiftWallAndEntersTheRoom() {
        login("13800000001");
        // Opening user 10002 while logged in as 10001 shows the other-user layout.
        UserCenterActivity bob = open(UserCenterActivity.class, new Intent().putExtra("userId", 10002L));
        assertEquals("Bob", text(bob, R.id.tv_top_name));
        assertEquals("关注", text(bob, R.id.tv_follow));
        // Each click flips the follow state, so two clicks return the button to its starting
        // label.
        bob.findViewById(R.id.tv_follow).performClick();
        assertEquals("已关注", text(bob, R.id.tv_follow));
        bob.findViewById(R.id.tv_follow).performClick();
        assertEquals("关注", text(bob, R.id.tv_follow));
        // The gift wall's list comes from the utils module's resource ids.
        RecyclerView wall = bob.findViewById(com.hi.papa.utils.R.id.recycler_view);
        assertNotNull(wall.getAdapter());

        Screens.RoomRequests requests = new Screens.RoomRequests();
        // The listener is registered only around the single click, so it records just the room
        // request that the click posts.
        EventBus.getDefault().register(requests);
        bob.headerView.findViewById(R.id.ll_others_room).performClick();
        EventBus.getDefault().unregister(requests);
        // The room asked for carries Bob's own uid.
        assertEquals(List.of(10002L), requests.rooms);

        bob.findViewById(R.id.tv_chat).performClick();
        // closed after the test, so that no later chat is taken for this one
        NimP2PMessageActivity chat = screens.open(NimP2PMessageActivity.class, shadowOf(app).getNextStartedActivity());
        // the chat is with the IM account Bob logs in with
        assertEquals("10002", ((TextView) chat.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void fansAndFollowingLists() {
        // Carol (a phone not ending in 1 or 2 maps to 10003) follows Alice first. Alice then logs
        // in to see that follow from her side.
        login("13800000003");
        UserCenterActivity alice = open(UserCenterActivity.class, new Intent().putExtra("userId", 10001L));
        alice.findViewById(R.id.tv_follow).performClick();
        login("13800000001");

        FansListActivity fans = open(FansListActivity.class, new Intent());
        assertNotNull(find(fans, "Carol"));
        // Following back from the fans list switches that row's button to the followed label.
        tap(find(fans, "关注"));
        assertNotNull(find(fans, "已关注"));

        AttentionListActivity following = open(AttentionListActivity.class, new Intent());
        assertNotNull(find(following, "Carol"));
    }

    @Test
    public void theSettingsBlackListReleasesAUser() {
        login("13800000001");
        // Puts Bob on Alice's black list through the repository before the screen loads, so the
        // list starts with one known row.
        BlackListRepository.getInstance().addBlack(10001, 10002).blockingGet();
        PersonalBlackListActivity list = open(PersonalBlackListActivity.class, new Intent());
        assertNotNull(find(list, "Bob"));
        // Tapping the remove button drops Bob's row from the list.
        tap(find(list, "移除"));
        assertNull(find(list, "Bob"));
    }

    @Test
    public void searchFindsUsersAndRooms() {
        login("13800000001");
        SearchActivity search = open(SearchActivity.class, new Intent());
        // An empty query is refused with a toast.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.input_search)).setText("zzzz");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("没有找到相关内容", ShadowToast.getTextOfLatestToast());
        // A query with no match still shows the recommended header and one recommended room.
        assertEquals(List.of("推荐房间", "Alice's party"), rows(search, 2));

        ((EditText) search.findViewById(R.id.input_search)).setText("Bob");
        search.findViewById(R.id.tv_search).performClick();
        // the user and the room found, each once, then the recommended rooms under their header
        assertEquals(List.of("Bob", "Bob's hall", "推荐房间"), rows(search, 3));
        // Tapping a found user opens that user's page.
        tap(find(search, "Bob"));
        assertEquals(UserCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the nick text of the first count rows. Screens.laidOut is applied first so that the
     * RecyclerView has child views to read.
     */
    private static List<String> rows(SearchActivity search, int count) {
        RecyclerView list = Screens.laidOut(search).findViewById(R.id.recycler_view);
        return IntStream.range(0, count).mapToObj(i -> ((TextView) list.getChildAt(i).findViewById(R.id.nick)).getText().toString()).collect(Collectors.toList());
    }
}
