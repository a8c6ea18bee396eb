/*
 * Robolectric tests of two app flows against a backend that the TestBackend rule starts for each
 * test. The first test drives RtcEngineManager through join, role changes, a mic seat, mute and
 * leave, advancing the main looper so delayed callbacks run, and records the chat-room events
 * these cause. The second test opens the profile screen twice, once cancelling the album picker
 * and once returning a PNG, and compares the avatar read back from the user core each time.
 */
package com.hi.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.hi.cat.ui.login.AddUserInfoActivity;
import com.hi.cat.utils.JsonUtils;
import com.hi.xchat_core.bean.RoomMicInfo;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.file.FileCoreImpl;
import com.hi.xchat_core.file.IFileCore;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RtcEngineManager;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The app's voice manager, RN screens and photo picking through the stand-ins of Agora, React Native and TakePhoto. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnginesTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Events in arrival order, each written as its event code, with the mic position list appended
     * when the code is 13.
     */
    private final List<String> seen = new ArrayList<>();

    @After
    public void leave() {
        // AvRoomDataManager is a singleton, so without release the room and mic seat set by a test
        // would carry into later tests.
        AvRoomDataManager.get().release();
    }

    @Test
    public void theVoiceManagerJoinsSpeaksOnlyFromAMicAndLeaves() {
        backend.login("13800000002");
        RtcEngineManager rtc = RtcEngineManager.get();
        AvRoomDataManager.get().mCurrentRoomInfo = JsonUtils.fromJson("{\"uid\":10001,\"roomId\":50001}", RoomInfo.class);
        // Subscribing before startRtcEngine ensures the join event is captured.
        Disposable events = IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(event -> seen.add(event.getEvent() + (event.getEvent() == 13 ? " " + event.getMicPositionList() : "")));

        // a listener joins as audience; the join callback tells the room it is in
        rtc.startRtcEngine(10002);
        // idle runs whatever is already posted to the main looper, including the join callback,
        // before the role and events are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rtc.isAudienceRole);
        assertEquals(List.of("1"), seen);

        // speaking without a mic puts the user back to audience at the next volume report
        rtc.setRole(1);
        assertFalse(rtc.isAudienceRole);
        // Advancing the looper clock by 1.5 seconds lets the delayed volume report run; without it
        // the role would still read as non-audience.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(rtc.isAudienceRole);

        // from mic 2 the user is heard; muted, nobody is
        RoomQueueInfo seat = new RoomQueueInfo(new RoomMicInfo());
        seat.userInfoBean = new MicUserInfoBean();
        seat.userInfoBean.userId = "10002";
        // Seat key 2 is the mic position, and the string user id must match the 10002 the engine
        // was started with for the seat to count as the user's.
        AvRoomDataManager.get().mMicQueueMemberMap.put(2, seat);
        rtc.setRole(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        rtc.setMute(true);
        assertTrue(rtc.isMute);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        rtc.leaveChannel();
        // Three seconds of looper time lets the delayed work after leaving finish before the final
        // state is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(rtc.isAudienceRole);
        assertFalse(rtc.isMute);
        // One join event, then three code-13 events whose lists read empty while off mic, [2]
        // while speaking from mic 2, and empty again once muted.
        assertEquals(List.of("1", "13 []", "13 [2]", "13 []"), seen);
        events.dispose();
    }

    /** Picks the album entry of the avatar dialog and answers the system picker with the given result. */
    private static void pickFromAlbum(AddUserInfoActivity activity, int resultCode, Intent data) {
        // The avatar button opens a dialog, and its album entry is found by its visible text
        // within that dialog's decor view.
        activity.findViewById(R.id.btn_pick_picture).performClick();
        ArrayList<View> entries = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(entries, "本地相册", View.FIND_VIEWS_WITH_TEXT);
        entries.get(0).performClick();
        // peek leaves the started intent queued; receiving a result on it hands resultCode and
        // data back to the activity as the system picker would.
        Intent picker = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(activity).receiveResult(picker, resultCode, data);
    }

    private String completeProfile(int resultCode, Intent data) {
        // setup takes the activity through create, start and resume, so its views exist before the
        // clicks.
        ActivityController<AddUserInfoActivity> screen = Robolectric.buildActivity(AddUserInfoActivity.class).setup();
        AddUserInfoActivity activity = screen.get();
        pickFromAlbum(activity, resultCode, data);
        ((EditText) activity.findViewById(R.id.et_nick)).setText("Carol");
        // The birthday is filled through the screen's date callback, with no picker shown; the
        // view argument is unused here and passed as null.
        activity.onDateSet(null, 1994, 3, 7);
        activity.findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting must end the screen with RESULT_OK; otherwise the test fails before the
        // avatar is read.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        screen.destroy();
        // The avatar is read back from the user core after the screen is gone, for uid 10003, the
        // account this test logs in with 13800000003.
        return CoreEventBus.getCore(IUserCore.class).getUserInfo("10003").blockingGet().getAvatar();
    }

    @Test
    public void aPickedPhotoBecomesTheAvatarAndACancelledPickKeepsTheOldOne() throws Exception {
        // Uploading the picked photo needs the file core, which TestBackend does not register by
        // itself.
        backend.register(IFileCore.class, FileCoreImpl.class);
        backend.login("13800000003");
        String old = CoreEventBus.getCore(IUserCore.class).getUserInfo("10003").blockingGet().getAvatar();
        // A cancelled pick with null data must leave the avatar unchanged.
        assertEquals(old, completeProfile(Activity.RESULT_CANCELED, null));

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // The cache-dir file receives a 64 x 64 PNG, and its file Uri is returned as the
            // picked image.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String avatar = completeProfile(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The avatar string is the failure message; the new avatar must contain /file/ and differ
        // from the old one.
        assertTrue(avatar, avatar.contains("/file/") && !avatar.equals(old));
    }
}
