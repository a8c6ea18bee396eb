/*
 * Exercises the app's Retrofit route against the backend rule in three ways: sign-up with a texted
 * code, plain API reads, and room entry through the room presenter. Callback results, auth and
 * user events, and room view calls are appended as strings to the shared list seen. Each test
 * compares that list with an exact expected order. The event handlers receive IAuthClient and
 * IUserClient events only while this instance is registered on CoreEventBus, which the sign-up
 * test does first and leave undoes after each test. The room test idles the main looper before
 * asserting, while the others assert right after their calls return.
 */
package com.hi.xchat_core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hi.cat.TestBackend;
import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.auth.IAuthClient;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.presenter.BaseRoomPresenter;
import com.hi.xchat_core.room.view.IBaseRoomView;
import com.hi.xchat_core.smscode.CodeModel;
import com.hi.xchat_core.user.IUserClient;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app's own Retrofit route (client, interceptors, decoder) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendRouteTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Log of outcomes in arrival order; its contents are what each test asserts against.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Set only by the onNeedCompleteInfo event, which the sign-up test expects after logging in a
     * newly registered phone.
     */
    private boolean needsProfile;

    /**
     * Builds a callback that logs "name data" on success or "name fail code msg" on failure. For
     * example, record("unknown") for a missing user yields "unknown fail 404 user not found".
     */
    private <T> ResultCallback<T> record(String name) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                seen.add(name + " " + data);
            }

            @Override
            public void onFail(int code, String msg) {
                seen.add(name + " fail " + code + " " + msg);
            }
        };
    }

    /**
     * Runs after every test. Unregistering undoes the sign-up test's registration, and releasing
     * room data clears the room entered by the room test so it does not carry into the next test.
     */
    @After
    public void leave() {
        CoreEventBus.unregister(this);
        AvRoomDataManager.get().release();
    }

    /**
     * Receives IAuthClient events while this object is registered, so their order relative to
     * callback results shows up in seen.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onRegister() {
        seen.add("registered");
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onRegisterFail(String error) {
        seen.add("register fail " + error);
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onNeedCompleteInfo() {
        needsProfile = true;
    }

    @Test
    public void signUpWithTheTextedCodeThenLogIn() {
        CoreEventBus.registerObject(this);
        IAuthCore auth = CoreEventBus.getCore(IAuthCore.class);
        // A code given before any was sent fails with "wrong verification code", the first entry
        // of seen.
        auth.register("13900000009", "000000", "123456");
        // Blocks until a code for this phone is issued, and the returned value is used directly as
        // the code.
        String code = CodeModel.get().sendCode("13900000009", 1).blockingGet();
        // With the issued code the registration succeeds and logs "registered".
        auth.register("13900000009", code, "123456");
        // the code is spent, and the phone taken
        auth.register("13900000009", code, "123456");
        // Logging the new account in is expected to raise onNeedCompleteInfo, which sets
        // needsProfile.
        backend.login("13900000009");
        assertTrue(auth.isLogin());
        assertTrue(needsProfile);
        assertEquals(List.of("register fail wrong verification code", "registered", "register fail wrong verification code"), seen);
    }

    @Test
    public void readAUserAndTheHomeRooms() {
        backend.login("13800000001");
        UserApi.getUserInfo("10002", new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                seen.add(data.getUid() + " " + data.getNick());
            }

            @Override
            public void onFail(int code, String msg) {
                seen.add("fail " + code);
            }
        });
        // An unknown uid reaches onFail with the server's code and message, 404 and "user not
        // found", instead of throwing.
        UserApi.getUserInfo("99999", record("unknown"));
        // Page 1 with size 20; each room logs "id title" in the order returned, here the three
        // rooms 50001 to 50003.
        HomeApi.getPersonRooms(1, 20, new ResultCallback<List<HomeRoom>>() {
            @Override
            public void onSuccess(List<HomeRoom> rooms) {
                for (HomeRoom room : rooms) {
                    seen.add(room.getRoomId() + " " + room.getTitle());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                seen.add("rooms fail " + code);
            }
        });
        assertEquals(List.of("10002 Bob", "unknown fail 404 user not found", "50001 Alice's party", "50002 Bob's hall", "50003 Carol's PK"), seen);
    }

    @Test
    public void enterARoomAsTheRoomScreenDoesThenLeave() {
        backend.login("13800000001");
        BaseRoomPresenter<IBaseRoomView> presenter = new BaseRoomPresenter<>();
        // The view chains the steps itself: a room info success immediately calls userRoomIn, so
        // entry follows info without the test calling it.
        presenter.attachMvpView(new IBaseRoomView() {
            @Override
            public void enterRoomSuccess() {
                seen.add("entered " + AvRoomDataManager.get().getCurrentRoomUId());
            }

            @Override
            public void enterRoomFail(int code, String msg) {
                seen.add("enter fail " + code + " " + msg);
            }

            @Override
            public void showBlackEnterRoomView() {
                seen.add("black");
            }

            @Override
            public void requestRoomInfoSuccessView(RoomInfo roomInfo) {
                seen.add("info " + roomInfo.getTitle());
                presenter.userRoomIn(roomInfo, "", 0);
            }

            @Override
            public void requestRoomInfoFailView(String error) {
                seen.add("info fail " + error);
            }

            @Override
            public void exitRoom(RoomInfo roomInfo) {
                seen.add("left " + roomInfo.getTitle());
            }
        });
        // Uid 0 fails with the room-info error message, while 10002 succeeds, and its entry then
        // runs from the view callback.
        presenter.requestRoomInfoFromService(0);
        presenter.requestRoomInfoFromService(10002);
        // Drains the main looper so callbacks posted to it, including the entry success, run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // the mic queue came with the room: the owner's seat and eight more
        assertEquals(9, AvRoomDataManager.get().mMicQueueMemberMap.size());
        // Exiting clears the current room info and reports the room back through exitRoom, which
        // logs "left".
        presenter.exitRoom();
        assertNull(AvRoomDataManager.get().mCurrentRoomInfo);
        assertEquals(List.of("info fail 获取房间信息失败", "info Bob's hall", "entered 10002", "left Bob's hall"), seen);
    }
}
