/*
 * Checks two dialogs on a bare AppCompatActivity. Each ShareDialog button dismisses the dialog and
 * reports platform number 1, 2, 3 or 4, in button order. TipsConfirmDialog calls onCancel for both
 * its cancel button and a back press, and onConfirm only for its OK button.
 */
package com.hi.cat.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hi.cat.ui.widget.dialog.TipsConfirmDialog;
import com.online.rapworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomDialogsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own resumed activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void shareButtonsGiveThePlatformNumbersTheShareCoreExpects() {
        List<Integer> platforms = new ArrayList<>();
        // Order matters: the buttons are expected to report 1 to 4 in this sequence.
        int[] buttons = {R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_qq, R.id.tv_share_qzone};
        for (int button : buttons) {
            // A new dialog for each button, because every click closes the one shown.
            ShareDialog dialog = new ShareDialog(activity);
            dialog.setOnShareItemClickListener(platforms::add);
            dialog.show();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList(1, 2, 3, 4), platforms);
    }

    @Test
    public void tipsDialogConfirmsOnlyThroughItsOkButton() {
        List<String> calls = new ArrayList<>();
        TipsConfirmDialog dialog = new TipsConfirmDialog(activity, "提示", "清除魅力值？", "取消", "清除");
        dialog.setListener(new TipsConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.show();
        // The OK button shows the fifth constructor argument.
        assertEquals("清除", ((TextView) dialog.findViewById(R.id.btn_ok)).getText().toString());
        // Cancel and back both end in onCancel once the cancel message is handled.
        dialog.findViewById(R.id.btn_cancel).performClick();
        dialog.show();
        dialog.onBackPressed();
        // Running the main looper delivers the back press's queued cancel before the dialog is
        // shown again. Without it, the second "cancel" could be missing from the expected list.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.show();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(Arrays.asList("cancel", "cancel", "confirm"), calls);
    }
}
