package com.hi.cat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hi.xchat_core.config.AppEventBusBean;

import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Opens the app's screens for a test and destroys them afterwards, so that none keeps listening on the app's buses. */
public class Screens extends ExternalResource {
    /**
     * Kept in opening order. after() destroys them in reverse, so the last opened goes first.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces any component already in the intent, so callers pass only extras.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(screen);
        // Runs the work posted during setup before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    @Override
    protected void after() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Pause and stop come before destroy, so whatever the screen undoes in onPause or
            // onStop is undone too.
            opened.get(i).pause().stop().destroy();
        }
    }

    /** Collects the rooms that the app asks its main screen to enter (registered on the app's EventBus). */
    public static class RoomRequests {
        public final List<Object> rooms = new ArrayList<>();

        @Subscribe
        public void onEvent(AppEventBusBean event) {
            // Other keys are ignored. The value is kept as given, uncast.
            if ("tag_enter_room_by_room_type".equals(event.getKey())) {
                rooms.add(event.getValue());
            }
        }
    }

    /** The first view at or under this one, depth first, that matches. */
    public static View first(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        // A view that is not a group skips the loop. Children are tried in index order, so the
        // result is the first match in depth-first pre-order, or null when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text (not an input) showing these words, under the view. */
    public static View find(View view, String text) {
        // Only a whole, exact match counts. EditTexts are excluded so that typed text is not taken
        // for a label.
        return first(view, v -> v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString()));
    }

    /** The text showing these words on the screen, laid out as a phone would. */
    public static View find(Activity activity, String text) {
        return find(laidOut(activity), text);
    }

    /** The screen's root view, laid out as a phone would. */
    public static View laidOut(Activity activity) {
        // Pending main-looper work runs first, so the tree being measured is current.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // A fixed 720x1280 px, so positions and overlap checks do not depend on the test's device
        // configuration.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /** What the text view with this id shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into the input with this id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the row or button that holds the view. */
    public static void tap(View view) {
        // Climbs to the nearest clickable ancestor. The view itself or one of its ancestors has to
        // be clickable.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
