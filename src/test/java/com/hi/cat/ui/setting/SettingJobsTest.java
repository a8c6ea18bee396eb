/*
 * Exercises the settings screen and the pages it starts: login and payment password changes, youth
 * mode on and off, the about page's two links, real-name verification, logging out and an IM
 * kick-out. Before each test a user is logged in with the IM message core registered. Every screen
 * goes through open, which records its controller for teardown. openNext opens the activity a
 * screen last started, after checking its class. Results are read from toasts, finishing state,
 * the auth core and, for the links, an HTTP request to each loaded URL.
 */
package com.hi.cat.ui.setting;

import static com.hi.cat.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hi.cat.OriginalMainActivity;
import com.hi.cat.TestBackend;
import com.hi.cat.ui.login.LoginActivity;
import com.hi.cat.ui.setting.youthmodel.YouthModelActivity;
import com.hi.cat.ui.user.AboutActivity;
import com.hi.cat.ui.user.verification.VerificationActivity;
import com.hi.cat.ui.user.verification.VerificationDialog;
import com.hi.cat.ui.user.verification.VerificationResultActivity;
import com.hi.cat.ui.webview.CommonWebViewActivity;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.im.login.IIMLoginCore;
import com.hi.xchat_core.im.message.IIMMessageCore;
import com.hi.xchat_core.im.message.IMMessageCoreImpl;
import com.hi.xchat_core.initial.InitPresenter;
import com.hi.xchat_core.manager.YouthModelManager;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.StatusCode;
import com.online.rapworld.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Settings (passwords, youth mode, about), real-name verification, logging out and being kicked out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingJobsTest {
    @Rule
    public TestBackend backend = new TestBackend();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private IAuthCore auth;

    @Before
    public void aliceLoggedIn() {
        SharedPreferenceUtils.init(app);
        backend.register(IIMMessageCore.class, IMMessageCoreImpl.class);
        // The user info for 10001 is fetched after login, blocking, before any settings screen
        // opens.
        auth = backend.login("13800000001");
        CoreEventBus.getCoreInstance(IUserCore.class).getUserInfo("10001").blockingGet();
    }

    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent.setClass(app, type)).setup();
        screens.add(screen);
        return screen.get();
    }

    private <T extends Activity> T openNext(Activity from, Class<T> type) {
        // Takes the latest start request of the given screen, so each call uses up one. The class
        // check fails at once if the click started something else.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private static void typePasswords(ModifyPwdActivity page, String current, String pwd, String sure) {
        ((EditText) page.binding.currentPwdEdit.getChildAt(0)).setText(current);
        ((EditText) page.binding.pwdEdit.getChildAt(0)).setText(pwd);
        ((EditText) page.binding.surePwdEdit.getChildAt(0)).setText(sure);
        page.binding.confirmButton.performClick();
    }

    @Test
    public void loginAndPaymentPasswordsAreChanged() {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.tv_login_pwd).performClick();
        ModifyPwdActivity login = openNext(settings, ModifyPwdActivity.class);
        // Mismatched new passwords are refused by the screen and a wrong current one by the
        // server. Only the right triple finishes the page, and signing in with abc123 afterwards
        // proves the change.
        typePasswords(login, "123456", "abc123", "abc124");
        assertEquals(login.getString(R.string.passwords_disagree), ShadowToast.getTextOfLatestToast());
        typePasswords(login, "000000", "abc123", "abc123");
        assertEquals("wrong old password", ShadowToast.getTextOfLatestToast());
        typePasswords(login, "123456", "abc123", "abc123");
        assertTrue(login.isFinishing());
        auth.login("13800000001", "abc123", "");
        assertTrue(auth.isLogin());

        // the seeded users have a payment password, so it is changed, not set
        settings.findViewById(R.id.tv_pay_pwd).performClick();
        ModifyPwdActivity pay = openNext(settings, ModifyPwdActivity.class);
        // The payment entry opens the same page class, here changing the payment password from
        // 123456 to 654321.
        typePasswords(pay, "123456", "654321", "654321");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void youthModeIsOpenedAndClosedWithItsPassword() {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.tv_youth_model).performClick();
        YouthModelActivity open = openNext(settings, YouthModelActivity.class);
        // A 2-digit password is refused with the hint. Four digits finish the page and set the
        // youth mode ready flag.
        type(open, R.id.et_psw, "12");
        open.findViewById(R.id.btn_confirm).performClick();
        assertEquals(open.getString(R.string.youth_model_pwd_hint), ShadowToast.getTextOfLatestToast());
        type(open, R.id.et_psw, "1234");
        open.findViewById(R.id.btn_confirm).performClick();
        assertTrue(open.isFinishing());
        assertTrue(YouthModelManager.getInstance().isReadyOpenYouthModel());

        settings.findViewById(R.id.tv_youth_model).performClick();
        YouthModelActivity close = openNext(settings, YouthModelActivity.class);
        // Reopening the page while the flag is set turns the confirm button into the close action,
        // and the same password clears the flag.
        assertEquals(close.getString(R.string.youth_model_close), ((TextView) close.findViewById(R.id.btn_confirm)).getText().toString());
        type(close, R.id.et_psw, "1234");
        close.findViewById(R.id.btn_confirm).performClick();
        assertFalse(YouthModelManager.getInstance().isReadyOpenYouthModel());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheUserProtocolAndThePrivacyPolicy() throws Exception {
        // the splash screen's init stores the pages of the start-up data
        new InitPresenter().init(true);
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.tv_about).performClick();
        AboutActivity about = openNext(settings, AboutActivity.class);
        // Only the ending of the version text is checked.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().endsWith(" V1.0.0"));
        // Each entry must open the web view screen. The URL that screen last loaded must then
        // answer 200 to a connection made from the test run.
        for (int entry : new int[]{R.id.tv_user_protocol, R.id.tv_privacy_policy}) {
            about.findViewById(entry).performClick();
            CommonWebViewActivity page = openNext(about, CommonWebViewActivity.class);
            String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
            assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        }
    }

    @Test
    public void realNameVerificationIsAskedForThenSent() {
        SettingActivity host = open(SettingActivity.class, new Intent());
        // The dialog is built directly and given the listener a host would set, so its ok button
        // starts the verification page from the settings screen.
        VerificationDialog dialog = new VerificationDialog(host);
        dialog.setAgreeListener(() -> VerificationActivity.start(host));
        dialog.show();
        dialog.findViewById(R.id.btn_ok).performClick();
        VerificationActivity verify = openNext(host, VerificationActivity.class);
        type(verify, R.id.et_name, "王爱丽");
        // A 4-character id number is refused on the screen. An 18-character one is sent, and the
        // result page shows the typed name.
        type(verify, R.id.et_id_card, "1101");
        verify.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_id_card, "110101199001011234");
        verify.findViewById(R.id.btn_confirm).performClick();
        VerificationResultActivity result = openNext(verify, VerificationResultActivity.class);
        assertEquals("王爱丽", ((TextView) result.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void loggingOutAndBeingKickedOutGoBackToTheLoginScreen() {
        OriginalMainActivity home = open(OriginalMainActivity.class, new Intent());
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.tv_logout).performClick();
        // The logout dialog's ok button signs the user out, and the home screen records the start
        // of the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(auth.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        backend.login("13800000001");
        // The auth observer is registered so that the kick-out status dispatched on the IM side
        // reaches the app. Idling the main looper delivers it, which logs the user out and starts
        // login from the home screen again. The observer is removed again at the end of the test.
        CoreEventBus.getCore(IIMLoginCore.class).registAuthServiceObserver(true);
        NimServer.dispatch(NimServer.ONLINE, StatusCode.KICKOUT);
        ShadowLooper.idleMainLooper();
        assertFalse(auth.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        CoreEventBus.getCore(IIMLoginCore.class).registAuthServiceObserver(false);
    }
}
