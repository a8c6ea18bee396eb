/*
 * Robolectric tests of the consent dialog that MainActivity shows on a first launch. They run
 * under a plain Application, so MainApplication's start-up is left out, and TestBackend is a rule.
 * Accepting closes the dialog; after four seconds of main-looper time OriginalMainActivity is
 * started, and a second launch shows no new dialog. Refusing calls System.exit(0), which a
 * temporary SecurityManager turns into an exception so the test process survives.
 */
package com.online.rapworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.hi.cat.OriginalMainActivity;
import com.hi.cat.TestBackend;
import com.hi.xchat_core.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

/** The privacy consent the splash screen asks for on the first launch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyConsentTest {
    @Rule
    public TestBackend backend = new TestBackend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void prefs() {
        // Robolectric gives each test a fresh application, so the preferences are initialised with
        // it before every test.
        SharedPreferenceUtils.init(app);
    }

    @Test
    public void acceptingGoesOnToTheHomeAndIsNotAskedAgain() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // idleFor advances the paused main looper's clock by four seconds and runs every post
        // delayed by up to that much, which includes the splash screen's move on to the home
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(OriginalMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // The latest dialog is still the first one, so the second launch showed none.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingLeavesTheApp() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        SecurityManager before = System.getSecurityManager();
        // checkExit throws with the status in its message, so the assertion below can read the
        // exit code.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Every other permission check is allowed; without this override, the
            // setSecurityManager call in finally and ordinary test code could be refused.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
            // This is reached only if the click returned without an exit being attempted.
            fail("the app should have exited");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The earlier manager is restored even when the assertions fail, so later tests exit
            // normally.
            System.setSecurityManager(before);
        }
        // The splash screen must already be finishing by the time the exit is attempted.
        assertTrue(splash.isFinishing());
    }
}
