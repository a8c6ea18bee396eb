/*
 * Walks the sign-in, sign-up, password reset, first-profile and phone-binding screens through
 * their buttons. After each step it checks the toast, whether the screen is finishing and the auth
 * core's login state. Each test gets the auth core through auth(), then opens fresh screens with
 * open, which leaves them set up and not torn down. SMS codes come from asking CodeModel for a
 * code with the same phone and type the screen used, and that value is typed into the code field.
 */
package com.hi.cat.ui.login;

import static com.hi.cat.Screens.find;
import static com.hi.cat.Screens.tap;
import static com.hi.cat.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.hi.cat.TestBackend;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.file.FileCoreImpl;
import com.hi.xchat_core.file.IFileCore;
import com.hi.xchat_core.smscode.CodeModel;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Signing in and up, third-party sign-in, the forgotten password, the first profile and the phone binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginJobsTest {
    @Rule
    public TestBackend backend = new TestBackend();
    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
    }

    private IAuthCore auth() {
        // The user core is obtained first and its result dropped; only the auth core is returned
        // to the test.
        CoreEventBus.getCore(IUserCore.class);
        return CoreEventBus.getCore(IAuthCore.class);
    }

    @Test
    public void phoneAndPasswordSignInAnswersEmptyAndWrongFields() {
        IAuthCore auth = auth();
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.btn_login).performClick();
        // One field fails at a time: first the empty phone, then the empty password, then the
        // server's answer to a wrong password, which leaves the user logged out.
        assertEquals(login.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_psw, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("wrong phone or password", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isLogin());

        type(login, R.id.et_psw, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // The right password finishes the screen and makes the seeded user 10001 the current uid.
        assertTrue(login.isFinishing());
        assertEquals(10001, auth.getCurrentUid());
    }

    @Test
    public void weChatAndQqSignInReachTheirSdks() {
        IAuthCore auth = auth();
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.iv_wechat).performClick();
        // Neither third-party SDK completes a sign-in here. Each button answers with its own toast
        // and the user stays logged out.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.iv_qq).performClick();
        assertEquals("QQ登录已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isLogin());
    }

    @Test
    public void signUpWithAnSmsCodeSignsIn() {
        IAuthCore auth = auth();
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_phone, "13900000009");
        register.findViewById(R.id.btn_get_code).performClick();
        // Idling the main looper lets the code request finish. After that the code button is
        // disabled, and the register button stays disabled even with the phone typed.
        ShadowLooper.idleMainLooper();
        assertFalse(register.findViewById(R.id.btn_get_code).isEnabled());
        assertFalse(register.registerButton.isEnabled());
        // The typed code is whatever CodeModel returns for the same phone with type 1, the sign-up
        // type used by this screen.
        type(register, R.id.et_smscode, CodeModel.get().sendCode("13900000009", 1).blockingGet());
        type(register, R.id.et_psw, "123456");
        // 123456 is all digits and fails the screen's letters-and-digits rule, so no account is
        // made. abc123 mixes the two and signs the user in.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("密码需为6-16位字母和数字的组合", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isLogin());
        type(register, R.id.et_psw, "abc123");
        register.findViewById(R.id.btn_register).performClick();
        assertTrue(register.isFinishing());
        assertTrue(auth.isLogin());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        IAuthCore auth = auth();
        ForgetPswActivity forget = open(ForgetPswActivity.class);
        type(forget, R.id.et_phone, "13800000003");
        type(forget, R.id.et_code, "000000");
        type(forget, R.id.et_psw, "newpass1");
        forget.findViewById(R.id.btn_modify).performClick();
        // A made-up code is refused by the server and nothing is reset. The code for type 3 then
        // resets the password, and signing in with the new one proves it.
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_code, CodeModel.get().sendCode("13800000003", 3).blockingGet());
        forget.findViewById(R.id.btn_modify).performClick();
        assertTrue(forget.isFinishing());
        auth.login("13800000003", "newpass1", "");
        assertTrue(auth.isLogin());
    }

    @Test
    public void firstLoginCompletesTheProfileWithACameraAvatarThenBindsAPhone() {
        backend.register(IFileCore.class, FileCoreImpl.class);
        IAuthCore auth = auth();
        // A third-party login with new ids creates a fresh account, whose starting avatar is kept
        // so the upload can be told apart from it.
        auth.thirdLogin("openid-new", "unionid-new", 1);
        String old = CoreEventBus.getCoreInstance(IUserCore.class).getUserInfo(String.valueOf(auth.getCurrentUid())).blockingGet().getAvatar();
        // Camera and storage permissions are granted up front, so the picker starts the camera
        // with no permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AddUserInfoActivity profile = open(AddUserInfoActivity.class);
        profile.findViewById(R.id.btn_pick_picture).performClick();
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照上传"));
        ShadowActivity shadow = shadowOf(profile);
        // The 64 by 64 bitmap returned as the camera result becomes the avatar uploaded through
        // the file core registered above.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        type(profile, R.id.et_nick, "Dora");
        profile.findViewById(R.id.sex_female).performClick();
        // The month passed here is zero-based, as DatePickerDialog reports it. Month 3 is shown as
        // 04, giving 1995-04-07.
        profile.onDateSet(null, 1995, 3, 7);
        assertEquals("1995-04-07", ((TextView) profile.findViewById(R.id.tv_age)).getText().toString());
        profile.findViewById(R.id.ok_btn).performClick();
        assertTrue(profile.isFinishing());
        // The profile page returns RESULT_OK to its caller once the server has saved the profile.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        UserInfo saved = CoreEventBus.getCoreInstance(IUserCore.class).getUserInfo(String.valueOf(auth.getCurrentUid())).blockingGet();
        assertEquals("Dora", saved.getNick());
        // Choosing the female option is saved as gender 2.
        assertEquals(2, saved.getGender());
        // The avatar must be an uploaded file path that differs from the one before, and the
        // actual value is the failure message.
        assertTrue(saved.getAvatar(), saved.getAvatar().contains("/file/") && !saved.getAvatar().equals(old));

        BinderPhoneActivity bind = open(BinderPhoneActivity.class);
        type(bind, R.id.et_phone, "13700000007");
        bind.findViewById(R.id.btn_get_code).performClick();
        ShadowLooper.idleMainLooper();
        // After idling, the binding screen's code button is disabled.
        assertFalse(bind.getCodeButton.isEnabled());
        // Binding uses code type 4 with the newly typed phone.
        type(bind, R.id.et_smscode, CodeModel.get().sendCode("13700000007", 4).blockingGet());
        bind.findViewById(R.id.btn_binder).performClick();
        assertTrue(bind.isFinishing());
    }
}
