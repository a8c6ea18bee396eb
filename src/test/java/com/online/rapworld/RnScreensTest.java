/*
 * A Robolectric test, with MainApplication as the application, that opens RNGiftRankViewActivity
 * and uses the app's own ReactPackage from the host's package list to drive
 * JsIntentModule.selectImage as JS would. The list seen first records the module names. It is then
 * cleared and records the calls to a StackCallback pushed on CallbackStack, which plays the page's
 * upload view. The flow: a click on the dialog's album option, an ACTION_PICK result carrying a
 * PNG from the cache directory, and the upload through FileCoreImpl, with "selected" expected
 * before "uploaded".
 */
package com.online.rapworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.hi.cat.TestBackend;
import com.hi.cat.reactnative.JsIntentModule;
import com.hi.cat.reactnative.RNGiftRankViewActivity;
import com.hi.cat.reactnative.RnReactPackage;
import com.hi.cat.reactnative.callback.CallbackStack;
import com.hi.cat.reactnative.callback.StackCallback;
import com.hi.xchat_core.file.FileCoreImpl;
import com.hi.xchat_core.file.IFileCore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** An RN screen of the app opens through the React Native stand-in, and the app's native modules drive it as JS would. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class RnScreensTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private final List<String> seen = new ArrayList<>();

    @Test
    public void jsPicksAPhotoOnAnRnScreenAndGetsItsUploadedAddress() throws Exception {
        // The file core is registered and a user logged in before the screen opens, so the upload
        // at the end runs through FileCoreImpl for a logged-in account.
        backend.register(IFileCore.class, FileCoreImpl.class);
        backend.login("13800000001");
        MainApplication app = MainApplication.getInstance();
        ActivityController<RNGiftRankViewActivity> opened = Robolectric.buildActivity(RNGiftRankViewActivity.class).setup();
        RNGiftRankViewActivity screen = opened.get();

        // the native modules JS reaches by name come from the package the app's host hands to React Native
        List<ReactPackage> packages = ((MainReactNativeHost) app.getReactNativeHost()).getPackages();
        // The app's package is expected to be the last entry in the list; the next line checks
        // that.
        ReactPackage own = packages.get(packages.size() - 1);
        assertTrue(own instanceof RnReactPackage);
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.onHostResume(screen);
        JsIntentModule intents = null;
        for (NativeModule module : own.createNativeModules(context)) {
            seen.add(module.getName());
            if (module instanceof JsIntentModule) {
                intents = (JsIntentModule) module;
            }
        }
        // The names arrive in the order createNativeModules returns the modules.
        assertEquals(List.of("IntentModule", "HTTPRequest", "androidConstantsToExport"), seen);

        // an upload view of the page waits for the picture; JS asks for one
        seen.clear();
        StackCallback uploadView = new StackCallback() {
            @Override
            public void onFail() {
                seen.add("failed");
            }

            @Override
            public void onImageSelected(String path) {
                seen.add("selected");
            }

            @Override
            public void onSuccess(String url) {
                seen.add("uploaded " + url.contains("/file/"));
            }
        };
        CallbackStack.getInstance().push(uploadView);
        // No promise is passed, because the outcome is reported through the callback on top of
        // CallbackStack.
        intents.selectImage((Promise) null);
        ArrayList<View> album = new ArrayList<>();
        // The dialog's album option is found by its visible label and clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(album, "本地相册", View.FIND_VIEWS_WITH_TEXT);
        album.get(0).performClick();
        // peek leaves the recorded start in place. The same intent is then passed to
        // receiveResult, which needs the request it answers.
        Intent picker = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File photo = new File(app.getCacheDir(), "album.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A real 64x64 PNG is written so that the Uri returned as the pick points to a
            // decodable image.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Runs the work that the result posted to the main looper before the recorded callbacks
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // "uploaded true" means onSuccess got a URL containing "/file/", and onFail was never
        // called.
        assertEquals(List.of("selected", "uploaded true"), seen);
        assertSame(screen, context.getCurrentActivity());
        // CallbackStack is a shared instance, so the callback is removed to keep it out of later
        // tests.
        CallbackStack.getInstance().remove(uploadView);
        opened.destroy();
    }
}
