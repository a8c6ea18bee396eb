/*
 * Robolectric tests of the voice recorder and player screens, each run with a seed user logged in
 * and screens opened through the Screens rule so they are destroyed afterwards. Layout checks lay
 * the screen out at 720 by 1280 and require the listed controls to be visible with no two window
 * rectangles overlapping. Each tap sleeps first because of the screens' click debounce. The
 * playback test registers a clip with ShadowMediaPlayer and records the play and stop callbacks
 * from AudioPlayerManager.
 */
package com.hi.cat.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.hi.cat.Screens;
import com.hi.cat.TestBackend;
import com.hi.cat.audio.player.AudioListener;
import com.hi.cat.audio.player.AudioPlayerManager;
import com.online.rapworld.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The voice recorder and player screens: each control shows apart from the others and answers its tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioScreensTest {
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public Screens screens = new Screens();

    /**
     * Window coordinates let views with different parents be compared in one space; for example, a
     * 100 by 40 view at (20, 60) gives Rect(20, 60, 120, 100).
     */
    private static Rect frame(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The views are laid out on the screen, none over another. */
    private static void apart(View... views) {
        // Each pair is checked once with i less than j, and the failure message names both indexes
        // in argument order.
        for (int i = 0; i < views.length; i++) {
            assertEquals(View.VISIBLE, views[i].getVisibility());
            for (int j = i + 1; j < views.length; j++) {
                // Rect.intersects needs a positive-area overlap, so views that only share an edge
                // still pass.
                assertFalse(i + " covers " + j, Rect.intersects(frame(views[i]), frame(views[j])));
            }
        }
    }

    private static void tap(View view) throws InterruptedException {
        // the screen ignores a tap within half a second of the last one
        Thread.sleep(600);
        // The 600 ms real sleep before this is longer than the half-second window, so the click is
        // not dropped.
        view.performClick();
    }

    @Test
    public void theRecorderShowsRetakeAndConfirmApartOnceAClipIsRecorded() throws Exception {
        backend.login("13800000001");
        AudioRecordActivity recorder = screens.open(AudioRecordActivity.class, new Intent());
        // Two taps on the centre control bracket a recording, after which retake and confirm are
        // expected on screen.
        tap(recorder.findViewById(R.id.iv_center));
        tap(recorder.findViewById(R.id.iv_center));
        // Layout must come before apart, since views that have never been laid out have zero size
        // and would never overlap.
        Screens.laidOut(recorder);
        apart(recorder.findViewById(R.id.img_back), recorder.findViewById(R.id.tv_time), recorder.findViewById(R.id.iv_center),
                recorder.findViewById(R.id.tv_tips), recorder.findViewById(R.id.iv_again), recorder.findViewById(R.id.iv_confirm));
        tap(recorder.findViewById(R.id.iv_again));
        // After retake, the confirm control must be GONE again.
        assertEquals(View.GONE, recorder.findViewById(R.id.iv_confirm).getVisibility());
    }

    @Test
    public void thePlayerShowsBackAndDeleteApart() throws Exception {
        backend.login("13800000001");
        // Only a duration extra is given and no file URL, so this test checks only layout and the
        // delete dialog.
        PlayAudioActivity player = screens.open(PlayAudioActivity.class, new Intent().putExtra("bundle_key_dura", 7));
        Screens.laidOut(player);
        apart(player.findViewById(R.id.img_back), player.findViewById(R.id.tv_delete), player.findViewById(R.id.tv_time), player.findViewById(R.id.iv_center));
        tap(player.findViewById(R.id.tv_delete));
        // The delete tap must open a dialog whose text view shows exactly this string.
        assertNotNull(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要删除心声"));
    }

    @Test
    public void theVoicePlaysAgainAfterItEnded() throws Exception {
        backend.login("13800000001");
        // Registers the URL as a 2000 ms clip with a preparation delay of 0, so preparing succeeds
        // on the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/file/voice"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // a call in the wrong state throws, as on a phone
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        PlayAudioActivity player = screens.open(PlayAudioActivity.class,
                new Intent().putExtra("bundle_key_file_url", "http://127.0.0.1/file/voice").putExtra("bundle_key_dura", 2));
        List<String> heard = new ArrayList<>();
        AudioListener listener = new AudioListener() {
            @Override
            public void prepare() {
            }

            @Override
            public void onPlay() {
                heard.add("play");
            }

            @Override
            public void onStop() {
                heard.add("stop");
            }
        };
        // The listener is added after the screen opens and removed before the assert, so only
        // callbacks from the two taps are recorded.
        AudioPlayerManager.getInstance().addListener(listener);
        // the clip plays to its end, and a second tap plays it again
        tap(player.findViewById(R.id.iv_center));
        // Three seconds of looper time is longer than the 2000 ms clip, so completion fires and
        // stop is recorded before the second tap.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        tap(player.findViewById(R.id.iv_center));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AudioPlayerManager.getInstance().removeListener(listener);
        // Playback must restart after completion, giving a second play and stop pair instead of a
        // state error.
        assertEquals(List.of("play", "stop", "play", "stop"), heard);
    }
}
