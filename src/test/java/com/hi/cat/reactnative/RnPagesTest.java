/*
 * Checks the React Native ranking page on Robolectric. A user is logged in and fetched, the page
 * is started with side 1, and a React context is resumed on a plain host activity. The exported
 * modules are then queried through one shared recording promise. That promise collects resolved
 * values and reject codes in call order, so the single list assertion also shows that no call
 * rejected. Finally the package's view managers are scanned for the blur view.
 */
package com.hi.cat.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.hi.cat.TestBackend;
import com.hi.cat.reactnative.view.RNRealtimeBlurView;
import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The PK ranking page of React Native: it opens for a side, and its script asks the native modules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RnPagesTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void thePkRankingPageKnowsItsSideAndOpensAUsersPage() {
        // The login comes first so that getUid has a current user to report, and the user info for
        // 10001 is fetched, blocking until it arrives, before any module is asked.
        backend.login("13800000001");
        CoreEventBus.getCoreInstance(IUserCore.class).getUserInfo("10001").blockingGet();
        // the blue side's ranking, as the PK progress view opens it (the screen itself opens in RnScreensTest)
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // Side 1 is passed here and is expected back from isRed below.
        RNPKRankViewActivity.start(room, 1);
        assertEquals(RNPKRankViewActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // Resuming the context on the host makes that activity the one the modules start screens
        // from, so the page opened by openPersonPage is recorded on the host's shadow.
        ReactApplicationContext context = new ReactApplicationContext(room.getApplication());
        context.onHostResume(room);

        List<Object> answers = new ArrayList<>();
        // A rejection would land in the list as its code string in place of an expected value, so
        // the equality check fails on either kind of mismatch.
        Promise promise = new Promise() {
            @Override
            public void resolve(Object value) {
                answers.add(value);
            }

            @Override
            public void reject(String code, String message) {
                answers.add(code);
            }
        };
        new RnConstantsToExport(context).isRed(promise);
        new RnConstantsToExport(context).getUid(promise);
        // The order matters: isRed answers first with the side given to start (1), then getUid
        // answers with the logged-in uid as a string.
        assertEquals(List.of(1, "10001"), answers);

        new JsIntentModule(context).openPersonPage(10002, promise);
        assertEquals(UserCenterActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        boolean blur = false;
        // The |= keeps the flag true once set, so the test passes if any one manager is the blur
        // view registered under exactly that name.
        for (ViewManager manager : new RnReactPackage().createViewManagers(context)) {
            blur |= manager instanceof RNRealtimeBlurView && manager.getName().equals("RNRealtimeBlurView");
        }
        assertTrue(blur);
    }
}
