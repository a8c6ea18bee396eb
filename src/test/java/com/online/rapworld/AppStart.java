/*
 * Starts the whole app under Robolectric against a local BackendServer, keeps it running for a set
 * time, then prints the visible texts of the top screen and saves it as a PNG. main turns the
 * arguments into start.* system properties and runs start() through JUnit. start() points the app
 * at the server before the application is made, may log in, opens an activity, then calls step in
 * a loop; step moves time on, may press a dialog's agree view, opens started activities and tears
 * down finishing ones. The screens list serves as the back stack throughout.
 */
package com.online.rapworld;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ApplicationLifecycleCallback;
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.ApplicationStage;

import com.hi.cat.TestBackend;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.SpUtils;
import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;


/**
 * Starts the app on Robolectric against the backend stand-in (README, "Run"); not a test. Arguments: accept,
 * login=PHONE:PASSWORD, open=ACTIVITY, extra.KEY[:int|:long|:boolean]=VALUE, seconds=N, png=FILE, log (Android log).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Back stack of open activities with the last entry on top; launch pushes onto it and step
     * removes finishing entries.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Holds the lifecycle callback from pointAt so it stays reachable while the monitor refers to
     * it only weakly.
     */
    private ApplicationLifecycleCallback local;

    public static void main(String[] args) {
        // the run goes through the sandbox's own class loader, so the options travel as system properties
        for (String arg : args) {
            // An argument without '=' becomes a flag set to true, so accept gives
            // start.accept=true, while login=PHONE:PASSWORD gives start.login=PHONE:PASSWORD.
            int eq = arg.indexOf('=');
            System.setProperty("start." + (eq < 0 ? arg : arg.substring(0, eq)), eq < 0 ? "true" : arg.substring(eq + 1));
        }
        if (Boolean.getBoolean("start.log")) {
            // Sends Robolectric's log to stdout; it is set before the run starts so the sandbox
            // sees it.
            System.setProperty("robolectric.logging", "stdout");
        }
        // Runs this class through JUnit so the Robolectric runner builds the sandbox; each failure
        // prints its trace and any failure makes the exit code 1.
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Sets the local environment as the app reads it in UriProvider.init(), before XChatApplication.onCreate, when
     * the application is made; the caller keeps the callback, which the monitor holds weakly.
     */
    static ApplicationLifecycleCallback pointAt(String url) {
        // Acts only at PRE_ON_CREATE, before the application's onCreate runs.
        ApplicationLifecycleCallback local = (app, stage) -> {
            if (stage == ApplicationStage.PRE_ON_CREATE) {
                // a phone always has a native library folder (Fresco's SoLoader reads it); Robolectric leaves it unset
                app.getApplicationInfo().nativeLibraryDir = app.getApplicationInfo().dataDir + "/lib";
                AppPrefs.getInstance(app).putInt(UriProvider.ENVIROMENT_TYPE, UriProvider.ENVIROMENT_TYPE_LOCAL_DEBUG);
                AppContextHolder.init(app);
                SpUtils.getDefault().putString2(UriProvider.ENVIROMENT_LOCAL_URL, url);
            }
        };
        // Registered with the monitor before the application is first requested in start(), so the
        // callback sees that stage.
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(local);
        return local;
    }

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(0);
        TestBackend.connectIm(backend);
        String url = "http://127.0.0.1:" + backend.getPort();
        // the monitor holds its callbacks weakly, hence the field
        local = pointAt(url);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("backend stand-in at " + url + "; " + app.getClass().getName() + " uses " + UriProvider.getServerUrl());
        // Each step is a tenth of a second, so seconds=N gives N * 10 steps; the default of 10
        // seconds gives 100.
        long steps = Long.getLong("start.seconds", 10) * 10;
        try {
            String login = System.getProperty("start.login");
            if (login != null) {
                IAuthCore auth = CoreEventBus.getCoreInstance(IAuthCore.class);
                // The text before the first ':' is the phone and the rest the password, so the
                // password may itself contain ':'; with no ':' indexOf gives -1 and substring
                // throws, which the catch below prints.
                auth.login(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1), null);
                // logged in once the ticket that the app's requests carry has come too
                for (long i = 0; i < steps && auth.getTicket().isEmpty(); i++) {
                    // Steps until a ticket arrives or the step budget runs out, whichever comes
                    // first; the full budget is spent again after the screen opens.
                    step(app);
                }
                System.out.println("logged in: " + auth.isLogin());
            }
            String open = System.getProperty("start.open");
            // Without open= the package's launch activity starts; otherwise the named class, with
            // any extra.* values added to its intent.
            launch(app, open == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : extras(new Intent().setClassName(app, open)));
            for (long i = 0; i < steps; i++) {
                step(app);
            }
        } catch (Throwable e) {
            // Any failure, including one thrown by an activity, is printed and the run goes on to
            // capture whatever screen is open.
            System.out.println("the app stopped:");
            e.printStackTrace(System.out);
        }
        // The picture goes to screen.png in the working directory unless png= names another file.
        show(System.getProperty("start.png", "screen.png"));
    }

    private static Intent extras(Intent intent) {
        for (String name : System.getProperties().stringPropertyNames()) {
            if (!name.startsWith("start.extra.")) {
                continue;
            }
            String value = System.getProperty(name);
            // 12 is the length of "start.extra."; the rest splits at ':' into the key and an
            // optional type, so extra.id:int=5 puts int 5 under id, while a missing or unknown
            // type puts the text as it is.
            String[] key = name.substring(12).split(":");
            String type = key.length > 1 ? key[1] : "";
            if (type.equals("int")) {
                // A value that does not parse throws NumberFormatException out through start's
                // try, where it is printed and no activity opens.
                intent.putExtra(key[0], Integer.parseInt(value));
            } else if (type.equals("long")) {
                intent.putExtra(key[0], Long.parseLong(value));
            } else if (type.equals("boolean")) {
                intent.putExtra(key[0], Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key[0], value);
            }
        }
        return intent;
    }

    /** A tenth of a second as on a phone: the main looper's clock and real time (network) both move on. */
    private void step(Application app) throws Exception {
        // Runs the main-looper tasks due within the next 100 ms of looper time, then sleeps 50 ms
        // of real time so network threads can deliver their answers.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Presses the agree view only when accept was given and the latest dialog is showing and
        // contains R.id.tv_agree.
        if (Boolean.getBoolean("start.accept") && dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_agree) != null) {
            dialog.findViewById(R.id.tv_agree).performClick();
        }
        // Opens, in order, each activity the app started since the last step.
        for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            launch(app, next);
        }
        // Walks from the top down so a removal does not shift the entries still to visit.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get().isFinishing()) {
                // Only the top screen is still resumed; one below it was already paused and
                // stopped by launch, so it only needs destroy.
                boolean top = i == screens.size() - 1;
                ActivityController<? extends Activity> done = screens.remove(i);
                if (top) {
                    done.pause().stop();
                }
                done.destroy();
                if (top && !screens.isEmpty()) {
                    // The screen now on top comes back through restart and resume, as when
                    // returning from another activity.
                    screens.get(screens.size() - 1).restart().resume();
                }
            }
        }
    }

    private void launch(Application app, Intent intent) {
        // An explicit component is used as given; otherwise the package manager resolves one, and
        // a null result makes getClassName throw, which the catch reports as no activity for it.
        ComponentName component = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
        Class<? extends Activity> type;
        try {
            // LinkageError is caught as well, so a class that fails to load or initialize is
            // reported and the run goes on.
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (Exception | LinkageError e) {
            System.out.println("not opened: " + intent + " (" + (component == null ? "no activity for it" : e) + ")");
            return;
        }
        System.out.println("opening " + type.getName());
        // The screen below is paused before the new one is set up and stopped after it, the order
        // in which Android moves an activity to the background.
        ActivityController<? extends Activity> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null) {
            below.pause();
        }
        // setup() takes the new activity through create, start, resume and into view.
        screens.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            below.stop();
        }
    }

    private void show(String png) throws Exception {
        if (screens.isEmpty()) {
            System.out.println("no screen open");
            return;
        }
        Activity activity = screens.get(screens.size() - 1).get();
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        texts(root);
        // Math.max keeps the bitmap at least 1 by 1, since a view that was never laid out has zero
        // size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("dialog: " + dialog.getClass().getName());
            texts(window);
            // Darkens the screen behind the dialog with translucent black, then draws the dialog's
            // window centred over it.
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File(png).getAbsoluteFile();
        // Creates the parent folders so a png path in a new directory still works.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file);
    }

    private static void texts(View view) {
        // A view that is not shown is skipped along with all its children.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts with some part on screen are printed, each indented beneath the
        // screen or dialog name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
