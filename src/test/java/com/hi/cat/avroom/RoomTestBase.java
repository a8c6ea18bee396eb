/*
 * Shared harness for the room tests: a backend rule, real Rx schedulers, the room cores
 * registered, and helpers for logging in, entering rooms, starting screens, pumping the main
 * looper and making API calls that return their answer. Every screen started through start(), and
 * so through openRoom and next, goes into one static list. After each test that list is torn down,
 * and the current room is left on the server. idle() runs for a fixed time and waits for no
 * condition, so callers that need one loop on it.
 */
package com.hi.cat.avroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.TestBackend;
import com.hi.cat.avroom.activity.BaseRoomActivity;
import com.hi.cat.avroom.activity.PersonRoomActivity;
import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.response.GetMicsResponse;
import com.hi.xchat_core.im.message.IIMMessageCore;
import com.hi.xchat_core.im.message.IMMessageCoreImpl;
import com.hi.xchat_core.im.room.IIMRoomCore;
import com.hi.xchat_core.im.room.IMRoomCoreImpl;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.PayCoreImpl;
import com.hi.xchat_core.player.IPlayerCore;
import com.hi.xchat_core.player.PlayerCoreImpl;
import com.hi.xchat_core.room.IRoomCore;
import com.hi.xchat_core.room.RoomCoreImpl;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.face.FaceCoreImpl;
import com.hi.xchat_core.room.face.IFaceCore;
import com.hi.xchat_core.room.model.AvRoomModel;
import com.hi.xchat_core.share.IShareCore;
import com.hi.xchat_core.share.ShareCoreImpl;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * The room screens against the backend stand-in. They poll, tick and animate on real threads, so
 * the schedulers stay real here and idle() lets the answers come back.
 */
public abstract class RoomTestBase {
    /**
     * A new backend rule is made for each test, and it also handles logins and core registration.
     */
    @Rule
    public TestBackend backend = new TestBackend();
    /** Every screen a test opens; they are closed after it so no window of theirs outlives the test. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void roomCores() {
        // Passing null to these handlers restores the default Rx schedulers, so a handler set
        // earlier in the same process does not carry into these tests.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        // The cores are registered before any is fetched, so each fetch gets the real
        // implementation.
        backend.register(IIMMessageCore.class, IMMessageCoreImpl.class);
        backend.register(IIMRoomCore.class, IMRoomCoreImpl.class);
        backend.register(IRoomCore.class, RoomCoreImpl.class);
        backend.register(IFaceCore.class, FaceCoreImpl.class);
        backend.register(IPlayerCore.class, PlayerCoreImpl.class);
        backend.register(IPayCore.class, PayCoreImpl.class);
        // up before a login, as the application starts it, so a login fetches the wallet
        CoreEventBus.getCore(IPayCore.class);
        backend.register(IShareCore.class, ShareCoreImpl.class);
    }

    @After
    public void leaveRoom() {
        // Screens are closed newest first, so one opened over another goes before it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
        // Leaving the room is only needed when one is current. The callback ignores the result,
        // and idle() gives the request time to finish.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            new AvRoomModel().exitRoom(new ResultCallback<String>() {
                public void onSuccess(String data) {
                }

                public void onFail(int code, String msg) {
                }
            });
            idle();
        }
    }

    protected void login(String phone) {
        IAuthCore auth = backend.login(phone);
        idle();
        // a first login in the process takes longer
        for (int i = 0; i < 20 && auth.getTicket().isEmpty(); i++) idle();
    }

    /** Puts a user into a room on the server, as his own phone would. */
    protected void online(String phone, long roomUid) {
        login(phone);
        // The uid comes from the auth core after login(), so it is that phone's user.
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        RoomTestBase.<RoomInfo>call(cb -> ApiManage.requestUserRoomIn(uid, roomUid, "", 0, cb));
    }

    /** Lets the app's requests answer and the main looper run what they post. */
    protected static void idle() {
        // Each round runs all tasks due on the main looper, then sleeps 20 ms so the request
        // threads can answer. The 25 rounds take about 0.5 s.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T> T call(Consumer<ResultCallback<T>> request) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        // The callback may run on another thread, so the answer is held in AtomicReferences.
        request.accept(new ResultCallback<T>() {
            public void onSuccess(T data) {
                result.set(data);
            }

            public void onFail(int code, String msg) {
                error.set(code + " " + msg);
            }
        });
        idle();
        // A failure becomes an AssertionError reading "code message". The result is null if no
        // answer arrived within one idle().
        if (error.get() != null) throw new AssertionError(error.get());
        return result.get();
    }

    protected static RoomInfo room(long ownerUid) {
        return call(cb -> ApiManage.requestRoomInfo(ownerUid, cb));
    }

    /** A room screen entered the way OriginalMainActivity starts it. */
    protected static <T extends BaseRoomActivity> T openRoom(Class<T> type, long ownerUid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("bundle_key_follow_uid", 0L);
        // The cast picks the Parcelable putExtra overload for the RoomInfo.
        intent.putExtra("bundle_key_room_info_bean", (Parcelable) room(ownerUid));
        return start(type, intent);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() creates, starts, resumes and shows the activity. It is recorded for the teardown
        // before idle() lets its first requests answer.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    protected static PersonRoomActivity openRoom(long ownerUid) {
        return openRoom(PersonRoomActivity.class, ownerUid);
    }

    /** The seats as the server has them, by mic position. */
    protected static Map<Integer, GetMicsResponse> mics(long roomUid) {
        Map<Integer, GetMicsResponse> seats = new HashMap<>();
        for (GetMicsResponse seat : RoomTestBase.<List<GetMicsResponse>>call(cb -> ApiManage.getMics(roomUid, 0, cb))) {
            // The map is keyed by mic position; if two seats report the same position, the later
            // one is kept.
            seats.put(seat.position, seat);
        }
        return seats;
    }

    /** The screen the app asked to open last, started with the app's intent. */
    protected static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity consumes the intent; with none pending it returns null and the
        // next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The screen is built from the class named in the intent and started through start(),
            // so it is recorded for the teardown. The cast to type fails if another screen was
            // opened.
            return type.cast(start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static View dialog() {
        // Idling first lets a dialog opened by the last click show. If none opened, an earlier
        // dialog is returned.
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks the view showing this text under root. */
    protected static void click(View root, String text) {
        View found = find(root, text);
        if (found == null) throw new AssertionError("no " + text);
        found.performClick();
        idle();
    }

    protected static void layout(View view) {
        // The width is exactly 1080 and the height at most 1920. A RecyclerView then creates only
        // the rows that fit in that space.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 1920);
    }

    /** The clickable view (or its clickable parent) showing this text; lists are laid out first. */
    protected static View find(View view, String text) {
        // The text must match in full. From the match, the search walks up to the first view with
        // a click listener; with none, the TextView itself is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v;
            }
            return view;
        }
        // A RecyclerView is laid out before it is searched, so its rows exist. The search is
        // depth-first in child order, and the first match wins.
        if (view instanceof RecyclerView) layout(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
